/*
 * Checks the message notification flow from action to list. A second user acts on my video through
 * the app's own UURemoteApi requests, so the server records them as the app would. The test then
 * walks the left menu to the message page and into each kind's list. Every hop clicks an item,
 * reads the intent the screen started with nextStarted, and builds that screen with open, so each
 * step depends on the intent the previous screen produced. The second test checks that two deletes
 * tapped in quick succession leave the correct row.
 */
package com.alvivo.uushow.messages;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.ui.MainActivity;
import com.alvivo.uushow.ui.MessageActivity;
import com.alvivo.uushow.ui.SimpleBackActivity;
import com.alvivo.uushow.ui.VideoInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.MessageActions;
import standin.server.Store;
import standin.server.VideoActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What other users do (a comment on my video, a like, an @ in their video) and a system
 * message make my messages: the left menu counts them, the message page marks each kind, each list
 * shows them, a message opens its video and can be deleted.
 */
public class MessageListsTest extends MessagesTestBase {

    /**
     * Clicks a message-kind item and asserts that the started intent carries the expected
     * SimpleBackPage value. It then opens that screen and waits for exactly one row; zero rows or
     * two rows both time out and fail.
     */
    private static ListView openList(MessageActivity page, int item, SimpleBackPage expected) {
        page.findViewById(item).performClick();
        Intent i = nextStarted(page);
        assertEquals(expected.getValue(), i.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        ListView list = open(i).findViewById(R.id.lv_mian);
        assertTrue(waitFor(() -> rows(list) == 1, 5000));
        return list;
    }

    @Test
    public void othersActionsBecomeMyMessages() {
        int me = logIn("13760000001", "abc123", "作者");
        int other = user("13760000002", "路人");
        int video = Store.num(VideoActions.createVideo(server, me, "我的作品", 1).get("video_id"));
        // Each of the three requests bumps this counter on success or on failure, so reaching 3
        // proves that all replies arrived, not that they succeeded.
        AtomicInteger replies = new AtomicInteger();
        // The other user comments, likes and @-s me, with the app's own requests.
        UURemoteApi.uploadComment(video, other, me, "拍得好", "", counting(replies));
        UURemoteApi.addGood(other, video, me, counting(replies));
        UURemoteApi.uploadVideoInfo(other, "http://v.example/1.mp4", "看这个", "", "http://v.example/1.jpg",
                8, 0, 1, "2000000", String.valueOf(me), counting(replies));
        assertTrue(waitFor(() -> replies.get() == 3, 5000));
        // The system message is written directly after the three replies are in, so all four
        // messages exist before the main screen loads.
        MessageActions.addInfo(server, "sys", me, Store.row("info_content", "欢迎使用"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_menu).performClick();
        // Advances the main looper one second of virtual time, so the menu opening and the work it
        // posts can run before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView red = main.findViewById(R.id.tv_red);
        // The expected 4 is one comment, one like, one @ and one system message.
        assertTrue(waitFor(() -> "4".equals(red.getText().toString()), 5000));
        main.findViewById(R.id.rv_item_my_private_lette).performClick();
        MessageActivity page = (MessageActivity) open(nextStarted(main));
        // On the message page the overall badge hides, while each kind's own marker shows.
        assertEquals(View.GONE, page.findViewById(R.id.tv_red).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_message_comment_red).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_item_good_red).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_item_at_red).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_system_red).getVisibility());

        ListView comments = openList(page, R.id.message_comment, SimpleBackPage.FOCUS_FRIENDS);
        assertEquals("路人", text(row(comments, 0), R.id.tv_name));
        assertEquals("拍得好", text(row(comments, 0), R.id.tv_content));
        ListView likes = openList(page, R.id.rv_item_good, SimpleBackPage.MY_GOOD_VEDIO);
        assertEquals("路人", text(row(likes, 0), R.id.tv_name));
        ListView ats = openList(page, R.id.rv_item_at, SimpleBackPage.ATPEOPLE);
        assertEquals("路人", text(row(ats, 0), R.id.tv_name));
        ListView sys = openList(page, R.id.rv_item_system_message, SimpleBackPage.SYSTEM_MESSAGE);
        assertEquals("欢迎使用", text(row(sys, 0), R.id.tv_content));

        // Listed messages count as read.
        assertEquals(0, Store.num(MessageActions.counts(server, me).get("notice_num")));

        // A comment message opens its video; deleting it removes it here and on the server.
        comments.performItemClick(row(comments, 0), 0, 0);
        // The list's context is the activity that hosts it, so the intent started by the item
        // click is read from that activity.
        Intent videoPage = nextStarted((android.app.Activity) comments.getContext());
        assertEquals(VideoInfoActivity.class.getName(), videoPage.getComponent().getClassName());
        assertEquals(video, videoPage.getIntExtra("video_id", 0));
        // Builds a fresh view for position 0 and taps its holder, the delete control. The list
        // must empty, and the store must lose my comment row.
        row(comments, 0).findViewById(R.id.holder).performClick();
        assertTrue(waitFor(() -> rows(comments) == 0, 5000));
        assertEquals(0, stored("info", r -> "comment".equals(r.get("kind")) && Store.num(r.get("to_user_id")) == me));
    }

    @Test
    public void deletingTwoCommentsBeforeTheRepliesLeavesTheThird() throws InterruptedException {
        int me = logIn("13760000003", "abc123", "作者二");
        int other = user("13760000004", "过客");
        Map<String, Object> v = VideoActions.createVideo(server, me, "第二个作品", 1);
        // Seeds three comments oldest first. The list shows the newest at row 0, as the assertion
        // below checks.
        for (String c : new String[]{"第一条", "第二条", "第三条"}) MessageActions.commented(server, v, other, 0, c, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.rv_item_my_private_lette).performClick();
        MessageActivity page = (MessageActivity) open(nextStarted(main));
        page.findViewById(R.id.message_comment).performClick();
        ListView comments = open(nextStarted(page)).findViewById(R.id.lv_mian);
        assertTrue(waitFor(() -> rows(comments) == 3, 5000));
        assertEquals("第三条", text(row(comments, 0), R.id.tv_content));

        // The newest two are deleted one after the other: the server has deleted the first when the
        // second is tapped, but its reply has not reached the list yet.
        View first = row(comments, 0), second = row(comments, 1);
        // Both row views are built while the list still holds three, so the second tap acts on the
        // view for what was row 1.
        first.findViewById(R.id.holder).performClick();
        // Polls every 10 ms, at most 500 times (about 5 seconds), until the third comment is gone
        // from the store and the server reports idle. The first delete is then complete on the
        // server before the second tap, while its reply may not yet have updated the list.
        for (int i = 0; i < 500 && (stored("info", r -> "第三条".equals(r.get("info_content"))) > 0 || !server.idle()); i++) {
            Thread.sleep(10);
        }
        second.findViewById(R.id.holder).performClick();
        // Only the oldest comment may remain, both in the list and in the store. This shows the
        // second tap deleted the row it was built for.
        assertTrue(waitFor(() -> rows(comments) == 1, 5000));
        assertEquals("第一条", text(row(comments, 0), R.id.tv_content));
        assertEquals(1, stored("info", r -> "第一条".equals(r.get("info_content"))));
    }
}
