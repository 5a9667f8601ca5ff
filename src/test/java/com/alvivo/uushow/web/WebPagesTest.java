/*
 * Before each test, writes a small rules.html into the server's file dir, keeps its URL, and
 * builds a plain Activity to launch from. Each test calls a JumpUtil method from that activity and
 * takes the started intent with next(). It then builds the target activity and inspects its
 * WebView through ShadowWebView, which records loads instead of rendering. The tests cover the
 * common browser's URL, headers, JavaScript bridge, title, link and tel: handling, and its refusal
 * of a non-web address. They also cover the activity browser's title and back button, and the
 * instructions page's title and load.
 */
package com.alvivo.uushow.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.ActivityBrowserActivity;
import com.alvivo.uushow.ui.BrowserActivity;
import com.alvivo.uushow.ui.InstructionsActivity;
import com.alvivo.uushow.util.JumpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's browsers open pages served by the stand-in server. */
public class WebPagesTest extends AppTestBase {

    /**
     * URL of the served rules.html, set anew before each test.
     */
    private String page;
    /**
     * Launcher whose shadow records every activity JumpUtil starts from it.
     */
    private Activity from;

    @Before
    public void servePage() throws IOException {
        Files.write(new File(server.fileDir, "rules.html").toPath(),
                "<html><head><title>规则</title></head><body>rules</body></html>".getBytes(StandardCharsets.UTF_8));
        page = server.fileUrl("rules.html");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent next() {
        // Each call consumes one recorded intent and gives null when nothing more was started.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void commonBrowserLoadsPageAndTakesItsCalls() {
        JumpUtil.jumpCommonBrowser(from, page);
        Intent i = next();
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, i).setup().get();
        WebView web = a.findViewById(R.id.browser_web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(page, shadow.getLastLoadedUrl());
        // The header is always sent, with an empty value here, rather than being left out.
        assertEquals("", shadow.getLastAdditionalHttpHeaders().get("X-AccessToken"));
        // The page's scripts can call the app through an object registered as AppInterface, of
        // type BrowserActivity.JavaScriptObject.
        assertTrue(shadow.getJavascriptInterface("AppInterface") instanceof BrowserActivity.JavaScriptObject);

        // The page's title asks it for its share description.
        shadow.getWebChromeClient().onReceivedTitle(web, "规则");
        // ShadowWebView treats a javascript: URL like any load, so the last loaded URL shows the
        // call the activity made.
        assertEquals("javascript:shareDesc()", shadow.getLastLoadedUrl());
        // A link of the page stays in the app's browser; a phone link goes to the dialer.
        String other = server.fileUrl("other.html");
        // Returning true means the activity handled the URL itself, here by loading it in the same
        // WebView, as the next check confirms.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(other, shadow.getLastLoadedUrl());
        // The return value for tel: is not checked; only the dialer intent it starts is.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
    }

    @Test
    public void commonBrowserClosesOnIllegalAddress() {
        // An ftp address is refused: the browser finishes during setup instead of loading it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("key-url", "ftp://x/y");
        assertTrue(Robolectric.buildActivity(BrowserActivity.class, i).setup().get().isFinishing());
    }

    @Test
    public void activityBrowserShowsTitleAndGoesBack() {
        // Trace: jumpCommonBrowsers(from, page, 2) starts ActivityBrowserActivity, whose title
        // view must read 比赛规则 while its WebView loads page.
        JumpUtil.jumpCommonBrowsers(from, page, 2);
        ActivityBrowserActivity a = Robolectric.buildActivity(ActivityBrowserActivity.class, next()).setup().get();
        assertEquals("比赛规则", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(page, shadowOf((WebView) a.findViewById(R.id.browser_web)).getLastLoadedUrl());
        assertFalse(a.isFinishing());
        // The layout's own back view, not the system back key, finishes the activity.
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void instructionsLoadPage() {
        JumpUtil.showInstructions(from, page);
        InstructionsActivity a = Robolectric.buildActivity(InstructionsActivity.class, next()).setup().get();
        // The toolbar title is the fixed text 说明 whatever page is loaded.
        assertEquals("说明", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(page, shadowOf((WebView) a.findViewById(R.id.instruction)).getLastLoadedUrl());
    }
}
