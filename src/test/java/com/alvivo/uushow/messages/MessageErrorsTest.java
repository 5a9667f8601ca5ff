package com.alvivo.uushow.messages;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.ui.SimpleBackActivity;
import com.alvivo.uushow.ui.privatemessage.PrivateChatingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.server.MessageActions;
import standin.server.Store;
import standin.server.VideoActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Error paths: deleting a message that is already gone keeps it and says so; a chat message to a
 * user that no longer exists is refused; an unreachable server shows the list's failure and the
 * chat's network error.
 */
public class MessageErrorsTest extends MessagesTestBase {

    /**
     * Starts SimpleBackActivity with the FOCUS_FRIENDS page value, which the message tests use as
     * the comment list, and runs the lifecycle through setup() so the returned screen can be
     * clicked and polled at once.
     */
    private static SimpleBackActivity commentsPage() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.FOCUS_FRIENDS.getValue());
        return Robolectric.buildActivity(SimpleBackActivity.class, i).setup().get();
    }

    /**
     * The guest_id extra picks whom the chat sends to, and the tests pass ids with and without a
     * user behind them.
     */
    private static PrivateChatingActivity chat(int guest) {
        return Robolectric.buildActivity(PrivateChatingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivateChatingActivity.class)
                        .putExtra("guest_id", guest).putExtra("guest_name", "某人")).setup().get();
    }

    /**
     * The text must be in the box before the click, because the send button acts on whatever the
     * box holds at that moment.
     */
    private static void send(PrivateChatingActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void deletingAGoneMessageKeepsIt() {
        int me = logIn("13760000021", "abc123", "作者二");
        int other = user("13760000022", "路人二");
        Map<String, Object> video = VideoActions.createVideo(server, me, "作品", 1);
        MessageActions.commented(server, video, other, me, "不错", "");
        ListView list = commentsPage().findViewById(R.id.lv_mian);
        assertTrue(waitFor(() -> rows(list) == 1, 5000));
        // Removes my info rows straight from the store while holding its monitor, as the other
        // direct store accesses here do. The list keeps showing a row the server no longer has.
        synchronized (server.store) {
            server.store.delete("info", r -> Store.num(r.get("to_user_id")) == me);
        }
        // The holder is the row's delete control. The server finds no such message, so the test
        // expects a toast and the row to stay.
        row(list, 0).findViewById(R.id.holder).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("消息不存在"), 5000));
        assertEquals(1, rows(list));
    }

    @Test
    public void chatToAGoneUserIsRefused() {
        logIn("13760000023", "abc123", "寄信人");
        PrivateChatingActivity chat = chat(9999);
        send(chat, "在吗");
        assertTrue(waitFor(() -> ShadowToast.showedToast("用户不存在"), 5000));
        assertEquals("在吗", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
        // A refused send leaves the typed text in the box and stores no private row at all.
        assertEquals(0, stored("private", r -> true));
    }

    @Test
    public void unreachableServerShowsFailures() {
        int me = logIn("13760000024", "abc123", "断网人");
        int other = user("13760000025", "远方");
        // Every request the app makes after this goes to this base URL, and the test expects each
        // of them to fail.
        pointAt("http://127.0.0.1:1/uu_show/app/");
        SimpleBackActivity page = commentsPage();
        View hint = page.findViewById(R.id.hintView);
        // The list's failure shows as the hint view turned visible with its retry control present.
        // The 10-second wait leaves room for the connection attempt to fail.
        assertTrue(waitFor(() -> hint.getVisibility() == View.VISIBLE && hint.findViewById(R.id.load_retry) != null, 10000));

        PrivateChatingActivity chat = chat(other);
        send(chat, "你好");
        String networkError = RuntimeEnvironment.getApplication().getString(R.string.tip_network_error);
        assertTrue(waitFor(() -> networkError.equals(lastToast()), 10000));
        // Counts only rows sent by me, so a failed send must leave zero.
        assertEquals(0, stored("private", r -> Store.num(r.get("user_id")) == me));
    }
}
