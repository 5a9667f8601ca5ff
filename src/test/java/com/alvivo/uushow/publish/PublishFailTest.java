/*
 * Checks three ways a publish from the video publish screen stores no video: an upload of a file
 * that does not exist, an upload cancelled from its progress dialog, and a press with an empty
 * description. Each case then checks that the publish button is enabled, the screen stays open and
 * videosBy finds no row for the logged-in user.
 */
package com.alvivo.uushow.publish;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.PlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A failed upload, a cancelled one and a missing description publish nothing. */
public class PublishFailTest extends PublishTestBase {

    /**
     * The dialog's first (left) button: the first of a row of text buttons. Its text ("取消") is
     * set once the dialog is attached, which needs the main looper, where the upload's progress
     * would run first; so it is found by place.
     */
    private static View firstButton(View v) {
        // Matches a horizontal LinearLayout with exactly three children whose first child is a
        // TextView. Any other shape makes the whole search return null, and the test then fails on
        // assertNotNull.
        if (v instanceof LinearLayout && ((LinearLayout) v).getOrientation() == LinearLayout.HORIZONTAL
                && ((LinearLayout) v).getChildCount() == 3 && ((LinearLayout) v).getChildAt(0) instanceof TextView) {
            return ((LinearLayout) v).getChildAt(0);
        }
        // The search is depth-first in child order, so the first matching row in the tree is used.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstButton(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void failedUploadReportsAndPublishesNothing() {
        int me = logIn("13750000011", "abc123", "失败者");
        // The video file is only a path under the cache directory and nothing writes it; the test
        // expects the upload to end with the request-failure toast.
        PlayActivity.Config config = new PlayActivity.Config(null)
                .setVideoFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath());
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("config", config)).setup().get();
        ((TextView) play.findViewById(R.id.video_edit_text)).setText("不见了");
        play.findViewById(R.id.iv_right_btn).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("请求服务器失败"), 5000));
        // After the failure the publish button is enabled again, so the user can press it again.
        assertTrue(play.findViewById(R.id.iv_right_btn).isEnabled());
        assertFalse(play.isFinishing());
        assertTrue(videosBy(me).isEmpty());
    }

    @Test
    public void cancelledUploadPublishesNothing() {
        int me = logIn("13750000012", "abc123", "取消者");
        PlayActivity play = record(null);
        ((TextView) play.findViewById(R.id.video_edit_text)).setText("算了");
        play.findViewById(R.id.iv_right_btn).performClick();
        // Cancel before the upload reports any progress.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View cancel = firstButton(dialog.getWindow().getDecorView());
        assertNotNull(cancel);
        // Cancelling closes the dialog at once, before any progress is reported.
        cancel.performClick();
        assertFalse(dialog.isShowing());
        File stored = new File(play.getFilesDir(), "qupai");
        // The condition never holds, so this just pauses 1500 ms, letting a cancelled upload
        // settle before the checks.
        waitFor(() -> false, 1500);
        // The qupai directory under the app's files is still there after the cancel.
        assertTrue(stored.isDirectory());
        assertTrue(play.findViewById(R.id.iv_right_btn).isEnabled());
        assertFalse(play.isFinishing());
        assertTrue(videosBy(me).isEmpty());
    }

    @Test
    public void missingDescriptionIsRefused() {
        int me = logIn("13750000013", "abc123", "无题者");
        PlayActivity play = record(null);
        // record(null) passes no type, so the description starts empty.
        assertEquals("", ((TextView) play.findViewById(R.id.video_edit_text)).getText().toString());
        play.findViewById(R.id.iv_right_btn).performClick();
        // Waits up to 10000 ms for the refusal toast.
        assertTrue(waitFor(() -> ShadowToast.showedToast("请填写视频描述"), 10000));
        assertTrue(play.findViewById(R.id.iv_right_btn).isEnabled());
        assertFalse(play.isFinishing());
        assertTrue(videosBy(me).isEmpty());
    }
}
