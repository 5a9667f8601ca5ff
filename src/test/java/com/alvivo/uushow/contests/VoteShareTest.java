/*
 * Votes for and shares entrants in both contest kinds, checking the counts on screen, the vote
 * rows in the store and the ranking order. Photo entrants are read from the EntriesActivity
 * XListView through its adapter; entryCount and entryName also serve PhotoSignUpTest. Video
 * entrants come from the entrance RecyclerView. Sharing goes through a Weibo identity set for the
 * test and cleared after each test. The last test checks that a refresh resets paging, so a later
 * load-more fetches the remaining entrants again.
 */
package com.alvivo.uushow.contests;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.fragment.NewContestantsFragment;
import com.alvivo.uushow.list.view.XListView;
import com.alvivo.uushow.ui.EntriesActivity;
import com.alvivo.uushow.ui.EventDataActivity;
import com.alvivo.uushow.ui.EventEntranceActivity;
import com.alvivo.uushow.ui.EventRankingActivity;
import com.alvivo.uushow.ui.H5RankingActivity;
import com.alvivo.uushow.ui.NewOnLineActivity;
import com.alvivo.uushow.ui.signup.PersonHomeActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.server.ContestActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vote for an entrant and share it, in the photo and the video contests; the counts and the
 * ranking move, and a second vote for the same entrant is refused.
 */
public class VoteShareTest extends ContestsTestBase {

    /**
     * The adapter may be null, which entryCount treats as zero entries.
     */
    private static ListAdapter entries(EntriesActivity a) {
        XListView lv = a.findViewById(R.id.list);
        return lv.getAdapter();
    }

    static int entryCount(EntriesActivity a) {
        return entries(a) == null ? 0 : entries(a).getCount();
    }

    /** The row the entrants list shows at position, as it is bound now. */
    static View entryRow(EntriesActivity a, int position) {
        // A null convertView makes the adapter build a new row from its current data, so changes
        // show without laying the list out.
        return entries(a).getView(position, null, a.findViewById(R.id.list));
    }

    static String entryName(EntriesActivity a, int position) {
        return ((TextView) entryRow(a, position).findViewById(R.id.author_name)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Shares what the screen offers to Weibo, whose stand-in completes for a signed-in account. */
    private static void shareToWeibo(Activity a) {
        // With an identity set, the share completes as a signed-in Weibo account; the @After
        // method clears it so no later test inherits it.
        SsoHandler.setTestIdentity("5001", "weibo-token", "weibo user", null);
        a.findViewById(R.id.toolbar_right_img1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.dialog_rv);
        assertTrue(waitFor(() -> grid.getAdapter() != null, 5000));
        // Row 2 of the dialog's grid is the Weibo entry.
        row(grid, 2).findViewById(R.id.share_img).performClick();
    }

    @After
    public void signOutOfWeibo() {
        SsoHandler.setTestIdentity(null, null, null, null);
    }

    @Test
    public void votesAndSharesInAPhotoContest() throws Exception {
        int contest = Store.num(ContestActions.createContest(server, "Smile", "0").get("contestBannerId"));
        Map<String, Object> ann = ContestActions.enterContest(server, contest, newUser("ann"), "Ann");
        Map<String, Object> bob = ContestActions.enterContest(server, contest, newUser("bob"), "Bob");
        int me = newUser("voter");
        login(me);
        Bundle args = new Bundle();
        args.putString("id", String.valueOf(contest));
        EntriesActivity list = Robolectric.buildActivity(EntriesActivity.class,
                new Intent().putExtra("BUNDLE_KEY_ARGS", args)).setup().get();
        assertTrue(waitFor(() -> entryCount(list) == 2, 5000));
        // With two entrants, Ann is at row 1 and Bob at row 0.
        assertEquals("Ann", entryName(list, 1));

        // Ann's page: vote, share, and back to the list, which marks the row.
        shownRow(list.findViewById(R.id.list), "Ann", R.id.news_pic).findViewById(R.id.news_pic).performClick();
        Intent open = nextStarted(list);
        assertEquals(PersonHomeActivity.class.getName(), open.getComponent().getClassName());
        PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class, open).setup().get();
        TextView votes = home.findViewById(R.id.eventdata_votes_num);
        // Her page shows no votes before the vote button is tapped.
        assertTrue(waitFor(() -> "0票".equals(votes.getText().toString()), 5000));
        home.findViewById(R.id.eventdata_comment).performClick();
        assertTrue(waitFor(() -> "已投票".equals(((TextView) home.findViewById(R.id.eventdata_comment)).getText().toString()), 5000));
        // Exactly one vote row exists for Ann's entry after the tap.
        assertEquals(1, server.store.select("contest_entry_vote", v -> Store.num(v.get("contestId")) == Store.num(ann.get("contestId"))).size());
        shareToWeibo(home);
        // The share counter is read back from Ann's entry and polled for up to ten seconds.
        assertTrue(waitFor(() -> Store.num(ann.get("share")) == 1, 10000));
        home.findViewById(R.id.toolbar_back).performClick();
        // Back finishes her page; its result code, with no data, is passed to the list by hand,
        // and the list then marks Ann's row as voted with one vote.
        shadowOf(list).receiveResult(open, shadowOf(home).getResultCode(), null);
        assertEquals("已投票", text(entryRow(list, 1), R.id.vote_tv));
        assertEquals("1票", text(entryRow(list, 1), R.id.vote_num));

        // Bob was voted for elsewhere already: the list still offers the vote, the server refuses it.
        server.store.insert("contest_entry_vote", "id", Store.row("contestId", bob.get("contestId"), "user_id", me));
        entryRow(list, 0).findViewById(R.id.vote_tv).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("您已经投过票了"), 5000));

