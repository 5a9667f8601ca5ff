/*
 * Tests the contest page, NewOnLineActivity. createContest returns a row whose "contestBannerId"
 * is passed to the page as a string "id" extra. The page loads its rules into a WebView, and its
 * buttons open login, sign-up, entries or ranking depending on login state and on whether the user
 * has already entered. started() takes the next started intent off Robolectric's queue, so each
 * click is checked right after it.
 */
package com.alvivo.uushow.patanswer;

import android.content.Intent;
import android.webkit.WebView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.EntriesActivity;
import com.alvivo.uushow.ui.H5RankingActivity;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.NewOnLineActivity;
import com.alvivo.uushow.ui.signup.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.ContestActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A contest's page made online: its rules, sign-up, entries and ranking. */
public class NewOnLineTest extends PatAnswerTestBase {

    @Test
    public void rulesSignUpEntriesAndRanking() {
        String id = String.valueOf(ContestActions.createContest(server, "夏日写真", "0").get("contestBannerId"));
        NewOnLineActivity a = open(id);
        WebView rules = a.findViewById(R.id.rules);
        // The rules page counts as loaded once the WebView has a URL, which must contain
        // "signPage". The wait allows up to 10 seconds.
        assertTrue(waitFor(() -> shadowOf(rules).getLastLoadedUrl() != null, 10000));
        assertTrue(shadowOf(rules).getLastLoadedUrl().contains("signPage"));

        // Signed out: sign-up asks to log in.
        a.findViewById(R.id.singn).performClick();
        // Signed out, sign-up leads to login, while entries and ranking still open.
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        a.findViewById(R.id.contestants).performClick();
        Intent entries = started(a);
        assertEquals(EntriesActivity.class.getName(), entries.getComponent().getClassName());
        // Entries receives the id inside a bundle under "BUNDLE_KEY_ARGS", while ranking receives
        // it as a plain string extra.
        assertEquals(id, entries.getBundleExtra("BUNDLE_KEY_ARGS").getString("id"));
        a.findViewById(R.id.rank).performClick();
        Intent rank = started(a);
        assertEquals(H5RankingActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(id, rank.getStringExtra("id"));

        // Signed up already: the sign-up button does nothing.
        int me = user("选手");
        // The contest id is an int on the store's side, so the string id is parsed back before
        // entering.
        ContestActions.enterContest(server, Integer.parseInt(id), me, "选手");
        logInAs(me);
        NewOnLineActivity signed = open(id);
        // The test waits for the rules to load before clicking, so the click comes after the
        // page's load. After entering, the click starts nothing, and the queue is empty.
        assertTrue(waitFor(() -> shadowOf((WebView) signed.findViewById(R.id.rules)).getLastLoadedUrl() != null, 10000));
        signed.findViewById(R.id.singn).performClick();
        assertNull(shadowOf(signed).getNextStartedActivity());
    }

    @Test
    public void aSignedInUserOpensTheSignUp() {
        String id = String.valueOf(ContestActions.createContest(server, "秋日写真", "0").get("contestBannerId"));
        logInAs(user("新人"));
        NewOnLineActivity a = open(id);
        assertTrue(waitFor(() -> shadowOf((WebView) a.findViewById(R.id.rules)).getLastLoadedUrl() != null, 10000));
        a.findViewById(R.id.singn).performClick();
        Intent i = started(a);
        assertEquals(SignUpActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(id, i.getStringExtra("id"));
    }

    private static Intent started(NewOnLineActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static NewOnLineActivity open(String id) {
        // Every page is opened with the contest id and a fixed banner title in the "binnertitle"
        // extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewOnLineActivity.class).putExtra("id", id)
                .putExtra("binnertitle", "写真大赛");
        return Robolectric.buildActivity(NewOnLineActivity.class, i).setup().get();
    }
}
