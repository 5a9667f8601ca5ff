/*
 * Logs a user in, opens the feedback page of SimpleBackActivity, and waits until the type spinner
 * holds one entry per row of the server's echo_type table plus one more. send selects a spinner
 * position, fills the text and a fixed phone number, then presses the toolbar's right button.
 * stored() then looks for an echo_message row carrying this user's id. The first test expects a
 * complete row and a closing page. The second expects a refusal toast for empty text and for
 * position 0, which the page treats as no type chosen, and expects no row at all.
 */
package com.alvivo.uushow.web;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.ui.SimpleBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback (SimpleBackPage.FEEDBACK): a type, a text and a phone, stored on the server. */
public class FeedbackTest extends AppTestBase {

    /**
     * The id returned by logIn; stored() and the first test find the user's message by it.
     */
    private int userId;
    private SimpleBackActivity a;
    private Spinner types;

    @Before
    public void openFeedback() {
        userId = logIn("13500000001", "abc123", "反馈者");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.FEEDBACK.getValue());
        a = Robolectric.buildActivity(SimpleBackActivity.class, i).setup().get();
        types = a.findViewById(R.id.sp);
        // The rows are counted before waiting, so the target follows the server's data. For
        // example, 3 stored types mean the spinner must reach 4 items.
        int stored = server.store.table("echo_type").size();
        // send selects positions up to 2, so the adapter must be filled before any test runs;
        // otherwise setSelection would act on a list that is not loaded yet.
        assertTrue(waitFor(() -> types.getAdapter().getCount() == stored + 1, 10000));
    }

    /**
     * The spinner, text and phone are all set before the click, because the click is what reads
     * and checks them.
     */
    private void send(int typePosition, String text) {
        types.setSelection(typePosition);
        ((EditText) a.findViewById(R.id.content)).setText(text);
        ((EditText) a.findViewById(R.id.phone)).setText("13500000002");
        a.findViewById(R.id.toolbar_right_tv).performClick();
    }

    private boolean stored() {
        // Gives false until a row with this user's id exists, so it only turns true once the
        // page's request has been stored.
        return server.store.find("echo_message", r -> Store.num(r.get("user_id")) == userId) != null;
    }

    @Test
    public void feedbackIsStored() {
        send(2, "播放时偶尔卡顿");
        assertTrue(waitFor(this::stored, 10000));
        Map<String, Object> m = server.store.find("echo_message", r -> Store.num(r.get("user_id")) == userId);
        assertEquals("播放时偶尔卡顿", m.get("message"));
        assertEquals("13500000002", m.get("contact1"));
        // The stored echo_type must equal the id of the spinner item at position 2. This proves
        // the page sends the item's id and not its position.
        assertEquals(((com.alvivo.uushow.entity.TopLabelObject) types.getItemAtPosition(2)).getId(), m.get("echo_type"));
        // The page finishes itself only after a successful send.
        assertTrue(waitFor(a::isFinishing, 10000));
    }

    @Test
    public void emptyTextOrNoTypeIsRefused() {
        // Position 1 is a real type, so only the empty text can cause this refusal.
        send(1, "");
        assertEquals("投诉内容不能为空！", ShadowToast.getTextOfLatestToast());
        send(0, "有内容");
        assertEquals("请选择您的反馈类型！", ShadowToast.getTextOfLatestToast());
        // Each refusal must have stopped the request. The short 300 ms limit keeps this negative
        // check fast.
        assertFalse(waitFor(this::stored, 300));
    }
}
