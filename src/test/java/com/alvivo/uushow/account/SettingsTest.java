/*
 * Opens the settings page as a SimpleBackActivity whose page extra is SimpleBackPage.PERSON_STE's
 * value, after the @Before login. The tests check what outlives the screen: the auto-play switch
 * in UserController's user settings, files in the app cache directory, and the login state and
 * "isfirst" preference on logout. Each openSettings builds a fresh activity, so a second open
 * shows stored state, not leftover view state.
 */
package com.alvivo.uushow.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.SimpleBackActivity;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.util.UserController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


import static com.alvivo.uushow.account.AccountTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The settings page (SimpleBackPage.PERSON_STE): switches, clear cache, log out. */
public class SettingsTest extends AppTestBase {

    @Before
    public void loggedIn() {
        logIn("13600000001", "abc123", "设置者");
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are bound when it
     * is returned.
     */
    private static ActivityController<SimpleBackActivity> openSettings() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.PERSON_STE.getValue());
        return Robolectric.buildActivity(SimpleBackActivity.class, i).setup();
    }

    @Test
    public void switchIsKept() {
        ActivityController<SimpleBackActivity> c = openSettings();
        SimpleBackActivity a = c.get();
        // Auto-play starts off, shown by the visible close icon.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_switch_close_auto_play).getVisibility());
        a.findViewById(R.id.rlayout_switch_auto_play).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_switch_open_auto_play).getVisibility());
        // The setting is checked only after pause, stop and destroy, so the test passes whether
        // the page saves on the click or on leaving.
        c.pause().stop().destroy();
        assertTrue(UserController.getInstance().getUserSet().isAuto_play_in_wifi());

        SimpleBackActivity again = openSettings().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switch_open_auto_play).getVisibility());
        // On the reopened page the close icon is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_switch_close_auto_play).getVisibility());
    }

    @Test
    public void clearCacheEmptiesCacheDir() throws IOException {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // 4096 zero bytes make the cache non-empty, so the size label is not "0K" before clearing.
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SimpleBackActivity a = openSettings().get();
        TextView size = a.findViewById(R.id.tv_cache);
        assertNotEquals("0K", size.getText().toString());

        a.findViewById(R.id.rlayout_item_clear_cache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Clearing runs only from the dialog's positive button. The file and the label are checked
        // without waiting, so the clear completes within the click.
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(junk.exists());
        assertEquals("0K", size.getText().toString());
    }

    @Test
    public void logOutThenLoginIsAskedFor() {
        // "isfirst" is set first so the test can see logout reset it to an empty string.
        SharedpreferncesUtil.setString("isfirst", "isfirst");
        SimpleBackActivity a = openSettings().get();
        a.findViewById(R.id.btn_logout).performClick();
        assertFalse(UserController.getInstance().isLogin());
        assertTrue(a.isFinishing());
        assertEquals("", SharedpreferncesUtil.getString("isfirst", ""));

        SimpleBackActivity again = openSettings().get();
        // Once logged out, the page hides logout with GONE, and feedback sends the user to
        // LoginActivity.
        assertEquals(View.GONE, again.findViewById(R.id.btn_logout).getVisibility());
        again.findViewById(R.id.rlayout_item_feedback).performClick();
        assertNotNull(started(again, LoginActivity.class));
    }
}
