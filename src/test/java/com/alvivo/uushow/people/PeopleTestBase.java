/*
 * Static helpers the people tests share to seed users, open the activities and pages the app
 * starts, and read what those screens show. Tests seed rows in server through UserActions and
 * build activities with Robolectric. They then poll the views with waitFor, because the pages fill
 * themselves in from server replies only later. Reads of server.store happen while holding its
 * lock.
 */
package com.alvivo.uushow.people;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.ui.SimpleBackActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import standin.server.Store;
import standin.server.UserActions;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the people area's tests. */
abstract class PeopleTestBase extends AppTestBase {

    /** A registered user that is not logged in; returns its id. */
    static int user(String phone, String nick) {
        // The user gets the fixed password abc123, the same one the tests pass to logIn, and its
        // id is read from the row's user_id through Store.num.
        Map<String, Object> row = UserActions.createUser(server, phone, "abc123", nick);
        return Store.num(row.get("user_id"));
    }

    static Activity open(Intent i) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the page has
     * already begun any loading it starts there when this returns.
     */
    static SimpleBackActivity page(SimpleBackPage page, Bundle args) {
        return pageController(page, args).get();
    }

    /**
     * Returns the controller rather than the activity, so a caller can later pause, stop and
     * destroy the page.
     */
    static ActivityController<SimpleBackActivity> pageController(SimpleBackPage page, Bundle args) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
        // The args bundle is attached only when given, so a page opened with null sees no
        // BUNDLE_KEY_ARGS extra at all.
        if (args != null) i.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
        return Robolectric.buildActivity(SimpleBackActivity.class, i).setup();
    }

    static Bundle userArg(int id) {
        Bundle b = new Bundle();
        // Pages opened with this bundle receive the shown user's id under attention_user_id.
        b.putInt("attention_user_id", id);
        return b;
    }

    /** The next activity a started, if it is of class c. */
    static Intent started(Activity a, Class<?> c) {
        // getNextStartedActivity removes the intent from the shadow's queue. A call whose intent
        // is of another class still consumes it and returns null.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null && i.getComponent() != null && c.getName().equals(i.getComponent().getClassName()) ? i : null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean waitText(Activity a, int id, String value) {
        // Compares the exact text and gives up after 5000 ms, returning false.
        return waitFor(() -> value.equals(text(a, id)), 5000);
    }

    /** Whether the page's hint view shows the load failure (with its retry button). */
    static boolean failedShown(Activity a) {
        View hint = a.findViewById(R.id.hintView);
        // Both conditions are needed: a visible hint without the retry button does not count as
        // the failure view.
        return hint.getVisibility() == View.VISIBLE && hint.findViewById(R.id.load_retry) != null;
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.lv_mian);
    }

    /** Row position of the list's adapter as a bound view (the adapter wraps the header, if any). */
    static View row(ListView l, int position) {
        // A null convertView makes the adapter build a fresh row on every call; the row is not
        // attached to the list.
        return l.getAdapter().getView(position, null, l);
    }

    static boolean follows(int userId, int guestId) {
        // Holds the store's lock while scanning concern rows. The result is true when a row has
        // userId as user_id and guestId as guest_id.
        synchronized (server.store) {
            return server.store.find("concern", c -> Store.num(c.get("user_id")) == userId
                    && Store.num(c.get("guest_id")) == guestId) != null;
        }
    }
}
