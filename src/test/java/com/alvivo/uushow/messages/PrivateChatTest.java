/*
 * Walks a private chat through the app's screens: message page, conversation list, fan picker,
 * chat screen. Each hop reads the started intent and builds the next screen with open. After the
 * first user sends, switchTo saves the friend as the app's current user. Newly built screens then
 * act as the friend, and the same stored private row is read and deleted from the friend's side.
 * The server's private table is checked after each step.
 */
package com.alvivo.uushow.messages;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.ui.MessageActivity;
import com.alvivo.uushow.ui.privatemessage.PrivateChatingActivity;
import com.alvivo.uushow.ui.privatemessage.PrivateMessageActivity;
import com.alvivo.uushow.ui.privatemessage.SelectFansActivity;
import com.alvivo.uushow.util.UserController;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.PeopleActions;
import standin.server.Store;
import standin.server.UserActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Start a chat with someone one follows, send a message with a face; the other user sees
 * the conversation, reads it and deletes it. An empty message is not sent.
 */
public class PrivateChatTest extends MessagesTestBase {

    /** Logs the app in as an existing user, as a login would leave it. */
    private static void switchTo(int userId) {
        // Round-trips the server's user record through Gson to fill a User, then sets the id from
        // the argument. The saved user then carries that id whatever the JSON held, and saving it
        // makes later screens act as this user.
        Gson gson = new Gson();
        User u = gson.fromJson(gson.toJson(UserActions.user(server, userId)), User.class);
        u.setId(userId);
        UserController.getInstance().saveUserInfo(u);
    }

    private static int privates() {
        // Counts every private row, whoever sent it.
        return stored("private", r -> true);
    }

    @Test
    public void chatWithSomeoneIFollow() {
        int me = logIn("13760000011", "abc123", "甲");
        int friend = user("13760000012", "乙");
        // The follow is stored directly on the server, so the fan picker must list exactly this
        // one user.
        PeopleActions.follow(server, me, friend);

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        messages.findViewById(R.id.rv_item_my_private_lette).performClick();
        Intent i = nextStarted(messages);
        assertEquals(PrivateMessageActivity.class.getName(), i.getComponent().getClassName());
        PrivateMessageActivity conversations = (PrivateMessageActivity) open(i);
        conversations.findViewById(R.id.iv_right_btn).performClick();
        SelectFansActivity choose = (SelectFansActivity) open(nextStarted(conversations));
        ListView followed = choose.findViewById(R.id.listInfo);
        assertTrue(waitFor(() -> rows(followed) == 1, 5000));
        assertEquals("乙", text(row(followed, 0), R.id.tv_name));
        followed.performItemClick(row(followed, 0), 0, 0);
        i = nextStarted(choose);
        assertEquals(friend, i.getIntExtra("guest_id", 0));

        PrivateChatingActivity chat = (PrivateChatingActivity) open(i);
        // Sending with an empty box must only show a toast and store nothing.
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入内容", lastToast());
        assertEquals(0, privates());

        EditText box = chat.findViewById(R.id.et_message);
        box.setText("你好");
        // Puts the cursor after the two typed characters, so the face picked next is inserted at
        // the end. That produces the combined text checked below.
        box.setSelection(2);
        chat.findViewById(R.id.iv_face).performClick();
        GridView faces = chat.findViewById(R.id.gv_face);
        assertEquals(View.VISIBLE, faces.getVisibility());
        // Clicks the first face by building its cell view from the grid's adapter.
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        assertEquals("你好[微笑]", box.getText().toString());
        chat.findViewById(R.id.btn_send).performClick();
        ListView records = chat.findViewById(R.id.lv_chating);
        // Waits until the sent message is the chat's one record. The box must then be cleared, and
        // exactly one stored row must match sender, guest and text.
        assertTrue(waitFor(() -> records.getAdapter().getCount() == 1, 5000));
        assertEquals("", box.getText().toString());
        assertEquals(1, stored("private", r -> Store.num(r.get("user_id")) == me
                && Store.num(r.get("guest_id")) == friend && "你好[微笑]".equals(r.get("message"))));

        // The friend sees the conversation, opens it (now read) and then deletes it.
        switchTo(friend);
        // Built after the switch, this conversation list loads the friend's conversations, which
        // must show the first user's.
        PrivateMessageActivity theirs = Robolectric.buildActivity(PrivateMessageActivity.class).setup().get();
        ListView list = theirs.findViewById(R.id.lv_mian);
        assertTrue(waitFor(() -> rows(list) == 1, 5000));
        assertEquals("甲", text(row(list, 0), R.id.tv_nick_name));
        list.performItemClick(row(list, 0), 0, 0);
        PrivateChatingActivity theirChat = (PrivateChatingActivity) open(nextStarted(theirs));
        ListView theirRecords = theirChat.findViewById(R.id.lv_chating);
        assertTrue(waitFor(() -> theirRecords.getAdapter().getCount() == 1, 5000));
        // Opening the chat marks it read, so no private row may still have is_read 0.
        assertEquals(0, stored("private", r -> Store.num(r.get("is_read")) == 0));

        // The holder on the row deletes the whole conversation, so both the list and the server's
        // private table must end empty.
        row(list, 0).findViewById(R.id.holder).performClick();
        assertTrue(waitFor(() -> rows(list) == 0, 5000));
        assertEquals(0, privates());
    }
}
