package com.alvivo.uushow.people;

import android.content.Intent;
import android.webkit.WebView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.ActivityMembersActivity;
import com.alvivo.uushow.ui.MyDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The activity details page (H5): loads its address, shares it, and its page opens the members list. */
public class MyDetailsTest extends PeopleTestBase {

    @Test
    public void loadsSharesAndOpensMembers() throws Exception {
        logIn("13750000001", "abc123", "详情");
        String url = server.baseUrl() + "appAtivityCircleAction!detailPage.action?ativityId=1";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyDetailsActivity.class)
                .putExtra("title", "周末徒步").putExtra("url", url).putExtra("photourl", "");
        MyDetailsActivity a = Robolectric.buildActivity(MyDetailsActivity.class, i).setup().get();
        WebView web = a.findViewById(R.id.mywebview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        a.findViewById(R.id.iv_right_btn).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());

        Object js = shadowOf(web).getJavascriptInterface("getFromJsFunc");
        Method send = js.getClass().getMethod("sendInfo", String.class);
        send.setAccessible(true);
        send.invoke(js, "7");
        Intent members = started(a, ActivityMembersActivity.class);
        assertEquals("7", members.getStringExtra("activityId"));
    }
}
