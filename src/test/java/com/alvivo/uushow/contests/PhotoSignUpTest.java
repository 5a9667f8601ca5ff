/*
 * Walks a photo-contest sign-up end to end. The contest page starts the form, and the form refuses
 * to submit until the pictures and fields are present. A full submission opens the payment screen
 * and stores an entry. Pictures pass through a pick-then-crop exchange of results, and the
 * introduction and signature rows go through a separate edit screen whose result is handed back by
 * hand. Reopening the contest page then checks that the entrant is listed and that the sign-up
 * button is off; contestPage is also used by VoteShareTest.
 */
package com.alvivo.uushow.contests;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.EntriesActivity;
import com.alvivo.uushow.ui.NewActivityPayForActivity;
import com.alvivo.uushow.ui.NewOnLineActivity;
import com.alvivo.uushow.ui.signup.EditInfoActivity;
import com.alvivo.uushow.ui.signup.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import standin.server.ContestActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photos: sign up for a photo contest from its page with personal data and three pictures;
 * the entrant then shows among the entrants, and the form refuses a missing field.
 */
public class PhotoSignUpTest extends ContestsTestBase {

    /**
     * Package-visible so VoteShareTest can open the same page; each call builds a new activity,
     * which loads the contest afresh.
     */
    static NewOnLineActivity contestPage(Object id) {
        // The home banner opens the contest page with the banner's id, picture and title.
        return Robolectric.buildActivity(NewOnLineActivity.class, new Intent().putExtra("id", String.valueOf(id))
                .putExtra("binnerurl", server.fileUrl("banner.png")).putExtra("binnertitle", "Beauty")).setup().get();
    }

    /**
     * The crop request is only started after the pick result comes back, so the two results must
     * be delivered in this order; n gives each pick its own media URI.
     */
    private static void addPicture(SignUpActivity a, int n) {
        a.findViewById(R.id.iv_add).performClick();
        a.findViewById(R.id.picture).performClick();
        Intent pick = nextStarted(a);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/" + n)));
        Intent crop = nextStarted(a);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888)));
    }

    /** Opens the edit screen from the row, types the text and saves it back into the form. */
    private static void editInfo(SignUpActivity a, int rowId, String text) {
        a.findViewById(rowId).performClick();
        Intent edit = nextStarted(a);
        EditInfoActivity e = Robolectric.buildActivity(EditInfoActivity.class, edit).setup().get();
        ((EditText) e.findViewById(R.id.tv_content)).setText(text);
        e.findViewById(R.id.tv_right_btn).performClick();
        // Saving finishes the editor; its result code and intent are passed back to the form by
        // hand, because the two activities are built separately.
        assertTrue(e.isFinishing());
        shadowOf(a).receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void signUpWithPicturesListsTheEntrant() {
        int contest = Store.num(ContestActions.createContest(server, "Beauty", "0").get("contestBannerId"));
        int me = newUser("eve");
        login(me);
        NewOnLineActivity page = contestPage(contest);
        page.findViewById(R.id.singn).performClick();
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, nextStarted(page)).setup().get();

        // With nothing filled in, the missing pictures are reported first; after three pictures
        // are added, the next refusal is for the name.
        a.findViewById(R.id.btn_comment).performClick();
        assertEquals("请选择图片", lastToast());
        for (int i = 1; i <= 3; i++) addPicture(a, i);
        a.findViewById(R.id.btn_comment).performClick();
        assertEquals("请输入姓名", lastToast());

        type(a, R.id.et_name, "Eve");
        // Confirming the sex dialog without choosing selects '男', which is stored as sex "1".
        a.findViewById(R.id.ll_sex).performClick();
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("男", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());
        type(a, R.id.et_age, "22");
        type(a, R.id.et_height, "170");
        type(a, R.id.et_weight, "55");
        type(a, R.id.et_bust, "85");
        type(a, R.id.et_waist, "60");
        type(a, R.id.et_hipline, "88");
        type(a, R.id.et_phone, "13800001111");
        type(a, R.id.et_card, "11010119900101123X");
        type(a, R.id.et_address, "Beijing");
        editInfo(a, R.id.ll_introduce, "I like dancing");
        editInfo(a, R.id.ll_autograph, "Smile");
        a.findViewById(R.id.btn_comment).performClick();

        // A complete form opens the payment screen and passes the new entry's contestId as
        // contestUserId.
        Intent pay = nextStarted(a);
        assertEquals(NewActivityPayForActivity.class.getName(), pay.getComponent().getClassName());
        Map<String, Object> entry = server.store.find("contest_entry", e -> Store.num(e.get("user_id")) == me);
        assertNotNull(entry);
        assertEquals(String.valueOf(entry.get("contestId")), pay.getStringExtra("contestUserId"));
        assertEquals("I like dancing", entry.get("interest"));
        assertEquals("1", entry.get("sex"));
        // The third picture was uploaded, so the entry stores a server URL for it.
        assertTrue(String.valueOf(entry.get("picture3")).startsWith("http://"));

        // A free contest counts the entry: it is among the entrants, and the sign-up button is off.
        NewOnLineActivity again = contestPage(contest);
        again.findViewById(R.id.contestants).performClick();
        Intent entries = nextStarted(again);
        assertEquals(EntriesActivity.class.getName(), entries.getComponent().getClassName());
        EntriesActivity list = Robolectric.buildActivity(EntriesActivity.class, entries).setup().get();
        // VoteShareTest's helpers read the entrants list; exactly one entry, Eve's, is expected.
        assertTrue(waitFor(() -> VoteShareTest.entryCount(list) == 1, 5000));
        assertEquals("Eve", VoteShareTest.entryName(list, 0));
        // Only the button's background resource shows that it is off; a tap then starts no
        // activity.
        assertTrue(waitFor(() -> shadowOf(again.findViewById(R.id.singn).getBackground()).getCreatedFromResId()
                == R.drawable.sigin_noclick, 5000));
        again.findViewById(R.id.singn).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
