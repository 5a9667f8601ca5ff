/*
 * Drives the live-session screens under Robolectric against an in-process server. The tests seed
 * its store through NewsActions and later read it back to check what the app wrote. Each test
 * creates its own users and builds each activity with setup(). It polls with waitFor because the
 * app's server calls finish asynchronously. The live helper marks a session as passed review so it
 * appears in public lists, while a plain createLive leaves it in review. Started activities are
 * only checked through the shadow's next-started intent, and any later screen is built by hand
 * from that intent.
 */
package com.alvivo.uushow.news;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.DirectSeedingAdapter;
import com.alvivo.uushow.adapter.activity.MyyDirectSeedingAdapter;
import com.alvivo.uushow.fragment.activity.DirectSeedingFragment;
import com.alvivo.uushow.ui.GoTopUpActivity;
import com.alvivo.uushow.ui.ImagePagerActivity;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.MainActivity;
import com.alvivo.uushow.ui.activity.CreateDirectSeedingActivity;
import com.alvivo.uushow.ui.activity.DirectSeedingDetailsActivity;
import com.alvivo.uushow.ui.activity.InformationDetailsLiveActivity;
import com.alvivo.uushow.ui.activity.MyyDirectSeedingActivity;
import com.alvivo.uushow.ui.activity.NewInformationDetailsLiveActivity;
import com.alvivo.uushow.ui.activity.RegistrationManagementActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import standin.server.NewsActions;
import standin.server.PatAnswerActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live sessions: the list, creating one, details (votes, sign-up, watching, paying the replay), my sessions. */
public class LiveTest extends NewsTestBase {

    /**
     * Current time in whole epoch seconds, the unit createLive takes for its start; the cast to
     * int holds while the second count fits in Integer.MAX_VALUE.
     */
    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** A session that passed review; startDate minutes from now. */
    private static Map<String, Object> live(int host, String title, int viewStyle, String amount, int startIn, int whenLong) {
        // startIn is in minutes and is scaled by 60 to seconds: startIn -1 gives a start one
        // minute ago, and -120 gives one two hours ago, as the paid-replay test uses.
        Map<String, Object> l = NewsActions.createLive(server, host, title, viewStyle, amount, now() + startIn * 60, whenLong);
        // Review runs with a pass flag and an empty note right after creation, so the session
        // leaves review; the directId read back from the created row identifies it.
        NewsActions.reviewLive(server, Store.num(l.get("directId")), true, "");
        return l;
    }

    private static Intent details(Map<String, Object> live) {
        // The details screen reads the session id as an int extra named "id", so directId goes
        // through Store.num first.
        return new Intent().putExtra("id", Store.num(live.get("directId")));
    }

