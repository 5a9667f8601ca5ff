/*
 * Shared setup for the publish tests: it clears the static chosen cover before each test, opens
 * the publish screen through the recorder, and reads the videos server holds for a user.
 */
package com.alvivo.uushow.publish;

import android.content.Intent;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.fragment.SelectCoverFragment;
import com.alvivo.uushow.ui.PlayActivity;
import com.alvivo.uushow.ui.RecordingVideoActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.server.Store;

import static org.junit.Assert.assertEquals;

/** Helpers shared by the publish area's tests. */
abstract class PublishTestBase extends AppTestBase {

    @Before
    public void noCoverChosen() {
        // cover_img is static, so it outlives a test; without this reset one test's chosen cover
        // would carry into the next test.
        SelectCoverFragment.cover_img = "";
    }

    /**
     * Opens the recorder as the home page does (JumpUtil.jumpRecordingVideoActivity with a type, or
     * without), lets the recorder stand-in hand back its video and opens the publish screen that
     * the recorder screen starts.
     */
    static PlayActivity record(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RecordingVideoActivity.class);
        if (type != null) i.putExtra("INTENT_FLAG_TYPE", type);
        RecordingVideoActivity rec = Robolectric.buildActivity(RecordingVideoActivity.class, i).setup().get();
        // nextStarted reads the recorder's next started intent, and record fails unless that
        // intent targets PlayActivity.
        Intent play = nextStarted(rec);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        return Robolectric.buildActivity(PlayActivity.class, play).setup().get();
    }

    static List<Map<String, Object>> videosBy(int userId) {
        synchronized (server.store) {
            // Matches rows on author_id while holding the store's lock; an empty list means
            // nothing was published.
            return server.store.select("video", v -> Store.num(v.get("author_id")) == userId);
        }
    }
}
