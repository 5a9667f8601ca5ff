/*
 * Seeds the paid-answer tables of the in-process server and gives the tests small helpers to drive
 * the screens. Rows are written straight into server.store, or through the server's own actions,
 * without going through the app. clearPaidAnswers empties those tables before each test, and
 * user() hands out fresh phone numbers from a counter that lives for the whole run. logInAs writes
 * the chosen user into the app's saved user. next(), text(), shows() and the dialog helpers then
 * read what the screens show.
 */
package com.alvivo.uushow.patanswer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.util.UserController;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.PatAnswerActions;
import standin.server.Store;
import standin.server.UserActions;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Data of the paid-answer area put on the stand-in server as its own actions would leave it, and
 * small helpers to drive the screens.
 */
public abstract class PatAnswerTestBase extends AppTestBase {

    /**
     * The counter only ever grows and is never reset between tests, so every user() call in one
     * run gets a new phone number.
     */
    private static int phones;

    /** Each test starts with no stars, questions, watches, likes or wallets. */
    @Before
    public void clearPaidAnswers() {
        // The users table is not among these, which is why user() must not reuse phone numbers
        // from earlier tests.
        for (String t : new String[]{"pat_star", "pat_question", "pat_watch", "pat_like", "pat_wallet", "pat_trade",
                "pat_recharge", "pat_withdraw", "pay_order"}) {
            server.store.table(t).clear();
        }
    }

    /** A registered user; returns the id. */
    static int user(String nick) {
        // The phone is "1380000" plus the counter padded to four digits: 13800000001 for the first
        // call, 13800000002 for the next.
        Map<String, Object> row = UserActions.createUser(server, "1380000" + String.format("%04d", ++phones), "abc123", nick);
        return Store.num(row.get("user_id"));
    }

    /** A star (a user with a star profile) asking price per question; returns the star id. */
    static int star(String nick, int price) {
        return Store.num(PatAnswerActions.createStar(server, user(nick), price, nick + "的介绍").get("star_id"));
    }

    /**
     * Maps a star_id to the user_id of its pat_star row, so the star's own wallet can be read.
     */
    static int starUser(int starId) {
        return Store.num(server.store.byId("pat_star", "star_id", starId).get("user_id"));
    }

    /** An answered public question; free ones were answered just now, others two days ago. */
    static int answer(int askerId, int starId, String question, boolean free) {
        long now = System.currentTimeMillis();
        // The insert runs under the store's lock, so nothing else synchronizing on the store runs
        // in the middle of it.
        synchronized (server.store) {
            // create_time is three days back (259,200,000 ms), always before answer_time, which is
            // now for free answers and two days back otherwise. The money is 5 and plays start at
            // 0.
            return Store.num(server.store.insert("pat_question", "question_id", Store.row("user_id", askerId, "star_id", starId,
                "question", question, "state", 1, "money", 5, "create_time", now - 3 * 86400000L, "answered", 1,
                "video_url", "http://video.host.example/v/a.mp4", "cover", "", "answer_time",
                free ? now : now - 2 * 86400000L, "pixel", 1.0, "plays", 0)).get("question_id"));
        }
    }

    static void setBalance(int userId, int balance) {
        synchronized (server.store) {
            // The server's balance action is called first, then the pat_wallet row of this user is
            // overwritten, both under one lock on the store.
            PatAnswerActions.balance(server, userId);
            server.store.find("pat_wallet", r -> Store.num(r.get("user_id")) == userId).put("balance", balance);
        }
    }

    static int balance(int userId) {
        return PatAnswerActions.balance(server, userId);
    }

    /** Logs the app in as this stored user, as a login would leave it. */
    static void logInAs(int userId) {
        Gson gson = new Gson();
        // Round-trips the stored user map through Gson to turn it into a User object.
        User user = gson.fromJson(gson.toJson(UserActions.user(server, userId)), User.class);
        // The id is set afterwards, so the saved user carries userId whatever key the stored row
        // uses for it.
        user.setId(userId);
        UserController.getInstance().saveUserInfo(user);
    }

    /** Builds and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls on the same
        // activity walk through its starts in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the very intent that was started, so its extras are the ones
        // the app sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses a button of the MyAlertDialog shown last (positive or negative). */
    static void pressDialog(boolean positive) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        // The buttons are looked up by btn_pos and btn_neg and must be Buttons, or the cast fails.
        View b = d.findViewById(positive ? R.id.btn_pos : R.id.btn_neg);
        ((Button) b).performClick();
    }

    /** Whether a TextView under root shows exactly this text. */
    static boolean shows(View root, String text) {
        // Depth first: the view itself is checked before its children. The match is exact, so text
        // that only contains this string does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown yet.
        return d == null ? null : ((TextView) d.findViewById(R.id.txt_msg)).getText().toString();
    }
}
