/*
 * Signs up for a video contest from its entrance. The registration form is a RecyclerView of field
 * rows, filled by typing into each row's edit box. Submission is refused first for the missing
 * video, then for the missing name. The video is written as a local file, returned from the picker
 * and uploaded at once. After a successful submission the stored applicant row is checked, and a
 * stop-and-restart of the entrance makes it reload and show the new entrant.
 */
package com.alvivo.uushow.contests;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.EventEntranceActivity;
import com.alvivo.uushow.ui.EventRegistrationActviity;
import com.alvivo.uushow.video.location.LocationVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import standin.server.ContestActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video: sign up for a video contest from its entrance with the form and a video picked on
 * the device, uploaded through the VOD stand-in; a missing field and a missing video are refused.
 */
public class VideoSignUpTest extends ContestsTestBase {

    /**
     * Form rows count from one past adapter row 0: form row 0, the name, is adapter row 1, and
     * form row 2, the age, is adapter row 3.
     */
    private static void type(RecyclerView rv, int formRow, String text) {
        ((EditText) row(rv, formRow + 1).findViewById(R.id.input_string_edit)).setText(text);
    }

    @Test
    public void signUpWithAVideoShowsTheEntrantOnTheEntrance() throws Exception {
        int id = Store.num(ContestActions.createEventActivity(server, "Sing", "Sing a song").get("activity_id"));
        int me = newUser("dan");
        login(me);
        ActivityController<EventEntranceActivity> entrance = Robolectric.buildActivity(EventEntranceActivity.class,
                new Intent().putExtra("event_url", String.valueOf(id))).setup();
        TextView title = entrance.get().findViewById(R.id.toolbar_title);
        assertTrue(waitFor(() -> "Sing".equals(title.getText().toString()), 5000));
        RecyclerView list = entrance.get().findViewById(R.id.entrance_rv);
        // Row 0 of the entrance holds the sign-up control.
        row(list, 0).findViewById(R.id.sign_rl).performClick();
        Intent sign = nextStarted(entrance.get());
        assertEquals(EventRegistrationActviity.class.getName(), sign.getComponent().getClassName());

        EventRegistrationActviity a = Robolectric.buildActivity(EventRegistrationActviity.class, sign).setup().get();
        RecyclerView rv = a.findViewById(R.id.entrance_rv);
        // The form has eleven rows once loaded; laying it out again binds them before the radio
        // button and edit boxes are touched.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 11, 5000));
        layOut(rv);
        ((RadioButton) row(rv, 2).findViewById(R.id.radio_man)).setChecked(true);
        type(rv, 2, "21");
        type(rv, 5, "13512345678");
        type(rv, 6, "I sing");

        // The video check comes before the name check: the name is still empty, yet the refusal is
        // about the video.
        a.findViewById(R.id.registration_btn).performClick();
        assertEquals("请检查是否上传视频地址", lastToast());

        // The upload row: pick a video on the device; it is uploaded at once, under the name the
        // screen asked for when the row was tapped.
        row(rv, 8).findViewById(R.id.input_upload_img).performClick();
        a.findViewById(R.id.video).performClick();
        Intent pick = nextStarted(a);
        assertEquals(LocationVideoActivity.class.getName(), pick.getComponent().getClassName());
        // The file holds 4096 zero bytes in the app's cache and is handed back as the picker's
        // path extra.
        File video = new File(a.getCacheDir(), "entry.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        settle();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));
        // The upload is awaited for up to ten seconds, twice the other waits.
        assertTrue(waitFor(() -> ShadowToast.showedToast("上传成功"), 10000));

        a.findViewById(R.id.registration_btn).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("姓名不能为空"), 5000));
        type(rv, 0, "Dan");
        a.findViewById(R.id.registration_btn).performClick();
        assertTrue(waitFor(a::isFinishing, 5000));
        assertEquals("资料提交成功", lastToast());

        // The applicant row holds the typed values; sex "1" comes from checking radio_man, and the
        // video URL ends in .mp4.
        Map<String, Object> entry = server.store.find("contest_applicant", r -> Store.num(r.get("user_id")) == me);
        assertNotNull(entry);
        assertEquals("Dan", entry.get("name"));
        assertEquals("1", entry.get("sex"));
        assertEquals("13512345678", entry.get("phone"));
        assertTrue(String.valueOf(entry.get("video_url")).endsWith(".mp4"));

        // Back on the entrance, it reloads: signed up, and the entrant listed.
        entrance.pause().stop().restart().start().resume();
        // One entrant gives three rows; row 0's label now reads '已报名', and row 1 shows the
        // introduction typed in form row 6.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3, 5000));
        assertEquals("已报名", ((TextView) row(list, 0).findViewById(R.id.tv_sign)).getText().toString());
        assertEquals("I sing", ((TextView) row(list, 1).findViewById(R.id.out_time)).getText().toString());
    }
}
