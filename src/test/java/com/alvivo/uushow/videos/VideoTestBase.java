/*
 * Helpers shared by the video tests, built on AppTestBase's server, newUser, login and waitFor.
 * Seeding goes through VideoActions and Store, and every direct store read locks server.store.
 * Screens are built with Robolectric's setup(), so they are already created, started and resumed
 * when returned. The wait helpers poll for up to ten seconds and fail with a message naming what
 * was awaited.
 */
package com.alvivo.uushow.videos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.ui.SimpleBackActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.Store;
import standin.server.VideoActions;

import static org.junit.Assert.assertTrue;

/** Videos in the stand-in server, the signed-in user, and ways to open the screens. */
public abstract class VideoTestBase extends AppTestBase {

    /** Registers a user and logs the app in as that user. */
    protected static int signIn(String name) {
        int id = newUser(name);
        login(id);
        return id;
    }

    protected static int video(int userId, String title, int typeId) {
        // createVideo returns the stored row, and its generated video_id is read with Store.num.
        return Store.num(VideoActions.createVideo(server, userId, title, typeId).get("video_id"));
    }

    protected static Map<String, Object> row(String table, String idField, int id) {
        synchronized (server.store) {
            // byId gives null when no row has that id, which the delete tests rely on.
            return server.store.byId(table, idField, id);
        }
    }

    protected static SimpleBackActivity page(SimpleBackPage page, Bundle args) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class);
        // The page value picks which fragment SimpleBackActivity shows, and args are attached only
        // when given.
        i.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
        if (args != null) i.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
        return Robolectric.buildActivity(SimpleBackActivity.class, i).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> c, Bundle extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extras != null) i.putExtras(extras);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    protected static Fragment fragment(SimpleBackActivity a) {
        // Assumes the page's fragment is the first one the manager holds.
        return a.getSupportFragmentManager().getFragments().get(0);
    }

    /** Waits until the list shows n rows (header and footer rows not counted). */
    protected static void waitRows(final ListView l, final int n) {
        // A ListView's adapter count includes header and footer views, so they are subtracted: one
        // header, two rows and one footer give 4 − 1 − 1 = 2.
        assertTrue("rows " + n, waitFor(() -> l.getAdapter() != null
                && l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount() == n, 10000));
    }

    protected static void waitToast(final String text) {
        // showedToast matches any toast shown so far, not only the latest one.
        assertTrue("toast " + text, waitFor(() -> ShadowToast.showedToast(text), 10000));
    }

    /** The first TextView under v whose text equals s, or null. */
    protected static TextView findText(View v, String s) {
        // Searches depth first in child order and returns the first match, so an earlier sibling
        // wins over a later one.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }
}
