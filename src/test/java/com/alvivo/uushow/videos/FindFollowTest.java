package com.alvivo.uushow.videos;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.fragment.HomeAttentionVideoListFragment;
import com.alvivo.uushow.fragment.HomeFindVideoListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1 (older home tabs): the found list with topics and the week's ranking, and the followed list. */
public class FindFollowTest extends VideoTestBase {

    private static ListView host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return (ListView) f.getView().findViewById(R.id.lv_mian);
    }

    /** Rows of the found list; it has none until its video feed has come. */
    private static int rows(ListView l) {
        try {
            return l.getAdapter().getCount();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Test
    public void foundListHasTopicsRankingAndVideos() {
        synchronized (server.store) {
            server.store.insert("banner", "id", Store.row("pictureUrl", server.fileUrl("b.png")));
            server.store.insert("topic", "topic_id", Store.row("topicName", "旅行", "pictureUrl", server.fileUrl("t.png")));
        }
        int u = newUser("甲");
        video(u, "一", 1);
        video(u, "二", 2);
        ListView l = host(new HomeFindVideoListFragment());
        // banner, topic title, topics, ranking title, ranking, videos title, then 2 videos
        assertTrue(waitFor(() -> rows(l) == 8, 10000));
    }

    @Test
    public void followedListAndLike() {
        int me = signIn("我");
        int star = newUser("明星");
        video(newUser("路人"), "不关注的", 1);
        int v = video(star, "关注的人的视频", 1);
        synchronized (server.store) {
            server.store.insert("concern", "id", Store.row("user_id", me, "guest_id", star));
        }
        ListView l = host(new HomeAttentionVideoListFragment());
        waitRows(l, 1);
        l.getAdapter().getView(0, null, l).findViewById(R.id.rl_is_good).performClick();
        assertTrue(waitFor(() -> "1".equals(((TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.tv_good_count)).getText().toString()), 10000));
        assertEquals(1, Store.num(row("video", "video_id", v).get("like_nums")));
        // the comment icon opens the video's page and counts a play
        l.getAdapter().getView(0, null, l).findViewById(R.id.iv_comment_count).performClick();
        assertTrue(waitFor(() -> Store.num(row("video", "video_id", v).get("play_nums")) == 1, 10000));
    }
}
