/*
 * Drives the profile edit page, opened as a SimpleBackActivity page, item by item: each row opens
 * an editor or picker whose choice is saved to the user's row in server and shown back on the edit
 * page. Each test logs in, opens PERSON_INFO_EDIT and waits for the nick name to arrive from the
 * server before acting. The nick-name editor is a separate activity, so the test opens the intent
 * the edit page started and hands the editor's result back by hand.
 */
package com.alvivo.uushow.people;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.ui.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.UserActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit one's profile item by item. */
public class ProfileEditTest extends PeopleTestBase {

    @Test
    public void editNickNameSexAndDistrict() {
        int me = logIn("13720000001", "abc123", "旧名");
        // The test treats row as the map server keeps: it later reads nick_name from it after the
        // save. Setting sex to 0 before the page opens is why the page first shows 女.
        Map<String, Object> row = UserActions.user(server, me);
        row.put("sex", "0");
        SimpleBackActivity edit = page(SimpleBackPage.PERSON_INFO_EDIT, null);
        assertTrue(waitText(edit, R.id.tv_nick_name, "旧名"));
        assertEquals("女", text(edit, R.id.tv_sex));

        // Nick name on its own page; its result comes back to the edit page.
        edit.findViewById(R.id.llayout_item_nick_name).performClick();
        // started consumes the edit page's start intent; that same intent is passed to
        // receiveResult later so the result matches the request.
        Intent toItem = started(edit, SimpleBackActivity.class);
        Activity item = open(toItem);
        ((EditText) item.findViewById(R.id.tv_content)).setText("新名");
        item.findViewById(R.id.tv_right_btn).performClick();
        // The editor finishes after saving, so once it is finishing the row already holds the new
        // name.
        assertTrue(waitFor(item::isFinishing, 5000));
        assertEquals("新名", row.get("nick_name"));
        // Robolectric does not route the editor's result to the edit page, so it is fed back by
        // hand; the page then shows the new name without reloading.
        shadowOf(edit).receiveResult(toItem, Activity.RESULT_OK, shadowOf(item).getResultIntent());
        assertEquals("新名", text(edit, R.id.tv_nick_name));

        // Sex: the wheel opens on 男.
        edit.findViewById(R.id.llayout_item_sex).performClick();
        // OK is pressed with the wheel untouched, so its starting value is saved: the label goes
        // from 女 to 男 and the stored sex from 0 to 1.
        edit.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitText(edit, R.id.tv_sex, "男"));
        assertEquals("1", row.get("sex"));
    }

    @Test
    public void districtFromTheAreaList() {
        int me = logIn("13720000002", "abc123", "地区");
        SimpleBackActivity edit = page(SimpleBackPage.PERSON_INFO_EDIT, null);
        assertTrue(waitText(edit, R.id.tv_nick_name, "地区"));
        edit.findViewById(R.id.llayout_item_district).performClick();
        // The area wheels are inflated only after the row is tapped, so the test waits for
        // province_wv to exist before pressing OK.
        assertTrue(waitFor(() -> edit.findViewById(R.id.province_wv) != null, 5000));
        edit.findViewById(R.id.btn_ok).performClick();
        // With the wheels untouched, OK keeps their first choices; the label joins province and
        // city with a full-width space.
        assertTrue(waitText(edit, R.id.tv_district, "广东　广州"));
        Map<String, Object> row = UserActions.user(server, me);
        assertEquals(19, row.get("province_id"));
        assertEquals("广州", row.get("city_name"));
    }

    @Test
    public void avatarFromGalleryIsUploaded() {
        int me = logIn("13720000003", "abc123", "头像");
        SimpleBackActivity edit = page(SimpleBackPage.PERSON_INFO_EDIT, null);
        assertTrue(waitText(edit, R.id.tv_nick_name, "头像"));
        edit.findViewById(R.id.rlayout_item_avatar).performClick();
        edit.findViewById(R.id.picture).performClick();
        // Tapping the avatar row and then picture starts a gallery pick, checked by its
        // ACTION_PICK action.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked content URI goes back to the page, which then starts the crop action; the
        // crop result carries the image as a bitmap in the data extra.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The upload runs in the background, so the test polls until the stored avatar address
        // contains /files/.
        assertTrue(waitFor(() -> String.valueOf(UserActions.user(server, me).get("avatar")).contains("/files/"), 5000));
    }

    @Test
    public void itemEditChecksInput() {
        logIn("13720000004", "abc123", "检查");
        // A second user already holds the nick name tried last, so the server refuses it as taken.
        user("13720000005", "已占用");
        SimpleBackActivity edit = page(SimpleBackPage.PERSON_INFO_EDIT, null);
        assertTrue(waitText(edit, R.id.tv_nick_name, "检查"));
        edit.findViewById(R.id.llayout_item_nick_name).performClick();
        Activity item = open(started(edit, SimpleBackActivity.class));
        EditText content = item.findViewById(R.id.tv_content);
        // Three refusals in turn: empty text, a single character, then a name in use. Only the
        // last needs a server reply, which is why only it is awaited.
        item.findViewById(R.id.tv_right_btn).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        content.setText("a");
        item.findViewById(R.id.tv_right_btn).performClick();
        assertEquals("请输入昵称，至少两个字", ShadowToast.getTextOfLatestToast());
        content.setText("已占用");
        item.findViewById(R.id.tv_right_btn).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("该昵称已被使用"), 5000));
        // After every refusal the editor stays open.
        assertFalse(item.isFinishing());
    }
}
