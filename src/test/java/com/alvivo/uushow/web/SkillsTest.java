/*
 * Opens the USE_KILL page of SimpleBackActivity and clicks the skill_3 entry, and expects an
 * intent for the USE_KILL_EXPLAIN page. The test builds that page itself from the same intent and
 * checks its texts against the skill_3 and skill_3_explain resources. Its back button must then
 * finish it.
 */
package com.alvivo.uushow.web;

import android.content.Intent;
import android.widget.TextView;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.ui.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The skills help list (SimpleBackPage.USE_KILL) opens each skill's explanation. */
public class SkillsTest extends AppTestBase {

    @Test
    public void skillOpensItsExplanation() {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.USE_KILL.getValue());
        SimpleBackActivity a = Robolectric.buildActivity(SimpleBackActivity.class, list).setup().get();
        a.findViewById(R.id.skill_3).performClick();

        // The list only records the started intent; no second activity runs until the test builds
        // one from it.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleBackPage.USE_KILL_EXPLAIN.getValue(), i.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        // Reusing the started intent carries along whatever the list added to say which skill to
        // explain. Without it, the title and body checks below would have nothing to select by.
        SimpleBackActivity explain = Robolectric.buildActivity(SimpleBackActivity.class, i).setup().get();
        // Expected texts are read from resources through the activity, so the check follows
        // whatever the string resources hold.
        assertEquals(explain.getString(R.string.skill_3), ((TextView) explain.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(explain.getString(R.string.skill_3_explain), ((TextView) explain.findViewById(R.id.explain)).getText().toString());
        explain.findViewById(R.id.iv_back).performClick();
        assertTrue(explain.isFinishing());
    }
}
