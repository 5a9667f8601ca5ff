/*
 * Base class for the app's Robolectric tests. Each test class starts its own in-process server on
 * a port the system chooses. Before each test, the app's environment settings point at that server
 * and the user is logged out. After each test, the main looper runs until the server stays idle,
 * and Glide's instance is torn down. The helpers create users on the server, record them in
 * UserController, run the main looper while waiting on a condition, and find and lay out views for
 * assertions.
 */
package com.alvivo.uushow;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.ui.MainActivity;
import com.alvivo.uushow.util.Global;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.util.UserController;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import standin.server.Store;
import standin.server.UserActions;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stand-in server per test class, started in-process on a free port,
 * and the app pointed at it (Global's local mode) before each test; helpers to log in and to wait
 * for async replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Shared by all tests of one class; set in startServer and cleared in stopServer.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, so test classes never clash; baseUrl reports
        // the port chosen.
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        // Null if the start failed, in which case there is nothing to stop.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Each test starts logged out, with the app pointed at this class's server. */
    @Before
    public void pointAppAtServer() {
        pointAt(server.baseUrl());
        // Logged out each time, so a user saved by a previous test does not carry over.
        UserController.getInstance().loginOut();
    }

    /**
     * Lets the replies of this test's last requests reach it, so that none is delivered into the
     * next test.
     */
    @After
    public void settleRequests() throws Exception {
        settle();
        // Glide keeps its one instance, bound to this test's application, for good: the next test
        // has a new application.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // tearDown is a non-public static method, so it is reached by reflection and invoked with
        // a null target.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Waits until the server has answered what was asked and the replies have reached the app. */
    protected static void settle() {
        int quiet = 0;
        // Ends after three idle checks in a row, each after about 20 ms of running the main
        // looper, or after 3 s. A busy check resets the count: idle, busy, idle, idle, idle ends
        // after the fifth round.
        for (long end = System.currentTimeMillis() + 3000; quiet < 3 && System.currentTimeMillis() < end; ) {
            waitFor(() -> false, 20);
            quiet = server.idle() ? quiet + 1 : 0;
        }
    }

    /**
     * Registers a user on the stand-in server (phone login) and logs the app in as that user, as a
     * login would leave it. Returns the user's id.
     */
    protected static int logIn(String phone, String pwd, String nick) {
        Map<String, Object> row = UserActions.createUser(server, phone, pwd, nick);
        Gson gson = new Gson();
        // A Gson round trip turns the server's row into a User by matching map keys to User's
        // fields; the id is then set from user_id through Store.num.
        User user = gson.fromJson(gson.toJson(row), User.class);
        user.setId(Store.num(row.get("user_id")));
        UserController.getInstance().saveUserInfo(user);
        return user.getId();
    }

    /**
     * Counter for unique phone numbers; it is static, so it keeps rising across test classes in
     * one run.
     */
    private static int phones = 0;

    /** Registers a user on the stand-in server and returns its id. */
    protected static int newUser(String nick) {
        synchronized (server.store) {
            // Held under the store's lock, so the count and the creation go together; the first
            // call uses phone 13700000001.
            phones++;
            Map<String, Object> u = UserActions.createUser(server, String.format("137%08d", phones), "123456", nick);
            return Store.num(u.get("user_id"));
        }
    }

    /** Logs the app in as this user, as the login screen keeps it. */
    protected static void login(int userId) {
        User u = new User();
        // Only the id is stored, and the other User fields keep their defaults.
        u.setId(userId);
        UserController.getInstance().saveUserInfo(u);
    }

    /** The next screen the activity starts, waiting for it. */
    protected static Intent nextStarted(Activity a) {
        Intent[] next = new Intent[1];
        // The array lets the lambda hand out the intent it found. Because waitFor triples waits of
        // 2 s and more, this wait can last up to 15 s.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Switches the home screen to the tab of this radio button and returns its fragment. */
    protected static Fragment homeTab(MainActivity main, int radioId, String tag) {
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(radioId);
        // Runs the main looper so that the tab change's fragment transaction is done before the
        // lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Measures and lays out a view as a tall screen would, so lists make their rows. */
    protected static void layOut(View v) {
        // Exact specs force a size of 1080 by 6000 px, whatever the views ask for, so tall lists
        // bind many rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /** The row under list, as it shows it, that shows text and holds the view of this id. */
    protected static View shownRow(View list, String text, int id) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view showing the text is used, and this throws if no view shows it; the walk
        // then goes up through parents until one holds id.
        View row = found.get(0);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row;
    }

    /** The page at url (one a WebView loaded), as the server serves it. */
    protected static String pageText(String url) throws IOException {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only the start of the input, so next() returns the whole
            // page.
            return in.useDelimiter("\\A").next();
        }
    }

    /** Points the app's server base (Global.getCommonUrl()) at baseUrl. */
    protected static void pointAt(String baseUrl) {
        SharedpreferncesUtil.setInt("key_environment", Global.APP_LOCAL);
        // Both keys are written before Global.init is called.
        SharedpreferncesUtil.setString("key_environment-ip", baseUrl);
        Global.init();
    }

    /**
     * Runs the main looper until condition holds or timeoutMs passes; replies of async requests
     * are delivered there. Returns whether the condition held.
     */
    protected static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        // Waits for replies (2 s and more) get three times as long, for a slow or busy machine; a
        // condition that holds ends the wait at once.
        long end = System.currentTimeMillis() + (timeoutMs >= 2000 ? 3 * timeoutMs : timeoutMs);
        while (true) {
            // Each round first runs everything due on the main looper and then checks, so a
            // condition that already holds returns at once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The 20 ms sleep between rounds keeps the loop from spinning while it waits.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports the condition as not met.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
