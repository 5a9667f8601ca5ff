/*
 * Opens VideoInfoActivity for a seeded video and checks counts, comments and likes against
 * server.store. openVideo waits until like_nums has text, which marks the detail data as loaded.
 * Comment rows are fetched from the RecyclerView after a forced measure and layout, because
 * Robolectric does not lay views out by itself. Dialog views are read only after the main looper
 * is idled. Adapter position 0 is a header and the last position a footer, so n comments give n +
 * 2 items. Comment counts are checked both on screen and through comments(), which counts the
 * store rows for the video.
 */
package com.alvivo.uushow.videos;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.VideoInfoActivity;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video's page, its comments, and likes. */
public class VideoPageTest extends VideoTestBase {

    private VideoInfoActivity openVideo(int videoId) {
        Bundle b = new Bundle();
        b.putInt(VideoInfoActivity.VIDEO_ID, videoId);
        b.putDouble(VideoInfoActivity.LABLE_NAME, 0.5);
        final VideoInfoActivity a = open(VideoInfoActivity.class, b);
        assertTrue(waitFor(() -> a.findViewById(R.id.like_nums) != null
                && ((TextView) a.findViewById(R.id.like_nums)).getText().length() > 0, 10000));
        return a;
    }

    private static RecyclerView list(VideoInfoActivity a) {
        return (RecyclerView) a.findViewById(R.id.videoinfo_rl);
    }

