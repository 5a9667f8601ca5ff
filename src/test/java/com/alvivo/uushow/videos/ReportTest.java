/*
 * Files reports through SimpleBackActivity's REPORT and REPORTCOMMENT pages. openReport waits
 * until the reason flow layout holds its four choices, which load asynchronously, before any test
 * taps them. Results are read back from the accuse table by video id through accusation.
 */
package com.alvivo.uushow.videos;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.ui.SimpleBackActivity;

import org.junit.Test;

import java.util.Map;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reporting a video or a comment with a reason. */
public class ReportTest extends VideoTestBase {

    private static Map<String, Object> accusation(int videoId) {
        synchronized (server.store) {
            // find gives the first matching row or null, and the test relies on null to show that
            // nothing was filed.
            return server.store.find("accuse", r -> Store.num(r.get("video_id")) == videoId);
        }
    }

    private static SimpleBackActivity openReport(SimpleBackPage p, Bundle args) {
        final SimpleBackActivity a = page(p, args);
        assertTrue(waitFor(() -> ((ViewGroup) a.findViewById(R.id.id_flowlayout)).getChildCount() == 4, 10000));
        return a;
    }

    @Test
    public void reportVideoWithReason() {
        int v = video(newUser("作者"), "视频", 1);
        int me = signIn("我");
        Bundle b = new Bundle();
        b.putInt("video_id", v);
        final SimpleBackActivity a = openReport(SimpleBackPage.REPORT, b);

        // Submitting with no reason chosen should only toast and file nothing.
        a.findViewById(R.id.toolbar_right_tv).performClick();
        waitToast("提交的内容不能为空.");
        assertNull(accusation(v));

        ((ViewGroup) a.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        ((EditText) a.findViewById(R.id.et_video_report_info)).setText("是广告");
        // The chip at index 1 is expected to be stored as report_type 2. Once the submit succeeds,
        // the page finishes.
        a.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(waitFor(a::isFinishing, 10000));
        Map<String, Object> r = accusation(v);
        assertEquals(me, Store.num(r.get("user_id")));
        assertEquals(v, Store.num(r.get("video_id")));
        assertEquals(2, Store.num(r.get("report_type")));
    }

    @Test
    public void reportComment() {
        int v = video(newUser("作者"), "视频", 1);
        int c;
        synchronized (server.store) {
            // The comment is inserted straight into the store, and its generated comment_id is
            // read from the returned row.
            c = Store.num(server.store.insert("comment", "comment_id", Store.row("video_id", v, "user_id", 1, "content", "坏话")).get("comment_id"));
        }
        signIn("我");
        Bundle b = new Bundle();
        b.putInt("video_id", v);
        b.putInt("comment_id", c);
        final SimpleBackActivity a = openReport(SimpleBackPage.REPORTCOMMENT, b);

        ((ViewGroup) a.findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
        a.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(waitFor(a::isFinishing, 10000));
        // The report is still looked up by video id, and it must carry the reported comment's id.
        assertEquals(c, Store.num(accusation(v).get("comment_id")));
    }
}
