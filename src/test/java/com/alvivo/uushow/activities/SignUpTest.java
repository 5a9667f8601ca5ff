/*
 * Robolectric tests drive the sign-up screens against the base class's server and check its store.
 * They open an activity's detail page, fill the sign-up form row by row, get a phone code and
 * submit, then follow on to payment or the event list. Each screen is built from the intent the
 * previous one started, so the tests walk the same jumps the app makes. Most waits use waitFor
 * with a 5 s limit because loading and submitting run asynchronously.
 */
package com.alvivo.uushow.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.SiginNowAdapter;
import com.alvivo.uushow.ui.GridImageActivity;
import com.alvivo.uushow.ui.NewActivityPayForActivity;
import com.alvivo.uushow.ui.activity.ActivityDescription;
import com.alvivo.uushow.ui.activity.ActivityFeedback;
import com.alvivo.uushow.ui.activity.NewEventEntranceActivity;
import com.alvivo.uushow.ui.activity.NewEventRegistrationActviity;
import com.alvivo.uushow.ui.activity.NewMyEventActivcity;
import com.alvivo.uushow.ui.activity.SiginDetailActivity;
import com.alvivo.uushow.ui.activity.SiginNowActivity;
import com.alvivo.uushow.util.JumpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alipay.sdk.app.PayTask;
import standin.server.ActivityActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Details and description, sign-up with the form and a code, paying (unpaid), the picture sign-up. */
public class SignUpTest extends ActivitiesTestBase {