    private static String text(android.app.Activity a, int id) {
        // Reads a TextView's current text by id; inside waitFor lambdas it is evaluated again on
        // every poll.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListShowsPassedSessionsAndOpensOne() {
        int host = newUser("host");
        Map<String, Object> run = live(host, "Morning run", 0, "0", -1, 60);
        // This second session by the same host stays in review, so the public list should show
        // only the passed one.
        NewsActions.createLive(server, host, "In review", 0, "0", now(), 60);

        // setup() runs create, start and resume, but the hot tab and its nested live fragment
        // attach later, so the lookup below polls.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment[] live = new Fragment[1];
        // Scans the hot tab's child fragments for the live list fragment whose view exists; the
        // one-element array lets the lambda hand the match out.
        assertTrue(waitFor(() -> {
            Fragment hot = main.getSupportFragmentManager().findFragmentByTag("tab_hot_video");
            for (Fragment f : hot.getChildFragmentManager().getFragments()) {
                if (f instanceof DirectSeedingFragment && f.getView() != null) live[0] = f;
            }
            return live[0] != null;
        }, 5000));
        ListView lv = live[0].getView().findViewById(R.id.lv_mian);
        DirectSeedingAdapter adapter = adapterOf(lv);
        // A count of exactly 1 shows the in-review session is filtered out.
        assertTrue(waitFor(() -> adapter.getCount() == 1, 5000));
        assertEquals("Morning run", adapter.getItem(0).getTitle());

        // performItemClick with a null view still invokes the list's item listener for position 0,
        // which opens the details screen with that session's id.
        lv.performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DirectSeedingDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Store.num(run.get("directId")), next.getIntExtra("id", 0));
        // No one is logged in during this test, so the create button leads to the login screen
        // instead of the form.
        live[0].getView().findViewById(R.id.iv_create).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createChecksTheFormThenStoresTheSession() {
        int me = newUser("creator");
        // Logging in first makes the form usable and lets the stored row be found by this user's
        // id.
        login(me);
        CreateDirectSeedingActivity a = Robolectric.buildActivity(CreateDirectSeedingActivity.class).setup().get();
        // Submitting an empty form gives the name prompt first; each later submit shows the next
        // missing field, so the checks run in the order name, time, viewing mode.
        a.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入直播名称", lastToast());
        ((EditText) a.findViewById(R.id.et_name)).setText("Evening talk");
        a.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择时间", lastToast());

        // Opening the date picker and confirming its default fills the date field; only its being
        // non-empty is checked, not the value.
        a.findViewById(R.id.rl_date).performClick();
        a.findViewById(R.id.date_select).findViewById(R.id.btn_ok).performClick();
        assertTrue(text(a, R.id.tv_date).length() > 0);
        a.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择观看方式", lastToast());
        a.findViewById(R.id.rl_look).performClick();
        // Confirming the viewing-mode picker's default picks free viewing.
        a.findViewById(R.id.sex_select).findViewById(R.id.btn_ok).performClick();
        assertEquals("免费观看", text(a, R.id.tv_mode));

        a.findViewById(R.id.tv_ok).performClick();
        // A valid submit finishes the form and opens My sessions.
        assertTrue(waitFor(a::isFinishing, 5000));
        assertEquals(MyyDirectSeedingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The row is found by owner; state "0" is the in-review state, the same value the pending
        // row shows in the my-sessions test.
        Map<String, Object> l = server.store.find("live", r -> Store.num(r.get("user_id")) == me);
        assertEquals("Evening talk", l.get("title"));
        assertEquals("0", l.get("state"));
    }

    @Test
    public void signUpVoteAndWatchOnceTheSignUpPassed() {
        // viewStyle 1 with amount "0", started a minute ago: a free session that, as the asserts
        // show, requires a sign-up before watching.
        Map<String, Object> talk = live(newUser("speaker"), "Q and A", 1, "0", -1, 60);
        int id = Store.num(talk.get("directId"));
        int me = newUser("listener");
        login(me);
        DirectSeedingDetailsActivity d = Robolectric.buildActivity(DirectSeedingDetailsActivity.class, details(talk)).setup().get();
        // The sign-up label shows once the details have loaded for a user with no enrollment.
        assertTrue(waitFor(() -> "我要报名".equals(text(d, R.id.tv_sign)), 5000));
        d.findViewById(R.id.iv_look).performClick();
        assertEquals("请先报名...", lastToast());

        // Signing up stores an enrollment with status "1", and the label switches to the
        // under-review text.
        d.findViewById(R.id.tv_sign).performClick();
        assertTrue(waitFor(() -> "审核中".equals(text(d, R.id.tv_sign)), 5000));
        Map<String, Object> enroll = server.store.find("live_enroll", e -> Store.num(e.get("user_id")) == me);
        assertEquals("1", enroll.get("status"));

        // One praise raises the shown count to 1 and stores exactly one praise row for this
        // session.
        d.findViewById(R.id.iv_good).performClick();
        assertTrue(waitFor(() -> "1".equals(text(d, R.id.tv_good_num)), 5000));
        assertEquals(1, server.store.select("live_praise", p -> Store.num(p.get("directId")) == id).size());

        // Setting the stored enrollment to "3" marks the sign-up as passed; a fresh details screen
        // is built so the new status is loaded on create.
        enroll.put("status", "3");
        DirectSeedingDetailsActivity d2 = Robolectric.buildActivity(DirectSeedingDetailsActivity.class, details(talk)).setup().get();
        assertTrue(waitFor(() -> "已报名".equals(text(d2, R.id.tv_sign)), 5000));
        // With a passed sign-up, the watch button starts the player at once, and the app records a
        // watch-time row whose start is positive.
        d2.findViewById(R.id.iv_look).performClick();
        assertTrue(((PLVideoView) d2.findViewById(R.id.pili_video_play_pldplayer)).isPlaying());
        assertTrue(waitFor(() -> server.store.find("live_time", t -> Store.num(t.get("user_id")) == me) != null, 5000));
        assertTrue(Store.num(server.store.find("live_time", t -> Store.num(t.get("user_id")) == me).get("start")) > 0);

        // Full screen: the player's own screen reports the watch time's end.
        d2.findViewById(R.id.pl).findViewById(R.id.is_full_screen).performClick();
        // The full-screen button only yields an intent here, so the full-screen activity is built
        // from it to run its player.
        Intent full = shadowOf(d2).getNextStartedActivity();
        assertEquals(NewInformationDetailsLiveActivity.class.getName(), full.getComponent().getClassName());
        NewInformationDetailsLiveActivity f = Robolectric.buildActivity(NewInformationDetailsLiveActivity.class, full).setup().get();
        assertTrue(((PLVideoView) f.findViewById(R.id.pili_video_play_pldplayer)).isPlaying());
        // Polls the same watch-time row until its end field turns positive.
        assertTrue(waitFor(() -> Store.num(server.store.find("live_time", t -> Store.num(t.get("user_id")) == me).get("end")) > 0, 5000));
    }

    @Test
    public void paidReplaySendsAShortWalletToTopUpAndPaysFromAFullOne() {
        // viewStyle 2, priced "5", started 120 minutes ago: the paid replay under test.
        Map<String, Object> replay = live(newUser("coach"), "Training replay", 2, "5", -120, 30);
        int me = newUser("student");
        login(me);
        DirectSeedingDetailsActivity d = Robolectric.buildActivity(DirectSeedingDetailsActivity.class, details(replay)).setup().get();
        assertTrue(waitFor(() -> "Training replay".equals(text(d, R.id.activity_title)), 5000));

        // The new student starts with no money (10 recharged minus 5 paid leaves the 5 checked
        // below), so watching opens the short-balance dialog, whose positive button goes to
        // top-up.
        d.findViewById(R.id.iv_look).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000));
        Dialog short1 = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) short1.findViewById(R.id.txt_msg)).getText().toString().contains("余额不足"));
        short1.findViewById(R.id.btn_pos).performClick();
        assertEquals(GoTopUpActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // Recharges 10; paying the price of 5 then leaves 5.
        PatAnswerActions.recharge(server, me, 10, 10, "test");
        d.findViewById(R.id.iv_look).performClick();
        // Waits for a dialog other than the first one, the payment prompt; confirming it pays and
        // starts the player.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != short1, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("支付成功"), 5000));
        assertTrue(((PLVideoView) d.findViewById(R.id.pili_video_play_pldplayer)).isPlaying());
        assertEquals(5, PatAnswerActions.balance(server, me));
        // Exactly one payment row shows the charge happened once.
        assertEquals(1, server.store.select("live_pay", p -> Store.num(p.get("user_id")) == me).size());
    }

    @Test
    public void mySessionsShowTheirStateAndDeleteOneInReview() {
        int me = newUser("owner");
        login(me);
        // Both sessions belong to this user: the passed one starts in 60 minutes, and the pending
        // one in 3600 seconds.
        Map<String, Object> passed = live(me, "Passed one", 1, "0", 60, 30);
        NewsActions.createLive(server, me, "Pending one", 0, "0", now() + 3600, 30);
        MyyDirectSeedingActivity a = Robolectric.buildActivity(MyyDirectSeedingActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_mian);
        MyyDirectSeedingAdapter adapter = adapterOf(lv);
        // Both are listed whatever their review state, pending first; getStste returns the state,
        // "0" in review and "1" passed.
        assertTrue(waitFor(() -> adapter.getCount() == 2, 5000));
        assertEquals("Pending one", adapter.getItem(0).getTitle());
        assertEquals("0", adapter.getItem(0).getStste());
        assertEquals("1", adapter.getItem(1).getStste());

        // getView binds a fresh row for the position so its buttons can be clicked; the passed
        // row's manage button opens registration management with the session's directId.
        adapter.getView(1, null, lv).findViewById(R.id.tv_look).performClick();
        Intent manage = shadowOf(a).getNextStartedActivity();
        assertEquals(RegistrationManagementActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(Store.num(passed.get("directId")), manage.getIntExtra("directId", 0));

        // The delete button shows on the in-review row; a click removes its server row, and the
        // list drops to one.
        View delete = adapter.getView(0, null, lv).findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertTrue(waitFor(() -> adapter.getCount() == 1, 5000));
        assertEquals(1, server.store.select("live", r -> Store.num(r.get("user_id")) == me).size());
        // The remaining row equals the passed session's map, so the pending one was the row
        // deleted.
        assertEquals(passed, server.store.find("live", r -> Store.num(r.get("user_id")) == me));
    }

    @Test
    public void liveReplyShowsAndOpensItsPicture() {
        // Creates a live news item whose newsId the comments below point at.
        Map<String, Object> news = NewsActions.addLiveNews(server, 3, "Derby live", "Studio 1", "Kick-off at 8");
        int id = Store.num(news.get("newsId"));
        int fan = newUser("fan");
        // The small URL must be what the reply row loads; the big one must be what the image pager
        // gets.
        String small = server.fileUrl("small.png"), big = server.fileUrl("big.png");
        // The lock on the store keeps the app's request handling from reading the comment before
        // its p_id is set.
        synchronized (server.store) {
            // A comment of type "1"; its p_id is then set to its own comment_id, the value the
            // reply points to.
            Map<String, Object> c = server.store.insert("news_commun", "comment_id", Store.row("newsId", id, "user_id", fan,
                    "type", "1", "content", "Go", "pictureList", new ArrayList<>(), "video_url", "", "cover_avatar", "",
                    "time", System.currentTimeMillis(), "guest_id", 0));
            c.put("p_id", c.get("comment_id"));
            // A type "2" reply to that comment carrying one picture, with width and height given
            // as the strings "1.0".
            server.store.insert("news_commun", "comment_id", Store.row("newsId", id, "user_id", fan, "type", "2",
                    "p_id", c.get("comment_id"), "content", "Look", "video_url", "", "cover_avatar", "",
                    "pictureList", Arrays.asList(Store.row("picture_url", big, "small_picture_url", small, "width", "1.0", "height", "1.0")),
                    "time", System.currentTimeMillis(), "guest_id", 0));
        }
        // newsId goes in as a String extra, unlike the int id the session screens take.
        InformationDetailsLiveActivity live = Robolectric.buildActivity(InformationDetailsLiveActivity.class,
                new Intent().putExtra("newsId", String.valueOf(id))).setup().get();
        RecyclerView rv = live.findViewById(R.id.pai_recycler);
        // At least three rows: the session header, the comment and its reply.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() >= 3, 5000));
        View reply = null;
        // Row 0 is the session header.
        for (int i = 1; i < rv.getAdapter().getItemCount() && reply == null; i++) {
            // bindRow binds row i so its views can be read; the loop stops at the first row whose
            // content is "Look".
            View row = bindRow(rv, i);
            TextView content = row.findViewById(R.id.content);
            if (content != null && "Look".equals(content.getText().toString())) reply = row;
        }
        ImageView picture = reply.findViewById(R.id.contentImage);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // startsWith lets the loading URI carry extra text after the small URL.
        assertTrue(String.valueOf(ImageLoader.getInstance().getLoadingUriForView(picture)).startsWith(small));
        // Tapping the picture opens the image pager with a list holding only the big URL.
        picture.performClick();
        Intent pager = shadowOf(live).getNextStartedActivity();
        assertEquals(Arrays.asList(big), pager.getStringArrayListExtra(ImagePagerActivity.INTENT_IMGURLS));
    }
}
