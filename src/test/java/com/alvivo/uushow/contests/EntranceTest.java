/*
 * Drives the contest entrance, entrant-details and ranking screens, old and new, against data
 * written straight into the server's store. Each test creates a contest, adds entrants and votes,
 * and builds each screen from the intent the previous screen started. It then waits for the
 * screen's asynchronous load and checks rows and labels. Rows are read through row(), which lays
 * the list out first. The last test points the app at an address it cannot reach, to check the
 * ranking page's failure path.
 */
package com.alvivo.uushow.contests;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.EventDataActivity;
import com.alvivo.uushow.ui.EventEntranceActivity;
import com.alvivo.uushow.ui.EventRankingActivity;
import com.alvivo.uushow.ui.H5RankingActivity;
import com.alvivo.uushow.ui.activity.NewEventDataActivity;
import com.alvivo.uushow.ui.activity.NewEventEntranceActivity;
import com.alvivo.uushow.util.JumpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Map;

import standin.server.ContestActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A contest's entrance, an entrant's details and the ranking, in both versions of the screens. */
public class EntranceTest extends ContestsTestBase {

    /**
     * Reads a TextView's text inside a row or screen; it throws if the id is missing or names a
     * view that is not a TextView.
     */
    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void entranceListsTheEntrantsAndOpensDetailsAndRanking() {
        int id = Store.num(ContestActions.createEventActivity(server, "Dance", "Dance to win").get("activity_id"));
        int ann = newUser("ann"), bob = newUser("bob");
        Map<String, Object> annEntry = ContestActions.enterEventActivity(server, id, ann, "Ann");
        ContestActions.enterEventActivity(server, id, bob, "Bob");
        // Bob's vote for Ann goes straight into the store, so Ann shows one vote and ranks above
        // Bob, who has none.
        server.store.insert("contest_vote", "id", Store.row("activity_id", id, "applicant_id", annEntry.get("applicant_id"), "guest_id", bob));

        // The banner of the contests list opens the entrance with the contest's id.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting through the banner helper from a bare activity checks the extras the helper
        // puts; the entrance is then built from exactly that captured intent.
        JumpUtil.jumpEventEntranceActivityForData(launcher, String.valueOf(id));
        EventEntranceActivity a = Robolectric.buildActivity(EventEntranceActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView rv = a.findViewById(R.id.entrance_rv);
        // Loading is asynchronous, so the count is polled for up to five seconds. For two entrants
        // the adapter holds four rows: row 0 carries the sign-up and ranking controls, row 1 is
        // Bob and row 2 is Ann.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 4, 5000));
        assertEquals("Dance", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("报名", text(row(rv, 0), R.id.tv_sign));
        assertEquals("Bob", text(row(rv, 1), R.id.author_name));
        assertEquals("1票", text(row(rv, 2), R.id.vote_num));

        // Ann's picture in row 2 opens the details screen, which is checked by class and then
        // built from the same intent.
        row(rv, 2).findViewById(R.id.news_pic).performClick();
        Intent details = nextStarted(a);
        assertEquals(EventDataActivity.class.getName(), details.getComponent().getClassName());
        EventDataActivity d = Robolectric.buildActivity(EventDataActivity.class, details).setup().get();
        TextView name = d.findViewById(R.id.eventdata_nice_name);
        assertTrue(waitFor(() -> "Ann".equals(name.getText().toString()), 5000));
        // Rank 1 and one vote both follow from the single vote inserted above.
        assertEquals("1", ((TextView) d.findViewById(R.id.eventdata_ranking_num)).getText().toString());
        assertEquals("1票", ((TextView) d.findViewById(R.id.eventdata_votes_num)).getText().toString());

        row(rv, 0).findViewById(R.id.ranking_rl).performClick();
        EventRankingActivity r = Robolectric.buildActivity(EventRankingActivity.class, nextStarted(a)).setup().get();
        RecyclerView ranking = r.findViewById(R.id.entrance_rv);
        assertTrue(waitFor(() -> ranking.getAdapter().getItemCount() == 4, 5000));
        // The ranking puts Ann, whose one vote shows as one point, at row 1 ahead of Bob at row 2.
        assertEquals("Ann", text(row(ranking, 1), R.id.ranking_name));
        assertEquals("1分", text(row(ranking, 1), R.id.ranking_num));
        assertEquals("Bob", text(row(ranking, 2), R.id.ranking_name));
    }

    @Test
    public void newEntranceOpensTheNewDetailsWithThePictures() {
        int id = Store.num(ContestActions.createEventActivity(server, "Photo day", "Pictures").get("activity_id"));
        // Cat signed up with pictures (NewEventRegistrationActviity), as the stand-in keeps it.
        int cat = newUser("Cat");
        // The applicant row holds the two picture URLs, and its generated applicantsId links the
        // signup row to Cat and the contest.
        Map<String, Object> pics = server.store.insert("activity_applicant", "applicantsId",
                Store.row("pictures", Arrays.asList(server.fileUrl("p1.png"), server.fileUrl("p2.png"))));
        server.store.insert("activity_signup", "id", Store.row("activity_id", id, "applicant_id",
                pics.get("applicantsId"), "user_id", cat, "phone", "13600000009"));

        // A news banner of status 2 opens the new entrance with the id under "event_url".
        NewEventEntranceActivity a = Robolectric.buildActivity(NewEventEntranceActivity.class,
                new Intent().putExtra("event_url", String.valueOf(id))).setup().get();
        RecyclerView rv = a.findViewById(R.id.entrance_rv);
        // One entrant gives three rows here, so Cat is at row 1.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 3, 5000));
        assertEquals("Photo day", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        row(rv, 1).findViewById(R.id.news_pic).performClick();
        Intent details = nextStarted(a);
        assertEquals(NewEventDataActivity.class.getName(), details.getComponent().getClassName());
        NewEventDataActivity d = Robolectric.buildActivity(NewEventDataActivity.class, details).setup().get();
        TextView name = d.findViewById(R.id.eventdata_nice_name);
        assertTrue(waitFor(() -> "Cat".equals(name.getText().toString()), 5000));
        // The phone shown comes from the signup row, not the applicant row.
        assertEquals("13600000009", ((TextView) d.findViewById(R.id.eventdata_phone)).getText().toString());
    }

    @Test
    public void rankingPageReportsAFailedRequest() {
        // The app's base address now points at port 1 on the local host, where the request cannot
        // reach a server.
        pointAt("http://127.0.0.1:1/uu_show/app/");
        H5RankingActivity a = Robolectric.buildActivity(H5RankingActivity.class, new Intent().putExtra("id", "1")).setup().get();
        assertTrue(waitFor(() -> lastToast() != null, 5000));
        // After the failure a toast appears, and the page's WebView never loads a URL.
        assertNull(shadowOf((WebView) a.findViewById(R.id.instruction)).getLastLoadedUrl());
    }
}
