/*
 * Robolectric tests open article screens from news rows added to the base class's server, then
 * check both the screen and the server's store. They cover votes, comments with praise toggled on
 * and off, closed comments, the live session page, and a share call. Page actions are imitated by
 * calling, through reflection, the object the web view registered under "getFromJsFunc".
 */
package com.alvivo.uushow.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.activity.InformationDetailsActivity;
import com.alvivo.uushow.ui.activity.InformationDetailsComplexActivity;
import com.alvivo.uushow.ui.activity.InformationDetailsLiveActivity;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Map;

import standin.server.NewsActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article, its votes, its comments with praise on and off, and its live session. */
public class ArticleTest extends NewsTestBase {

    private static Intent details(Map<String, Object> news) {
        // The detail screens read the news id as a number under activityId and communType as a
        // string under type.
        return new Intent().putExtra("activityId", Store.num(news.get("newsId"))).putExtra("type", String.valueOf(news.get("communType")));
    }

    /** Calls the screen's script interface method as the loaded page does. */
    private static void callScript(InformationDetailsActivity a, String method, String arg) throws Exception {
        Object js = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("getFromJsFunc");
        // getDeclaredMethod finds only a method declared on that class that takes a single String.
        // setAccessible lets the call go through whatever its access.
        Method m = js.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(js, arg);
    }

