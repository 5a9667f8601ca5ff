/*
 * Drives the create-activity screens through Robolectric against the server's store, then checks
 * the rows those screens write. One path opens the paid-activity form, saves it, finds it in the
 * created tab of My activities and deletes it from there. Another fills the full form with
 * `filledForm`: picture pick and crop, four times through `pickTime`, city, place and a phone
 * code. The save is accepted only with the right code. The rest cover the missing-phone dialog and
 * the type picker's result. `writePng` is shared with the other test classes as the picture
 * source.
 */
package com.alvivo.uushow.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.MyCreateActivityAdapter;
import com.alvivo.uushow.fragment.activity.MyCreateActivityFragment;
import com.alvivo.uushow.ui.activity.CreateActivity;
import com.alvivo.uushow.ui.activity.CreateFreeActivity;
import com.alvivo.uushow.ui.activity.NewMyEventActivcity;
import com.alvivo.uushow.ui.activity.SelectActivityTypeActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.view.WheelViewForDistric;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import standin.server.ActivityActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create an activity (free or paid, or with its picture, times and place), see it in My activities, delete it. */
public class CreateActivityTest extends ActivitiesTestBase {

    /**
     * Casts the view to EditText, so the id must name an editable field in the current layout.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the first `circle` row whose title matches, or null when there is none (the delete
     * check relies on that). Calling `title.equals` keeps rows without a title from failing the
     * match.
     */
    private static Map<String, Object> circleTitled(String title) {
        return server.store.find("circle", c -> title.equals(c.get("title")));
    }

