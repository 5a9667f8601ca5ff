/*
 * Each test turns a link into a browsable VIEW intent, hands it to LinkProxyActivity, and reads
 * the single activity the proxy starts. follow first proves that huiyou: links resolve to
 * LinkProxyActivity through the package manager, which shows that the manifest's intent filter
 * catches them. It then names the proxy explicitly, so web links reach it as well. The proxy must
 * already be finishing after setup. The tests then check where each link leads: a video screen
 * with its id, a topic page inside SimpleBackActivity built from the query parameters, and the
 * in-app browser carrying the same URL.
 */
package com.alvivo.uushow.web;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.model.TopicBean;
import com.alvivo.uushow.ui.BrowserActivity;
import com.alvivo.uushow.ui.LinkProxyActivity;
import com.alvivo.uushow.ui.SimpleBackActivity;
import com.alvivo.uushow.ui.VideoInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A link opens the app screen it names, through LinkProxyActivity's intent filter. */
public class LinkProxyTest extends AppTestBase {

    private Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Only custom-scheme links are resolved; web links skip the resolution check and are sent
        // straight to the proxy.
        if (link.startsWith("huiyou:")) {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
            assertEquals(LinkProxyActivity.class.getName(), ri.activityInfo.name);
        }
        // The class is set after resolving, so the explicit target does not hide what the filter
        // alone would pick.
        view.setClassName(RuntimeEnvironment.getApplication(), LinkProxyActivity.class.getName());
        LinkProxyActivity a = Robolectric.buildActivity(LinkProxyActivity.class, view).setup().get();
        // The proxy only forwards: it must have finished during setup, or the link would leave an
        // empty screen behind.
        assertTrue(a.isFinishing());
        // Gives null if the proxy started nothing, and every test then fails on getComponent().
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void videoLinkOpensVideo() {
        Intent i = follow("huiyou://sjtv?video_id=7");
        assertEquals(VideoInfoActivity.class.getName(), i.getComponent().getClassName());
        // The query value arrives as text and must become an int extra. With "7", the intent
        // carries 7; the default 0 makes a missing extra fail the check.
        assertEquals(7, i.getIntExtra("video_id", 0));
    }

    @Test
    public void topicLinkOpensTopicVideos() {
        // topicName is percent-encoded and pictureUrl carries its own ':' and '/'. The proxy must
        // decode the first and keep the second intact.
        Intent i = follow("huiyou://event?topic_id=3&topicName=%E8%88%9E%E8%B9%88&pictureUrl=http://img.example/t.png");
        assertEquals(SimpleBackActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(SimpleBackPage.EVENTVIDEO.getValue(), i.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        // The topic travels as a Serializable TopicBean under INTENT_FLAG_TYPE inside the
        // BUNDLE_KEY_ARGS bundle, not as separate extras.
        TopicBean topic = (TopicBean) i.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).getSerializable("INTENT_FLAG_TYPE");
        assertEquals(3, topic.getTopic_id());
        assertEquals("舞蹈", topic.getTopicName());
    }

    @Test
    public void webLinkOpensBrowser() {
        Intent i = follow(server.fileUrl("page.html"));
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        // The browser receives the link unchanged under the "key-url" extra.
        assertEquals(server.fileUrl("page.html"), i.getStringExtra("key-url"));
    }
}