    /**
     * A guest's vote opens LoginActivity. After logging in, a vote moves the counter from "赞(0)"
     * to "赞(1)", makes the other vote button unclickable, and stores exactly one praiseType 1 row.
     */
    @Test
    public void articleShowsItsPageAndTakesOneVote() {
        Map<String, Object> news = NewsActions.addNews(server, 1, "Cup final", "We won");
        int id = Store.num(news.get("newsId"));
        InformationDetailsActivity guest = Robolectric.buildActivity(InformationDetailsActivity.class, details(news)).setup().get();
        TextView good = guest.findViewById(R.id.tv_good_num);
        assertTrue(waitFor(() -> "赞(0)".equals(good.getText().toString()), 5000));
        assertTrue(shadowOf((WebView) guest.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("newsPage.action?newsId=" + id));
        guest.findViewById(R.id.rl_good).performClick();
        // The jump to login happens inside the click, so it is read with no wait.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login(newUser("reader"));
        InformationDetailsActivity a = Robolectric.buildActivity(InformationDetailsActivity.class, details(news)).setup().get();
        TextView likes = a.findViewById(R.id.tv_good_num);
        assertTrue(waitFor(() -> "赞(0)".equals(likes.getText().toString()), 5000));
        a.findViewById(R.id.rl_good).performClick();
        assertTrue(waitFor(() -> "赞(1)".equals(likes.getText().toString()), 5000));
        // rl_step is no longer clickable once the vote is in, so a second vote cannot be cast.
        assertFalse(a.findViewById(R.id.rl_step).isClickable());
        assertEquals(1, server.store.select("news_praise", p -> Store.num(p.get("newsId")) == id
                && Store.num(p.get("praiseType")) == 1).size());
    }

    /**
     * A posted comment is stored against the article, and praising it twice turns the praise on
     * and then off again in both the counter and the table.
     */
    @Test
    public void commentsArePostedAndPraisedOnAndOff() {
        Map<String, Object> news = NewsActions.addNews(server, 1, "Transfer news", "");
        int id = Store.num(news.get("newsId"));
        login(newUser("fan"));
        InformationDetailsActivity a = Robolectric.buildActivity(InformationDetailsActivity.class, details(news)).setup().get();
        assertTrue(waitFor(() -> "赞(0)".equals(((TextView) a.findViewById(R.id.tv_good_num)).getText().toString()), 5000));
        a.findViewById(R.id.rl_comments).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InformationDetailsComplexActivity.class.getName(), next.getComponent().getClassName());

        InformationDetailsComplexActivity c = Robolectric.buildActivity(InformationDetailsComplexActivity.class, next).setup().get();
        RecyclerView rv = c.findViewById(R.id.pai_recycler);
        EditText input = c.findViewById(R.id.activity_inputed);
        // Focus is set on the input and also recorded as the activity's current focus before
        // sending.
        input.requestFocus();
        shadowOf(c).setCurrentFocus(input);
        input.setText("Great signing");
        c.findViewById(R.id.activity_send).performClick();
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000));
        Map<String, Object> stored = server.store.table("news_commun").get(0);
        assertEquals("Great signing", stored.get("content"));
        assertEquals(id, Store.num(stored.get("newsId")));

        // bindRow is called again for each read, so the counter text comes from a fresh bind of
        // row 0. The first click praises the comment (1 and one row), and the second removes the
        // praise (0 and an empty table).
        bindRow(rv, 0).findViewById(R.id.goodno).performClick();
        assertTrue(waitFor(() -> "1".equals(((TextView) bindRow(rv, 0).findViewById(R.id.goodno)).getText().toString()), 5000));
        assertEquals(1, server.store.table("news_commun_praise").size());
        bindRow(rv, 0).findViewById(R.id.goodno).performClick();
        assertTrue(waitFor(() -> "0".equals(((TextView) bindRow(rv, 0).findViewById(R.id.goodno)).getText().toString()), 5000));
        assertTrue(server.store.table("news_commun_praise").isEmpty());
    }

    /**
     * With isCommun set to 0 on the map returned by addNews, tapping comments shows the refusal
     * toast at once and starts no screen. No login is needed for this.
     */
    @Test
    public void closedCommentsAreRefused() {
        Map<String, Object> news = NewsActions.addNews(server, 1, "Quiet article", "");
        news.put("isCommun", 0);
        InformationDetailsActivity a = Robolectric.buildActivity(InformationDetailsActivity.class, details(news)).setup().get();
        assertTrue(waitFor(() -> "赞(0)".equals(((TextView) a.findViewById(R.id.tv_good_num)).getText().toString()), 5000));
        a.findViewById(R.id.rl_comments).performClick();
        assertEquals("评论已关闭，谢谢！", lastToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void articlePageOpensItsLiveSession() throws Exception {
        Map<String, Object> news = NewsActions.addLiveNews(server, 3, "Derby live", "Studio 1", "Kick-off at 8");
        int id = Store.num(news.get("newsId"));
        login(newUser("viewer"));
        InformationDetailsActivity a = Robolectric.buildActivity(InformationDetailsActivity.class, details(news)).setup().get();
        assertTrue(waitFor(() -> "赞(0)".equals(((TextView) a.findViewById(R.id.tv_good_num)).getText().toString()), 5000));
        // The page's live link calls the screen's script interface.
        callScript(a, "directSeedingClick", String.valueOf(id));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InformationDetailsLiveActivity.class.getName(), next.getComponent().getClassName());

        InformationDetailsLiveActivity live = Robolectric.buildActivity(InformationDetailsLiveActivity.class, next).setup().get();
        // The header is the discussion list's first row.
        assertTrue(waitFor(() -> "Studio 1".equals(((TextView) live.findViewById(R.id.activity_address)).getText().toString()), 5000));
        assertEquals("Derby live", ((TextView) live.findViewById(R.id.activity_title)).getText().toString());
        // The video view is already playing once setup returns.
        assertTrue(((PLVideoView) live.findViewById(R.id.pili_video_play_pldplayer)).isPlaying());
        // Liking on the live page counts as a praise on the same news id.
        live.findViewById(R.id.iv_good).performClick();
        assertTrue(waitFor(() -> "1".equals(((TextView) live.findViewById(R.id.tv_good_num)).getText().toString()), 5000));
        assertEquals(1, server.store.select("news_praise", p -> Store.num(p.get("newsId")) == id).size());
    }

    @Test
    public void pageShareCallOpensTheShareSheet() throws Exception {
        Map<String, Object> news = NewsActions.addNews(server, 1, "Shared", "");
        login(newUser("sharer"));
        InformationDetailsActivity a = Robolectric.buildActivity(InformationDetailsActivity.class, details(news)).setup().get();
        assertTrue(waitFor(() -> "赞(0)".equals(((TextView) a.findViewById(R.id.tv_good_num)).getText().toString()), 5000));
        // The page calls the script interface from the web view's own thread.
        Throwable[] thrown = new Throwable[1];
        // A separate thread imitates the web view's thread. Any throwable is captured and checked
        // after join, so a call that fails off the main thread fails the test here.
        Thread page = new Thread(() -> {
            try {
                callScript(a, "sendInfo", "http://example.com/shared");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        page.start();
        page.join();
        assertNull(thrown[0]);
        // The share sheet is a dialog, shown asynchronously after the script call.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
    }
}