    @Test
    public void paidActivityIsStoredListedInMyActivitiesAndDeleted() throws Exception {
        // Each test makes its own user, so the ownership check on `user_id` compares against this
        // id.
        int me = newUser("host");
        login(me);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Lets the helper build the launch intent from a bare activity, then starts the form with
        // it. With a third argument of 1 the form shows the paid title asserted below.
        JumpUtil.jumpCreateFreeActivity(launcher, null, 1);
        Intent open = shadowOf(launcher).getNextStartedActivity();
        CreateFreeActivity a = Robolectric.buildActivity(CreateFreeActivity.class, open).setup().get();
        assertEquals("创建付费活动", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        type(a, R.id.et_host_party, "Club");
        type(a, R.id.et_activity_name, "Paid walk");
        // Host and name are set but no fee is, so the save stops at the fee toast and nothing is
        // stored.
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入活动经费", lastToast());

        type(a, R.id.et_activity_money, "30");
        type(a, R.id.et_num, "5");
        // Tapping the review switch is what makes the stored `examine` equal 1 further down.
        a.findViewById(R.id.iv_activity_examine).performClick();
        a.findViewById(R.id.btn_ok).performClick();
        // The save is asynchronous, so the test polls for the next started screen instead of
        // reading it at once.
        Intent next = waitForStart(a);
        assertEquals(NewMyEventActivcity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> row = circleTitled("Paid walk");
        assertEquals("Club", row.get("host"));
        assertEquals("30", row.get("amount"));
        assertEquals(1, Store.num(row.get("examine")));
        assertEquals(me, Store.num(row.get("user_id")));

        // Changes the stored row before My activities loads. The list is fetched after this, so it
        // reads state 2.
        row.put("state", 2);
        // A `type` extra of 1 opens My activities with the created tab holding the list checked
        // below.
        NewMyEventActivcity mine = Robolectric.buildActivity(NewMyEventActivcity.class,
                new Intent().putExtra("type", 1)).setup().get();
        Fragment created = null;
        // Keeps the last fragment of that class if there are several.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) if (f instanceof MyCreateActivityFragment) created = f;
        ListView lv = created.getView().findViewById(R.id.lv_mian);
        MyCreateActivityAdapter adapter = (MyCreateActivityAdapter) lv.getAdapter();
        assertTrue(waitFor(() -> adapter.getCount() == 1, 5000));
        // A null convertView makes the adapter inflate and bind a fresh row for position 0.
        View rowView = adapter.getView(0, null, lv);
        assertEquals("Paid walk", ((TextView) rowView.findViewById(R.id.tv_activity_name)).getText().toString());
        assertEquals("收费", ((TextView) rowView.findViewById(R.id.tv_isFree)).getText().toString());

        // Deleting from the row must empty the adapter, show the no-data view and remove the
        // stored row. All three are checked together once the request returns.
        rowView.findViewById(R.id.tv_delete).performClick();
        View nodata = created.getView().findViewById(R.id.rl_nodata);
        assertTrue(waitFor(() -> adapter.getCount() == 0 && nodata.getVisibility() == View.VISIBLE, 5000));
        assertNull(circleTitled("Paid walk"));
    }

    @Test
    public void createWithPictureTimesPlaceAndCode() throws Exception {
        // `filledForm` has already sent a code to this phone. Typing that same code is what lets
        // the save through.
        CreateActivity a = filledForm("Picnic", "13700000001");
        type(a, R.id.phone_code, ActivityActions.lastCode(server, "13700000001"));
        a.findViewById(R.id.btn_sure).performClick();
        Intent next = waitForStart(a);
        assertEquals(NewMyEventActivcity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        Map<String, Object> row = circleTitled("Picnic");
        assertNotNull(row);
        // Shows the cropped picture was uploaded and its URL stored, not left as a local path.
        assertTrue(String.valueOf(row.get("ativityUrl")).startsWith("http://127.0.0.1"));
        assertEquals("Park", row.get("address"));
        // Each start time must precede its end. The sign-up window uses hours 0 and 1 and the
        // activity hours 2 and 3, all on year index 1, so each start is one hour before its end.
        assertTrue(Store.num(row.get("beginDate")) < Store.num(row.get("expiryDate")));
        assertTrue(Store.num(row.get("startDate")) < Store.num(row.get("endDate")));
    }

    @Test
    public void createIsRefusedWithoutPictureOrWithAWrongCode() throws Exception {
        // An untouched form is checked for its picture first, so the picture toast appears before
        // any other field is looked at.
        login(newUser("creator0"));
        CreateActivity empty = Robolectric.buildActivity(CreateActivity.class).setup().get();
        empty.findViewById(R.id.btn_sure).performClick();
        assertEquals("请选择图片", lastToast());

        CreateActivity a = filledForm("Wrong code", "13700000002");
        // Any value other than the recorded code is refused by the server, and no row with this
        // title may appear.
        type(a, R.id.phone_code, "000000x");
        a.findViewById(R.id.btn_sure).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("验证码错误"), 5000));
        assertNull(circleTitled("Wrong code"));
    }

    /** A logged-in user's create screen with every field filled and a code sent to phone. */
    private static CreateActivity filledForm(String title, String phone) throws Exception {
        // The user name includes the title, so every call logs in a distinct new user.
        login(newUser("creator " + title));
        CreateActivity a = Robolectric.buildActivity(CreateActivity.class).setup().get();
        // the picture: picked, then cropped into the file the crop step writes
        a.findViewById(R.id.iv_activity_theme).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answering the pick with a content URI makes the screen go on to start a crop request.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        // The crop request names the output file. The PNG is written there before the crop result
        // is delivered, so the screen finds a real image when it reads it back.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(out.getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());

        type(a, R.id.et_name, "Ann");
        type(a, R.id.activity_name, title);
        pickTime(a, R.id.rl_start_sign_time, 1, 0);
        pickTime(a, R.id.rl_end_sign_time, 1, 1);
        pickTime(a, R.id.rl_start_activity_time, 1, 2);
        pickTime(a, R.id.rl_end_activity_time, 1, 3);
        a.findViewById(R.id.rl_city).performClick();
        // The district wheels appear only after the city row is tapped and its data loads, so the
        // test waits for them.
        assertTrue(waitFor(() -> a.findViewById(R.id.province_wv) != null, 5000));
        // Confirms whatever the wheels show by default. A non-empty city text proves the choice
        // was applied.
        a.findViewById(R.id.district_select).findViewById(R.id.btn_ok).performClick();
        assertTrue(((TextView) a.findViewById(R.id.tv_city)).getText().length() > 0);
        type(a, R.id.et_address, "Park");
        type(a, R.id.et_content, "Bring food");
        type(a, R.id.activity_pay, "10");
        type(a, R.id.activity_members, "20");
        // The phone number goes into the field with this id, and the arrow button next to it asks
        // the server for a code.
        type(a, R.id.tv_activity_type, phone);
        a.findViewById(R.id.iv_turn_right).performClick();
        // Returns only once the server has recorded a code for this phone, so the caller can read
        // it with `lastCode`.
        assertTrue(waitFor(() -> ActivityActions.lastCode(server, phone) != null, 5000));
        return a;
    }

    @Test
    public void userWithoutPhoneIsAskedToBindOne() {
        int me = newUser("nophone");
        // Blanks the stored phone before login, so the create screen sees a user without one and
        // opens its dialog.
        server.store.byId("user", "user_id", me).put("phone", "");
        login(me);
        CreateActivity a = Robolectric.buildActivity(CreateActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
    }

    @Test
    public void typePickerReturnsTheChosenType() {
        SelectActivityTypeActivity a = Robolectric.buildActivity(SelectActivityTypeActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.lv_mian);
        // Waits until the grid holds one cell per `circle_type` row.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == server.store.table("circle_type").size(), 5000));
        // Confirming before any cell is chosen must give a toast and leave the screen open.
        a.onRightTvClick();
        assertEquals("请选择活动类型", lastToast());
        // Choosing position 1 must return the `tId` and `typeName` of the second `circle_type` row
        // as `typeId` and `typeName`.
        grid.performItemClick(null, 1, 1);
        a.onRightTvClick();
        assertTrue(a.isFinishing());
        Map<String, Object> t = server.store.table("circle_type").get(1);
        assertEquals(Store.num(t.get("tId")), shadowOf(a).getResultIntent().getIntExtra("typeId", 0));
        assertEquals(t.get("typeName"), shadowOf(a).getResultIntent().getStringExtra("typeName"));
    }

    /** Opens the time picker from this row, moves the year and hour wheels, and confirms. */
    private static void pickTime(Activity a, int row, int year, int hour) {
        // The date picker opens from the row, and its wheels and confirm button are looked up
        // inside `date_select` after the click.
        a.findViewById(row).performClick();
        ((WheelViewForDistric) a.findViewById(R.id.year)).setSeletion(year);
        ((WheelViewForDistric) a.findViewById(R.id.hour)).setSeletion(hour);
        a.findViewById(R.id.date_select).findViewById(R.id.btn_ok).performClick();
    }

    /**
     * Polls until the activity starts another screen. The one-element array lets the lambda keep
     * the intent it saw, and if nothing is started it stays null.
     */
    private static Intent waitForStart(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    /**
     * Makes the parent folders first, because the crop output or cache path may not exist yet.
     */
    static void writePng(File f) throws Exception {
        f.getParentFile().mkdirs();
        // A 32×32 bitmap filled with a single colour makes a small, valid PNG that the upload code
        // can decode.
        Bitmap bm = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFFF3BB1C);
        // try-with-resources closes the stream even if compress throws, so the file is complete
        // before it is read.
        try (FileOutputStream o = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
