package com.alvivo.uushow.contests;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.util.UserController;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.Store;
import standin.server.UserActions;

import static org.robolectric.Shadows.shadowOf;

/** The contest area's tests: users stored on the stand-in server, logged in as the app keeps them. */
abstract class ContestsTestBase extends AppTestBase {

    private static int phones = 0;

    /** Registers a user on the stand-in server and returns its id. */
    protected static int newUser(String nick) {
        synchronized (server.store) {
            phones++;
            Map<String, Object> u = UserActions.createUser(server, String.format("137%08d", phones), "123456", nick);
            return Store.num(u.get("user_id"));
        }
    }

    /** Logs the app in as this user, as the login screen keeps it. */
    protected static void login(int userId) {
        User u = new User();
        u.setId(userId);
        UserController.getInstance().saveUserInfo(u);
    }

    @After
    public void logout() {
        UserController.getInstance().loginOut();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity starts, waiting for it. */
    protected static Intent nextStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    /** Lays the list out on a tall screen so that its rows are bound. */
    protected static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
    }

    /** The bound row of the list at adapter position, laid out first. */
    protected static View row(RecyclerView rv, int position) {
        layOut(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }
}