    /** The comment row at index i (0 = newest), laid out. */
    private static View commentRow(VideoInfoActivity a, int i) {
        RecyclerView rv = list(a);
        // A 4000-pixel-high exact size lets every row be bound, so
        // findViewHolderForAdapterPosition finds the holder. The + 1 skips the header: comment 0
        // is at position 1.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** A view of the dialog just opened, once it is on screen. */
    private static View dialogView(int id) {
        // Idling runs pending main-thread work, such as a posted show, so getLatestDialog returns
        // the dialog just opened.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String text(VideoInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int comments(int videoId) {
        synchronized (server.store) {
            return server.store.select("comment", c -> Store.num(c.get("video_id")) == videoId).size();
        }
    }

    @Test
    public void detailsAndCommentsShowWhatIsStored() {
        int author = newUser("作者");
        int v = video(author, "第一个视频 #旅行#", 1);
        // Seven plays are stored but the page should show 8, so opening the page is expected to
        // count one more play.
        row("video", "video_id", v).put("play_nums", 7);
        int other = newUser("路人");
        for (int i = 0; i < 3; i++) {
            synchronized (server.store) {
                // All three comments share create_time 1, and the last one inserted ("评论2") is
                // expected at position 0.
                server.store.insert("comment", "comment_id", Store.row("video_id", v, "user_id", other, "content", "评论" + i, "create_time", 1));
            }
        }
        VideoInfoActivity a = openVideo(v);
        assertEquals("8", text(a, R.id.play_nums));
        assertEquals("(3)", text(a, R.id.look_all_comment));
        // One header, three comments and one footer.
        assertEquals(1 + 3 + 1, list(a).getAdapter().getItemCount());
        assertEquals("评论2", ((TextView) commentRow(a, 0).findViewById(R.id.comment_content)).getText().toString());
    }

    @Test
    public void commentReplyLikeAndDelete() {
        int author = newUser("作者");
        int v = video(author, "可以评论的视频", 1);
        int me = signIn("我");
        final VideoInfoActivity a = openVideo(v);

        EditText input = (EditText) a.findViewById(R.id.comment_content);
        a.findViewById(R.id.comment_send).performClick();
        waitToast("评论内容不能为空");

        input.setText("说得好");
        a.findViewById(R.id.comment_send).performClick();
        // A top-level comment should raise the count to (1) and the items to 3, and its reply_id
        // should be the video author's id.
        assertTrue(waitFor(() -> "(1)".equals(text(a, R.id.look_all_comment)) && list(a).getAdapter().getItemCount() == 3, 10000));
        Map<String, Object> c;
        synchronized (server.store) {
            // The comment just sent is taken to be the last row of the comment table.
            c = server.store.table("comment").get(server.store.table("comment").size() - 1);
        }
        assertEquals(author, Store.num(c.get("reply_id")));

        // reply to that comment: it goes to the comment's author with its text
        commentRow(a, 0).performClick();
        dialogView(R.id.reply_view).performClick();
        input.setText("谢谢");
        a.findViewById(R.id.comment_send).performClick();
        assertTrue(waitFor(() -> comments(v) == 2 && list(a).getAdapter().getItemCount() == 4, 10000));
        List<Map<String, Object>> all;
        synchronized (server.store) {
            all = server.store.table("comment");
            c = all.get(all.size() - 1);
        }
        assertEquals(me, Store.num(c.get("reply_id")));
        assertEquals("说得好", c.get("by_content"));

        // like and unlike the newest comment
        commentRow(a, 0).findViewById(R.id.right_view).performClick();
        assertTrue(waitFor(() -> "1".equals(((TextView) commentRow(a, 0).findViewById(R.id.comm_like_nums)).getText().toString()), 10000));
        commentRow(a, 0).findViewById(R.id.right_view).performClick();
        assertTrue(waitFor(() -> "0".equals(((TextView) commentRow(a, 0).findViewById(R.id.comm_like_nums)).getText().toString()), 10000));

        // delete one's own comment
        commentRow(a, 0).performClick();
        dialogView(R.id.delete_view).performClick();
        assertTrue(waitFor(() -> comments(v) == 1 && list(a).getAdapter().getItemCount() == 3, 10000));
        assertEquals("(1)", text(a, R.id.look_all_comment));
    }

    @Test
    public void cannotDeleteAnothersComment() {
        int v = video(newUser("作者"), "视频", 1);
        int other = newUser("路人");
        synchronized (server.store) {
            // This comment belongs to another user, so the delete should show a refusal toast and
            // leave the store count at 1.
            server.store.insert("comment", "comment_id", Store.row("video_id", v, "user_id", other, "content", "别人的", "create_time", 1));
        }
        signIn("我");
        VideoInfoActivity a = openVideo(v);
        commentRow(a, 0).performClick();
        dialogView(R.id.delete_view).performClick();
        waitToast("不是自己的评论无法删除");
        assertEquals(1, comments(v));
    }

    @Test
    public void likeUnlikeAndShare() {
        int v = video(newUser("作者"), "点赞的视频", 1);
        signIn("我");
        final VideoInfoActivity a = openVideo(v);
        assertEquals("0", text(a, R.id.like_nums));
        // follow_ll toggles the video like, and the stored like_nums should move 0 → 1 → 0 along
        // with the label.
        a.findViewById(R.id.follow_ll).performClick();
        assertTrue(waitFor(() -> "1".equals(text(a, R.id.like_nums)), 10000));
        assertEquals(1, Store.num(row("video", "video_id", v).get("like_nums")));
        a.findViewById(R.id.follow_ll).performClick();
        assertTrue(waitFor(() -> "0".equals(text(a, R.id.like_nums)), 10000));
        assertEquals(0, Store.num(row("video", "video_id", v).get("like_nums")));

        // a share that completes (on Weibo) is recorded
        SsoHandler.setTestIdentity("wb1", "token", "微博用户", null);
        a.findViewById(R.id.more_img).performClick();
        RecyclerView share = (RecyclerView) dialogView(R.id.dialog_rv);
        share.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        share.layout(0, 0, 480, 800);
        share.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.share_img).performClick();
        assertTrue(waitFor(() -> {
            synchronized (server.store) {
                return server.store.find("share", r -> Store.num(r.get("video_id")) == v) != null;
            }
        }, 10000));
    }
}
