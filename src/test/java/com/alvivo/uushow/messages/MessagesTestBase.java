/*
 * Helpers on top of AppTestBase that the message tests chain together. open turns an intent read
 * from a screen into a live activity. adapter, rows and row reach through a ListView's header
 * wrapper to the data adapter. stored counts server rows while holding the store's lock. counting
 * gives a reply handler, so tests can call the app's request API directly and wait on the number
 * of replies.
 */
package com.alvivo.uushow.messages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.AppTestBase;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.Store;
import standin.server.UserActions;

/** Helpers shared by the messages area's tests. */
abstract class MessagesTestBase extends AppTestBase {

    /** A registered user that is not logged in; returns its id. */
    static int user(String phone, String nick) {
        // Creates the user on the server with a fixed password and leaves the app's login state
        // untouched.
        return Store.num(UserActions.createUser(server, phone, "abc123", nick).get("user_id"));
    }

    /** Opens the screen an intent names. */
    static Activity open(Intent i) {
        // Loads the activity class named in the intent's component, so the intent must name an
        // explicit component. A class that cannot be found becomes an AssertionError, which fails
        // the test.
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with header or footer views wraps its adapter, and the wrapper's count includes
        // those views. For example, one data row under one header counts 2 on the wrapper and 1
        // here.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static int rows(ListView list) {
        ListAdapter a = adapter(list);
        // A list with no adapter yet, as before its first load, counts as 0 rows.
        return a == null ? 0 : a.getCount();
    }

    static View row(ListView list, int position) {
        // Asks the adapter to build a view for the position with no view to reuse, so it works
        // even when the row is not laid out on screen.
        return adapter(list).getView(position, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A reply handler that counts the replies that came. */
    static AsyncHttpResponseHandler counting(AtomicInteger replies) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                // Success and failure both count, so callers learn only that a reply came.
                replies.incrementAndGet();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                replies.incrementAndGet();
            }
        };
    }

    static int stored(String table, java.util.function.Predicate<Map<String, Object>> p) {
        // Selects while holding the store's monitor, the same lock taken around direct store
        // edits.
        synchronized (server.store) {
            return server.store.select(table, p).size();
        }
    }
}
