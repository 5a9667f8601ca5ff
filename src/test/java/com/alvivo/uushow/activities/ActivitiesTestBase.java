package com.alvivo.uushow.activities;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.util.UserController;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.Store;
import standin.server.UserActions;

/** The activity area's tests: a user stored on the stand-in server and logged in as the app keeps it. */
abstract class ActivitiesTestBase extends AppTestBase {

    private static int phones = 0;

    /** Registers a user on the stand-in server and returns its id. */
    protected static int newUser(String nick) {
        synchronized (server.store) {
            phones++;
            Map<String, Object> u = UserActions.createUser(server, String.format("139%08d", phones), "123456", nick);
            return Store.num(u.get("user_id"));
        }
    }

    /** Logs the app in as this user, as the login screen keeps it. */
    protected static void login(int userId) {
        User u = new User();
        u.setId(userId);
        UserController.getInstance().saveUserInfo(u);
    }

    /** Each test starts with no activities (the area's tables are emptied). */
    @Before
    public void noActivities() {
        synchronized (server.store) {
            for (String t : new String[]{"circle", "circle_praise", "circle_enroll", "circle_commun", "circle_commun_praise",
                    "circle_feedback", "activity_applicant", "activity_signup"}) {
                server.store.table(t).clear();
            }
        }
    }

    @After
    public void logout() {
        UserController.getInstance().loginOut();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
