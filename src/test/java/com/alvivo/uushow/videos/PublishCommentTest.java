package com.alvivo.uushow.videos;

import android.os.Bundle;
import android.widget.EditText;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.PublishCommentActivity;

import org.junit.Test;

import standin.server.ActivityActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing a comment on an activity: refused when empty, else posted and answered with 1001. */
public class PublishCommentTest extends VideoTestBase {

    @Test
    public void publishComment() {
        int me = signIn("我");
        int activity = Store.num(ActivityActions.createActivity(server, me, "周末活动", 1, "0").get("ativityId"));
        Bundle b = new Bundle();
        b.putString("activityid", String.valueOf(activity));
        final PublishCommentActivity a = open(PublishCommentActivity.class, b);

        a.findViewById(R.id.publish_send).performClick();
        waitToast("评论内容不能为空");
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.publish_content)).setText("一起去");
        a.findViewById(R.id.publish_send).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), waitFor(a::isFinishing, 10000));
        assertEquals(PublishCommentActivity.RESULT_PUBLISHED, shadowOf(a).getResultCode());
        synchronized (server.store) {
            assertEquals("一起去", server.store.find("circle_commun", r -> Store.num(r.get("ativityId")) == activity).get("content"));
        }
    }
}