    /**
     * getNextStartedActivity consumes the intent it returns, so the one found is kept in the
     * array. The method returns null if nothing starts within 5 s, because waitFor's result is
     * ignored.
     */
    private static Intent waitForStart(Activity a) {
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    private static SiginDetailActivity detail(Object id) {
        // Goes through JumpUtil from a plain launcher, so the detail screen receives exactly the
        // intent the app builds.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.jumpSiginDetailActivity(launcher, String.valueOf(id), null, null, null);
        return Robolectric.buildActivity(SiginDetailActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    private static String signText(SiginDetailActivity d) {
        return ((Button) d.findViewById(R.id.sigin)).getText().toString();
    }

    /** The logged-in user's sign-up form for an activity. */
    private static SiginNowActivity signUpForm(Map<String, Object> activity) {
        // Passes the created activity's "ativityId" value as a string under activity_id.
        return Robolectric.buildActivity(SiginNowActivity.class,
                new Intent().putExtra("activity_id", String.valueOf(activity.get("ativityId")))).setup().get();
    }

    /** The form's adapter, once its rows have arrived. */
    private static SiginNowAdapter formAdapter(SiginNowActivity a) {
        ListView lv = a.findViewById(R.id.lv_mian);
        // Waits until the list has wrapped its adapter in a HeaderViewListAdapter and shows six
        // rows, then unwraps it to the form adapter.
        assertTrue(waitFor(() -> lv.getAdapter() instanceof HeaderViewListAdapter && lv.getAdapter().getCount() == 6, 5000));
        return (SiginNowAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** The sign-up form, its rows bound in order; returns the input views the screen submits. */
    private static List<View> form(SiginNowActivity a) {
        SiginNowAdapter adapter = formAdapter(a);
        ListView lv = a.findViewById(R.id.lv_mian);
        // Binding starts at the size of getData and calls getView for each remaining row, so the
        // returned input list is complete even when the screen had bound only some rows.
        for (int i = adapter.getData().size(); i < adapter.getCount(); i++) adapter.getView(i, null, lv);
        return adapter.getData();
    }

    private static void submit(SiginNowActivity a) {
        ListView lv = a.findViewById(R.id.lv_mian);
        // Row 5, the last of the six, holds the submit button. getView builds it fresh from a null
        // convertView, and the click goes to that fresh row's button.
        lv.getAdapter().getView(5, null, lv).findViewById(R.id.bnt_submit).performClick();
    }

    /** Fills name and phone and asks for a code; returns the code the server sent. */
    private static String fillAndGetCode(List<View> inputs, String phone) {
        ((EditText) inputs.get(0)).setText("Bob");
        ((EditText) inputs.get(2)).setText(phone);
        ((View) inputs.get(2).getParent()).findViewById(R.id.btn_get_code).performClick();
        // The code is read from the server's record for that phone, not from the screen. Polling
        // covers the asynchronous request sent by the button click.
        assertTrue(waitFor(() -> ActivityActions.lastCode(server, phone) != null, 5000));
        return ActivityActions.lastCode(server, phone);
    }

    /**
     * A paid activity with price "20". Signing up opens the pay screen with the new enrollment id,
     * and a failed payment leaves the detail button on "去支付". Paying with PayTask's test flag set
     * turns the button into "已报名".
     */
    @Test
    public void paidSignUpGoesToPaymentAndStaysUnpaid() {
        int owner = newUser("owner");
        Map<String, Object> c = ActivityActions.createActivity(server, owner, "Paid run", 1, "20");
        int me = newUser("runner");
        login(me);

        SiginDetailActivity d = detail(c.get("ativityId"));
        WebView page = d.findViewById(R.id.webview);
        // Waits for the page load before checking the button label, and checks that the page URL
        // carries this activity's id.
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadedUrl() != null, 5000));
        assertEquals("立即报名", signText(d));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("ativityId=" + c.get("ativityId")));
        d.findViewById(R.id.sigin).performClick();
        // The jump to the form happens inside the click, so the started intent is read with no
        // wait.
        Intent now = shadowOf(d).getNextStartedActivity();
        assertEquals(SiginNowActivity.class.getName(), now.getComponent().getClassName());

        SiginNowActivity a = Robolectric.buildActivity(SiginNowActivity.class, now).setup().get();
        List<View> inputs = form(a);
        String code = fillAndGetCode(inputs, "13600000001");
        ((EditText) inputs.get(3)).setText(code);
        submit(a);
        Intent pay = waitForStart(a);
        assertEquals(NewActivityPayForActivity.class.getName(), pay.getComponent().getClassName());
        // The enrollment is found by user id. Its circleEnrollId must reach the pay screen as
        // contestUserId, and its first item holds the name typed into row 0.
        Map<String, Object> enroll = server.store.find("circle_enroll", e -> Store.num(e.get("user_id")) == me);
        assertEquals(String.valueOf(enroll.get("circleEnrollId")), pay.getStringExtra("contestUserId"));
        assertEquals("Bob", ((Map<?, ?>) ((List<?>) enroll.get("items")).get(0)).get("value"));

        NewActivityPayForActivity p = Robolectric.buildActivity(NewActivityPayForActivity.class, pay).setup().get();
        assertTrue(waitFor(() -> "Paid run".equals(((TextView) p.findViewById(R.id.title)).getText().toString()), 5000));
        assertEquals("￥20", ((TextView) p.findViewById(R.id.money)).getText().toString());
        p.findViewById(R.id.eventdata_comment).performClick();
        // Without the test flag the payment fails with this toast, and the enrollment stays
        // unpaid, as the next detail screen shows.
        assertTrue(waitFor(() -> ShadowToast.showedToast("支付未完成"), 5000));
        SiginDetailActivity again = detail(c.get("ativityId"));
        assertTrue(waitFor(() -> "去支付".equals(signText(again)), 5000));

        // only a test's own call makes the payment stand-in pay
        again.findViewById(R.id.sigin).performClick();
        Intent payAgain = shadowOf(again).getNextStartedActivity();
        // Paying again reuses the same enrollment id instead of creating a new one.
        assertEquals(pay.getStringExtra("contestUserId"), payAgain.getStringExtra("contestUserId"));
        NewActivityPayForActivity p2 = Robolectric.buildActivity(NewActivityPayForActivity.class, payAgain).setup().get();
        assertTrue(waitFor(() -> "￥20".equals(((TextView) p2.findViewById(R.id.money)).getText().toString()), 5000));
        // The finally block clears the flag even if the wait fails, so later tests start unpaid.
        PayTask.setTestPaid(true);
        try {
            p2.findViewById(R.id.eventdata_comment).performClick();
            // A successful payment finishes the pay screen.
            assertTrue(waitFor(p2::isFinishing, 5000));
        } finally {
            PayTask.setTestPaid(false);
        }
        SiginDetailActivity paid = detail(c.get("ativityId"));
        assertTrue(waitFor(() -> "已报名".equals(signText(paid)), 5000));
    }

    /**
     * A free activity with price "0". A wrong code and a missing name are each refused with their
     * own toast and nothing is stored. Once both are right, the form jumps to NewMyEventActivcity
     * and the detail button reads "已报名".
     */
    @Test
    public void freeSignUpIsRefusedWithAWrongCodeOrAMissingNameThenDone() {
        int owner = newUser("owner2");
        Map<String, Object> c = ActivityActions.createActivity(server, owner, "Free talk", 2, "0");
        int me = newUser("listener");
        login(me);
        SiginNowActivity a = signUpForm(c);
        List<View> inputs = form(a);
        String code = fillAndGetCode(inputs, "13600000002");

        ((EditText) inputs.get(3)).setText("bad");
        submit(a);
        assertTrue(waitFor(() -> ShadowToast.showedToast("验证码错误"), 5000));
        ((EditText) inputs.get(0)).setText("");
        ((EditText) inputs.get(3)).setText(code);
        // The correct code is back in place, so only the empty name is refused here.
        submit(a);
        assertTrue(waitFor(() -> ShadowToast.showedToast("请填写姓名"), 5000));
        // Proves that neither refused submit stored an enrollment.
        assertNull(server.store.find("circle_enroll", e -> Store.num(e.get("user_id")) == me));

        ((EditText) inputs.get(0)).setText("Cat");
        // The same input views are reused, and the code is still accepted after the two refused
        // submits.
        submit(a);
        Intent next = waitForStart(a);
        assertEquals(NewMyEventActivcity.class.getName(), next.getComponent().getClassName());
        assertNotNull(server.store.find("circle_enroll", e -> Store.num(e.get("user_id")) == me));
        SiginDetailActivity d = detail(c.get("ativityId"));
        assertTrue(waitFor(() -> "已报名".equals(signText(d)), 5000));
    }

    /**
     * A screen 160dp tall binds only the first form rows. After notifyDataSetChanged rebinds them
     * in their views, the stored first item must still be the name "Bob", so each input stays tied
     * to its own field.
     */
    @Test
    @Config(qualifiers = "h160dp")
    public void aShortScreenFormBoundAgainSendsEachFieldUnderItsOwnName() {
        int owner = newUser("owner3");
        Map<String, Object> c = ActivityActions.createActivity(server, owner, "Night walk", 2, "0");
        int me = newUser("walker");
        login(me);
        SiginNowActivity a = signUpForm(c);
        SiginNowAdapter adapter = formAdapter(a);
        // The short screen shows only the first rows; the list then binds them again in their views.
        adapter.notifyDataSetChanged();
        // waitFor on a condition that is never true acts as a fixed 50 ms pause, giving the list
        // time to handle the data change.
        waitFor(() -> false, 50);
        List<View> inputs = form(a);
        ((EditText) inputs.get(3)).setText(fillAndGetCode(inputs, "13600000003"));
        submit(a);
        // The result is ignored. The call only waits until the submit has gone through before the
        // store is read.
        waitForStart(a);
        Map<String, Object> enroll = server.store.find("circle_enroll", e -> Store.num(e.get("user_id")) == me);
        assertEquals("Bob", ((Map<?, ?>) ((List<?>) enroll.get("items")).get(0)).get("value"));
    }

    /**
     * The description page loads from the server's base URL, and its right button opens the
     * feedback form. The form refuses a short question and then a malformed email, and stores the
     * message with the user's id once both pass.
     */
    @Test
    public void descriptionShowsTheServedPageAndFeedbackIsStored() {
        int me = newUser("critic");
        login(me);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.jumpActivityDescription(launcher, 1);
        ActivityDescription desc = Robolectric.buildActivity(ActivityDescription.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        WebView web = desc.findViewById(R.id.webview);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl()));
        desc.findViewById(R.id.tv_right_btn).performClick();
        Intent fb = shadowOf(desc).getNextStartedActivity();
        assertEquals(ActivityFeedback.class.getName(), fb.getComponent().getClassName());

        ActivityFeedback f = Robolectric.buildActivity(ActivityFeedback.class, fb).setup().get();
        ((EditText) f.findViewById(R.id.et_question)).setText("too short");
        f.findViewById(R.id.btn_comment).performClick();
        // "too short" has 9 characters, one fewer than the 10 the toast asks for. The check runs
        // inside the click, so lastToast is read with no wait.
        assertEquals("问题描述字数不得少于10个字", lastToast());
        ((EditText) f.findViewById(R.id.et_question)).setText("The list takes long to load");
        ((EditText) f.findViewById(R.id.et_email)).setText("not-a-mail");
        f.findViewById(R.id.btn_comment).performClick();
        // The question is now long enough, so the email check is the one reached.
        assertEquals("请输入正确的邮箱地址", lastToast());
        ((EditText) f.findViewById(R.id.et_email)).setText("a@b.com");
        f.findViewById(R.id.btn_comment).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("提交成功"), 5000));
        // Row 0 is taken as this submission, so the feedback table must be empty when the test
        // starts.
        Map<String, Object> row = server.store.table("circle_feedback").get(0);
        assertEquals("The list takes long to load", row.get("message"));
        assertEquals(me, Store.num(row.get("user_id")));
    }

    /**
     * The picture sign-up checks the code, asks for a picture, uploads the picked file, and then
     * signs up. The activity id given under INTENT_FLAG_OBJECT ends up in the stored signup row.
     */
    @Test
    public void pictureSignUpChecksTheCodeUploadsToTheServerAndSignsUp() throws Exception {
        int me = newUser("entrant");
        login(me);
        NewEventRegistrationActviity a = Robolectric.buildActivity(NewEventRegistrationActviity.class,
                new Intent().putExtra("INTENT_FLAG_OBJECT", 7).putExtra("title", "Contest")).setup().get();
        String phone = "13600000003";
        ((EditText) a.findViewById(R.id.et_column_name)).setText(phone);
        a.findViewById(R.id.btn_get_code).performClick();
        assertTrue(waitFor(() -> ActivityActions.lastCode(server, phone) != null, 5000));

        ((EditText) a.findViewById(R.id.et_code)).setText("bad");
        // A wrong code is refused when the photo button is pressed, so the code is checked before
        // any picture is picked.
        a.findViewById(R.id.btn_photo).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("验证码错误"), 5000));
        ((EditText) a.findViewById(R.id.et_code)).setText(ActivityActions.lastCode(server, phone));
        a.findViewById(R.id.registration_btn).performClick();
        // Registering without a picture is refused inside the click, so the toast is read with no
        // wait.
        assertEquals("请选择图片", lastToast());
        // With the right code, the same photo button now opens GridImageActivity.
        a.findViewById(R.id.btn_photo).performClick();
        Intent grid = waitForStart(a);
        assertEquals(GridImageActivity.class.getName(), grid.getComponent().getClassName());

        File pic = new File(a.getCacheDir(), "entry.png");
        // A real PNG file is written, because the upload reads it from disk.
        CreateActivityTest.writePng(pic);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(pic.getPath());
        // Delivers the picked path under "listString", as if the grid screen returned it.
        shadowOf(a).receiveResult(grid, 200, new Intent().putStringArrayListExtra("listString", picked));
        TextView photo = a.findViewById(R.id.photo);
        // The longer 10 s wait covers the upload, after which the server holds one applicant row.
        assertTrue(waitFor(() -> "已选择图片".equals(photo.getText().toString()), 10000));
        assertEquals(1, server.store.table("activity_applicant").size());

        a.findViewById(R.id.registration_btn).performClick();
        Intent next = waitForStart(a);
        assertEquals(NewEventEntranceActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> row = server.store.table("activity_signup").get(0);
        // The 7 passed under INTENT_FLAG_OBJECT is stored as activity_id.
        assertEquals(7, Store.num(row.get("activity_id")));
        assertEquals(me, Store.num(row.get("user_id")));
    }
}
