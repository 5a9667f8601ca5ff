/*
 * Checks that the details activity, started with a title, a detail-page address and an empty photo
 * address, loads that address into its web view. It also checks that the right toolbar button then
 * shows a dialog. The test logs in first, builds the activity through Robolectric and reads the
 * loaded address from the web view's shadow.
 */
package com.alvivo.uushow.people;

import android.content.Intent;
import android.webkit.WebView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.MyDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The activity details page (H5): loads its address and shares it (its members link: ReviewTest). */
public class MyDetailsTest extends PeopleTestBase {

    @Test
    public void loadsAndShares() {
        logIn("13750000001", "abc123", "详情");
        String url = server.baseUrl() + "appAtivityCircleAction!detailPage.action?ativityId=1";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyDetailsActivity.class)
                .putExtra("title", "周末徒步").putExtra("url", url).putExtra("photourl", "");
        MyDetailsActivity a = Robolectric.buildActivity(MyDetailsActivity.class, i).setup().get();
        WebView web = a.findViewById(R.id.mywebview);
        // getLastLoadedUrl must equal the exact address passed in the url extra, query string
        // included.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        a.findViewById(R.id.iv_right_btn).performClick();
        // Only shows that some dialog appeared; the dialog's contents are not checked.
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
