/*
 * Signs in, opens PublishCommentActivity for activity id "1" and sends with the input left empty.
 * It then expects the empty-comment toast, an open screen and still no row in circle_commun.
 */
package com.alvivo.uushow.videos;

import android.os.Bundle;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.PublishCommentActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The comment screen refuses an empty comment (a post is in activities/DiscussionTest). */
public class PublishCommentTest extends VideoTestBase {

    @Test
    public void emptyCommentIsRefused() {
        signIn("我");
        Bundle b = new Bundle();
        b.putString("activityid", "1");
        PublishCommentActivity a = open(PublishCommentActivity.class, b);
        a.findViewById(R.id.publish_send).performClick();
        waitToast("评论内容不能为空");
        assertFalse(a.isFinishing());
        synchronized (server.store) {
            assertTrue(server.store.table("circle_commun").isEmpty());
        }
    }
}
