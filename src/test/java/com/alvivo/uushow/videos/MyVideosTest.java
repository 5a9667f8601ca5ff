/*
 * Tests for list pages hosted by SimpleBackActivity: the signed-in user's videos, the videos they
 * liked or that match a keyword, and a topic's videos. Each test seeds rows into the server's
 * store, opens a page with page() and an optional Bundle, and waits for the list to reach a row
 * count. Rows are inspected by calling the adapter's getView and getItem directly, and taps go
 * through those freshly built row views. Results are checked both in the list and in the store,
 * and direct store inserts are made while holding a lock on server.store.
 */
package com.alvivo.uushow.videos;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.model.TopicBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.ui.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My videos, my liked videos, a topic's videos; deleting one's own video. */
public class MyVideosTest extends VideoTestBase {

    /**
     * Every page these tests open shows its list under the id lv_mian.
     */
    private static ListView list(SimpleBackActivity a) {
        return (ListView) a.findViewById(R.id.lv_mian);
    }

    @Test
    public void myVideosListAndDelete() {
        int me = signIn("我");
        video(me, "旧视频", 1);
        int newest = video(me, "新视频", 1);
        // Only the newer video gets audit 2. Expecting "审核中" on row 0 therefore checks both the
        // audit label and that the newest video is listed first.
        row("video", "video_id", newest).put("audit", 2);
        // Another user's video is seeded so that a count of 2 shows the list holds only the
        // signed-in user's own videos.
        video(newUser("别人"), "别人的视频", 1);

        SimpleBackActivity a = page(SimpleBackPage.MY_VEDIO, null);
        ListView l = list(a);
        waitRows(l, 2);
        // getView(0, null, l) builds a new row view from the adapter's data instead of reading the
        // one on screen. The same approach is used for every tap below.
        TextView first = (TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.out_time);
        assertEquals("审核中", first.getText().toString());

        l.getAdapter().getView(0, null, l).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitRows(l, 1);
        // After the confirm, the list drops to one row and the deleted video's row is gone from
        // the store.
        assertNull(row("video", "video_id", newest));
    }

    @Test
    public void likedVideos() {
        int me = signIn("我");
        int a1 = video(newUser("甲"), "喜欢的", 1);
        video(newUser("乙"), "没点赞的", 1);
        synchronized (server.store) {
            // Only a1 gets a praise row, so the liked list, opened without a bundle, must show
            // exactly one row, authored by 甲.
            server.store.insert("video_praise", "id", Store.row("user_id", me, "video_id", a1));
        }
        SimpleBackActivity a = page(SimpleBackPage.TYPEVIDEO, null);
        waitRows(list(a), 1);
        assertNotNull(findText(list(a).getAdapter().getView(0, null, list(a)), "甲"));
    }

    @Test
    public void keywordResultsKeepVideosJustLiked() {
        int me = signIn("我");
        int author = newUser("甲");
        video(author, "跑步一", 1);
        video(author, "跑步二", 1);
        Bundle b = new Bundle();
        // A string under INTENT_FLAG_TYPE makes the page search by keyword. Both seeded titles
        // contain 跑步, so two rows appear.
        b.putString("INTENT_FLAG_TYPE", "跑步");
        SimpleBackActivity a = page(SimpleBackPage.TYPEVIDEO, b);
        ListView l = list(a);
        waitRows(l, 2);
        // Both rows are tapped before either reply arrives.
        l.getAdapter().getView(0, null, l).findViewById(R.id.rl_is_good).performClick();
        l.getAdapter().getView(1, null, l).findViewById(R.id.rl_is_good).performClick();
        // Two praise rows for this user prove that both taps reached the server. settle() then
        // lets both replies be applied to the list before it is checked.
        assertTrue(waitFor(() -> server.store.select("video_praise", p -> Store.num(p.get("user_id")) == me).size() == 2, 5000));
        settle();
        // Each row must still be listed exactly once with is_like 1 and like_nums 1, even though
        // the replies arrive after both taps.
        assertEquals(2, l.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            VideoListBean row = (VideoListBean) l.getAdapter().getItem(i);
            assertEquals(1, row.getIs_like());
            assertEquals(1, row.getLike_nums());
        }
    }

    @Test
    public void topicVideos() {
        int topic;
        synchronized (server.store) {
            // insert returns the stored row, and its generated topic_id is the one passed to the
            // page inside the TopicBean.
            topic = Store.num(server.store.insert("topic", "topic_id", Store.row("topicName", "旅行", "topicExplain", "出去走走")).get("topic_id"));
        }
        int u = newUser("甲");
        // Only the video tagged #旅行# gets play_nums 5, and the header is expected to read "5人观看".
        row("video", "video_id", video(u, "去海边 #旅行#", 1)).put("play_nums", 5);
        video(u, "在家 #宅#", 1);
        TopicBean t = new TopicBean();
        t.setTopic_id(topic);
        t.setTopicName("旅行");
        Bundle b = new Bundle();
        b.putSerializable("INTENT_FLAG_TYPE", t);
        final SimpleBackActivity a = page(SimpleBackPage.EVENTVIDEO, b);
        assertTrue(waitFor(() -> a.findViewById(R.id.event_content_tv) != null
                && "出去走走".equals(((TextView) a.findViewById(R.id.event_content_tv)).getText().toString()), 10000));
        assertEquals("5人观看", ((TextView) a.findViewById(R.id.event_top_num)).getText().toString());
    }

    @Test
    public void likedOwnVideosDeleteOneAtATime() {
        int me = signIn("我");
        int older = video(me, "旧视频", 1);
        int newer = video(me, "新视频", 1);
        synchronized (server.store) {
            server.store.insert("video_praise", "id", Store.row("user_id", me, "video_id", older));
            server.store.insert("video_praise", "id", Store.row("user_id", me, "video_id", newer));
        }
        SimpleBackActivity a = page(SimpleBackPage.TYPEVIDEO, null);
        ListView l = list(a);
        waitRows(l, 2);
        // The ids are read from the adapter because the test does not fix the order in which the
        // two liked videos are listed.
        int first = ((VideoListBean) l.getAdapter().getItem(0)).getVideo_id();
        int second = ((VideoListBean) l.getAdapter().getItem(1)).getVideo_id();

        // Delete tapped on both rows before confirming: one question, and only its video goes.
        l.getAdapter().getView(0, null, l).findViewById(R.id.tv_delete).performClick();
        l.getAdapter().getView(1, null, l).findViewById(R.id.tv_delete).performClick();
        // Every dialog still showing gets its confirm clicked. Afterwards only the first row's
        // video may be gone, and the second must remain as the list's single row.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.findViewById(R.id.btn_sure).performClick();
        }
        waitRows(l, 1);
        settle();
        assertEquals(1, l.getAdapter().getCount());
        assertNull(row("video", "video_id", first));
        assertNotNull(row("video", "video_id", second));
        assertEquals(second, ((VideoListBean) l.getAdapter().getItem(0)).getVideo_id());
    }
}
