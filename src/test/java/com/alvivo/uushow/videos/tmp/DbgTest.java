package com.alvivo.uushow.videos.tmp;

import android.os.Bundle;
import android.widget.EditText;
import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.PublishCommentActivity;
import com.alvivo.uushow.videos.VideoTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import standin.server.ActivityActions;
import standin.server.Store;

public class DbgTest extends VideoTestBase {
    @Test
    public void dbg() {
        int me = signIn("我");
        int activity = Store.num(ActivityActions.createActivity(server, me, "周末活动", 1, "0").get("ativityId"));
        Bundle b = new Bundle();
        b.putString("activityid", String.valueOf(activity));
        final PublishCommentActivity a = open(PublishCommentActivity.class, b);
        ((EditText) a.findViewById(R.id.publish_content)).setText("一起去");
        long t = System.currentTimeMillis();
        a.findViewById(R.id.publish_send).performClick();
        boolean r = waitFor(a::isFinishing, 30000);
        System.out.println("DBG " + r + " " + (System.currentTimeMillis() - t) + " " + ShadowToast.getTextOfLatestToast());
    }
}
