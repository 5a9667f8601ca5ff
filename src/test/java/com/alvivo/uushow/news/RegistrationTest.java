/*
 * Checks the sign-up management screen of one session. Enrollments are inserted straight into
 * live_enroll with status "1". The test logs in as the session's creator, or as someone else,
 * before building the activity with the session id in "directId". Clicking a row's state passes
 * and then refuses the sign-up, and delete removes the row.
 */
package com.alvivo.uushow.news;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.RegistrationManagementAdapter;
import com.alvivo.uushow.ui.activity.RegistrationManagementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

import java.util.Map;

import standin.server.NewsActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sponsor manages who signed up: pass, refuse, delete. */
public class RegistrationTest extends NewsTestBase {

    private static Map<String, Object> enroll(Map<String, Object> live, int user) {
        // "directEnrollId" is given as the key column of the inserted row. Every enrollment starts
        // at status "1", pending.
        return server.store.insert("live_enroll", "directEnrollId", Store.row("directId", live.get("directId"),
                "user_id", user, "status", "1"));
    }

    @Test
    public void sponsorPassesRefusesAndDeletesSignUps() {
        int host = newUser("sponsor");
        // The session gets start time 0 and no review, because managing sign-ups here does not
        // depend on either.
        Map<String, Object> live = NewsActions.createLive(server, host, "Workshop", 1, "0", 0, 60);
        Map<String, Object> ann = enroll(live, newUser("ann"));
        enroll(live, newUser("bob"));
        login(host);
        RegistrationManagementActivity a = Robolectric.buildActivity(RegistrationManagementActivity.class,
                new Intent().putExtra("directId", Store.num(live.get("directId")))).setup().get();
        ListView lv = a.findViewById(R.id.lv_mian);
        RegistrationManagementAdapter adapter = adapterOf(lv);
        assertTrue(waitFor(() -> adapter.getCount() == 2, 5000));
        assertEquals("sponsor", ((TextView) a.findViewById(R.id.tv_create_name)).getText().toString());
        // Row 0 is ann because she enrolled first. Rows are rebuilt with getView after each change
        // to read the current data.
        assertEquals("ann", ((TextView) adapter.getView(0, null, lv).findViewById(R.id.name)).getText().toString());

        // The first click on a pending row passes it ("3"), and the next one refuses it ("2"). The
        // stored row and the adapter's item are awaited separately because they update separately.
        adapter.getView(0, null, lv).findViewById(R.id.iv_state).performClick();
        assertTrue(waitFor(() -> "3".equals(ann.get("status")), 5000));
        assertTrue(waitFor(() -> "3".equals(adapter.getItem(0).getStatus()), 5000));
        adapter.getView(0, null, lv).findViewById(R.id.iv_state).performClick();
        assertTrue(waitFor(() -> "2".equals(ann.get("status")), 5000));

        // Deleting row 1 (bob) leaves exactly one enrollment for this session in the store.
        adapter.getView(1, null, lv).findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(() -> adapter.getCount() == 1, 5000));
        assertEquals(1, server.store.select("live_enroll", e -> Store.num(e.get("directId")) == Store.num(live.get("directId"))).size());
    }

    @Test
    public void onlyTheSponsorSeesTheSignUps() {
        // The creator is a different user from the one logged in, so the screen only shows its
        // not-the-creator toast.
        Map<String, Object> live = NewsActions.createLive(server, newUser("sponsor2"), "Closed", 1, "0", 0, 60);
        login(newUser("stranger"));
        Robolectric.buildActivity(RegistrationManagementActivity.class,
                new Intent().putExtra("directId", Store.num(live.get("directId")))).setup();
        assertTrue(waitFor(() -> ShadowToast.showedToast("您不是该直播的创建者"), 5000));
    }
}