        // Two more votes put Bob first on the ranking page.
        server.store.insert("contest_entry_vote", "id", Store.row("contestId", bob.get("contestId"), "user_id", 999));
        NewOnLineActivity page = PhotoSignUpTest.contestPage(contest);
        page.findViewById(R.id.rank).performClick();
        H5RankingActivity ranking = Robolectric.buildActivity(H5RankingActivity.class, nextStarted(page)).setup().get();
        WebView web = ranking.findViewById(R.id.instruction);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        // pageText reads the page at the loaded URL; Bob's name must come before Ann's.
        String html = pageText(shadowOf(web).getLastLoadedUrl());
        assertTrue(html.indexOf("Bob") < html.indexOf("Ann"));
        assertTrue(html.contains("2票"));
    }

    @Test
    public void votesAndSharesInAVideoContest() {
        int id = Store.num(ContestActions.createEventActivity(server, "Run", "Run fast").get("activity_id"));
        Map<String, Object> ann = ContestActions.enterEventActivity(server, id, newUser("ann"), "Ann");
        ContestActions.enterEventActivity(server, id, newUser("bob"), "Bob");
        int me = newUser("voter");
        login(me);
        EventEntranceActivity entrance = Robolectric.buildActivity(EventEntranceActivity.class,
                new Intent().putExtra("event_url", String.valueOf(id))).setup().get();
        RecyclerView list = entrance.findViewById(R.id.entrance_rv);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4, 5000));
        // Ann's row is at position 2; her details open before the vote, so the screen loads with
        // no vote counted.
        row(list, 2).findViewById(R.id.news_pic).performClick();
        EventDataActivity details = Robolectric.buildActivity(EventDataActivity.class, nextStarted(entrance)).setup().get();
        TextView name = details.findViewById(R.id.eventdata_nice_name);
        assertTrue(waitFor(() -> "Ann".equals(name.getText().toString()), 5000));

        // Voting from the list row updates that row in place, to voted with one vote.
        row(list, 2).findViewById(R.id.vote_tv).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("投票成功"), 5000));
        assertEquals("已投票", text(row(list, 2), R.id.vote_tv));
        assertEquals("1票", text(row(list, 2), R.id.vote_num));

        // The details page still offers the vote; the server refuses a second one.
        details.findViewById(R.id.eventdata_comment).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("投票失败"), 5000));
        // The whole table holds one vote row after both taps.
        assertEquals(1, server.store.table("contest_vote").size());

        row(list, 0).findViewById(R.id.ranking_rl).performClick();
        EventRankingActivity r = Robolectric.buildActivity(EventRankingActivity.class, nextStarted(entrance)).setup().get();
        RecyclerView ranking = r.findViewById(R.id.entrance_rv);
        assertTrue(waitFor(() -> ranking.getAdapter().getItemCount() == 4, 5000));
        // Ann ranks at row 1 with her one vote.
        assertEquals("Ann", text(row(ranking, 1), R.id.ranking_name));

        // Sharing from the details page raises Ann's shareNum, which is read from her entry.
        shareToWeibo(details);
        assertTrue(waitFor(() -> Store.num(ann.get("shareNum")) == 1, 10000));
    }

    @Test
    public void entrantsLoadMoreAfterARefresh() {
        int contest = Store.num(ContestActions.createContest(server, "Sing", "0").get("contestBannerId"));
        // Twelve entrants against a first page of ten leave two for the next load.
        for (int i = 1; i <= 12; i++) ContestActions.enterContest(server, contest, newUser("u" + i), "Singer" + i);
        login(newUser("viewer"));
        Bundle args = new Bundle();
        args.putString("id", String.valueOf(contest));
        EntriesActivity list = Robolectric.buildActivity(EntriesActivity.class,
                new Intent().putExtra("BUNDLE_KEY_ARGS", args)).setup().get();
        NewContestantsFragment entrants =
                (NewContestantsFragment) list.getSupportFragmentManager().findFragmentById(R.id.entrance_fragment);
        assertTrue(waitFor(() -> entryCount(list) == 10, 5000));
        // Calling the fragment's load-more and refresh handlers directly takes the place of
        // scrolling to the end and pulling down.
        entrants.onLoadMore();
        assertTrue(waitFor(() -> entryCount(list) == 12, 5000));

        // Pulled to refresh: the first ten again, and the list's end loads the other two once more.
        entrants.onRefresh();
        // The refresh must reset paging: the count drops back to ten, and a later load-more again
        // fetches entrants 11 and 12.
        assertTrue(waitFor(() -> entryCount(list) == 10, 5000));
        entrants.onLoadMore();
        assertTrue(waitFor(() -> entryCount(list) == 12, 5000));
    }
}
