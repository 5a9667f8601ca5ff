/*
 * Exercises an activity's discussion screen, `CommunicationActivity`, against rows put straight
 * into the server's store. `post` writes a top-level post, and `ReviewTest.enroll` gives a user a
 * sign-up so they may reply. The list is read through `holder`, which forces the RecyclerView to
 * lay out so that row 0 (the activity header) and row 1 (the post) can be found. The main test
 * replies with a mention chosen in `SelectContactsActivity`, replies with a picture, then praises
 * the post and the activity, checking the stored rows each time. Other tests cover posting from
 * the comment screen, the non-member refusal and the emoji delete key.
 */
package com.alvivo.uushow.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.SelectContactsAdapter;
import com.alvivo.uushow.ui.CommunicationActivity;
import com.alvivo.uushow.ui.GridImageActivity;
import com.alvivo.uushow.ui.PublishCommentActivity;
import com.alvivo.uushow.ui.activity.SelectContactsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.ActivityActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discussion: a reply with a mention, praise of a post and of the activity, the non-member's refusal. */
public class DiscussionTest extends ActivitiesTestBase {

    /**
     * Inserts a top-level post of type "1" with no mention, pictures or video and the current time
     * in seconds. Replies made through the screen are stored as type "2".
     */
    private static Map<String, Object> post(Map<String, Object> c, int userId, String text) {
        Map<String, Object> m = server.store.insert("circle_commun", "comment_id", Store.row("ativityId", c.get("ativityId"),
                "user_id", userId, "type", "1", "content", text, "at", "", "pictureList", new ArrayList<>(),
                "video_url", "", "cover_avatar", "", "time", (int) (System.currentTimeMillis() / 1000), "guest_id", 0));
        // The id exists only after the insert, so `p_id` is set afterwards to the post's own
        // `comment_id`. The reply check later compares against it.
        m.put("p_id", m.get("comment_id"));
        return m;
    }

    private static RecyclerView.ViewHolder holder(CommunicationActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.pai_recycler);
        // An unlaid-out RecyclerView has no view holders, so it is measured and laid out at a
        // fixed 480×2000 before the lookup. Without this every position would come back null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        // Returns null when the position is not laid out or not yet loaded, so callers poll with
        // `waitFor`.
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** The user taps into the input, which takes the focus (Robolectric reports it as the activity's focus when told). */
    private static void focus(CommunicationActivity a, View input) {
        input.requestFocus();
        // Marks the view as the activity's focus, which the send and picture paths read from the
        // activity.
        shadowOf(a).setCurrentFocus(input);
    }

    private static CommunicationActivity open(Map<String, Object> c) {
        // The id is passed as a string extra named `activity_id`.
        return Robolectric.buildActivity(CommunicationActivity.class,
                new Intent().putExtra("activity_id", String.valueOf(c.get("ativityId")))).setup().get();
    }

    /** Text of a view in the discussion's header (row 0 of the list). */
    private static String header(CommunicationActivity a, int id) {
        RecyclerView.ViewHolder h = holder(a, 0);
        // Returns null until row 0 exists, so `waitFor` can poll this until the header is bound.
        return h == null ? null : ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void memberRepliesWithAMentionAndAPictureAndPraisesThePostAndTheActivity() throws Exception {
        int owner = newUser("leader");
        Map<String, Object> c = ActivityActions.createActivity(server, owner, "Book club", 2, "0");
        Map<String, Object> p = post(c, owner, "Welcome");
        int me = newUser("reader");
        // The reader gets a sign-up row, which lets replies through, unlike the stranger in the
        // non-member test.
        ReviewTest.enroll(c, me, "Rae");
        int friend = newUser("pal");
        login(me);

        CommunicationActivity a = open(c);
        assertTrue(waitFor(() -> "Book club".equals(header(a, R.id.title)), 5000));
        // Row 1 is the owner's post. Tapping its comment button must open the input bar.
        assertTrue(waitFor(() -> holder(a, 1) != null, 5000));
        holder(a, 1).itemView.findViewById(R.id.comment).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.comment_view).getVisibility());

        a.findViewById(R.id.at).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectContactsActivity.class.getName(), pick.getComponent().getClassName());
        SelectContactsActivity contacts = Robolectric.buildActivity(SelectContactsActivity.class, pick).setup().get();
        ListView lv = contacts.findViewById(R.id.lv_main);
        // Waits for at least three contacts to load before the empty-confirm check.
        assertTrue(waitFor(() -> lv.getAdapter().getCount() >= 3, 5000));
        // Confirming with nobody selected gives a toast and does not finish the picker.
        contacts.findViewById(R.id.tv_right_btn).performClick();
        assertEquals("请选择用户", lastToast());
        SelectContactsAdapter people = (SelectContactsAdapter) lv.getAdapter();
        ((EditText) contacts.findViewById(R.id.et_search)).setText("pa");
        assertTrue(waitFor(() -> people.getCount() == 1 && people.getItem(0).getUser_id() == friend, 5000));
        int palRow = -1;
        for (int i = 0; i < people.getCount(); i++) if (people.getItem(i).getUser_id() == friend) palRow = i;
        lv.performItemClick(null, palRow, palRow);
        contacts.findViewById(R.id.tv_right_btn).performClick();
        // Delivers the picker's own result code and intent back to the discussion, as returning
        // from it would.
        shadowOf(a).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        EditText input = a.findViewById(R.id.activity_inputed);
        assertTrue(input.getText().toString().startsWith("@pal "));

        input.append("see you");
        focus(a, input);
        // The send button reads the input only while it holds focus. A successful send hides the
        // input bar.
        a.findViewById(R.id.activity_send).performClick();
        assertTrue(waitFor(() -> a.findViewById(R.id.comment_view).getVisibility() == View.GONE, 5000));
        Map<String, Object> reply = server.store.find("circle_commun", m -> "2".equals(m.get("type")));
        assertNotNull(reply);
        assertEquals("@pal see you", reply.get("content"));
        // The mention is stored as the friend's user id in `at`, and the reply points at the post
        // through `p_id`.
        assertEquals(String.valueOf(friend), reply.get("at"));
        assertEquals(Store.num(p.get("comment_id")), Store.num(reply.get("p_id")));

        // Reopens the reply bar on the same post, then taps its photo button, which starts the
        // picture grid.
        holder(a, 1).itemView.findViewById(R.id.comment).performClick();
        a.findViewById(R.id.photo).performClick();
        Intent grid = shadowOf(a).getNextStartedActivity();
        assertEquals(GridImageActivity.class.getName(), grid.getComponent().getClassName());
        File pic = new File(a.getCacheDir(), "reply.png");
        CreateActivityTest.writePng(pic);
        focus(a, a.findViewById(R.id.activity_inputed));
        // The picture is returned with result code 200 under the `pictureuri` extra, and the
        // screen sends it as a reply with the input focused. Exactly one stored comment must then
        // carry a picture.
        shadowOf(a).receiveResult(grid, 200, new Intent().putExtra("pictureuri", pic.getPath()));
        assertTrue(waitFor(() -> server.store.select("circle_commun", m -> !((List<?>) m.get("pictureList")).isEmpty()).size() == 1, 5000));

        // Praising the post updates its count to 1 and adds one `circle_commun_praise` row.
        holder(a, 1).itemView.findViewById(R.id.goodno).performClick();
        assertTrue(waitFor(() -> "1".equals(((TextView) holder(a, 1).itemView.findViewById(R.id.goodno)).getText().toString()), 5000));
        assertEquals(1, server.store.table("circle_commun_praise").size());

        // The header's praise button praises the activity itself, stored in `circle_praise` for
        // this user.
        holder(a, 0).itemView.findViewById(R.id.add_good).performClick();
        assertTrue(waitFor(() -> "1".equals(header(a, R.id.goodno)), 5000));
        assertEquals(1, server.store.select("circle_praise", r -> Store.num(r.get("user_id")) == me).size());
    }

    /** A member of a new activity opens its discussion and taps the activity's comment button. */
    private CommunicationActivity memberTapsComment(String title) {
        Map<String, Object> c = ActivityActions.createActivity(server, newUser("leader"), title, 2, "0");
        int me = newUser("member");
        ReviewTest.enroll(c, me, "Sam");
        login(me);
        CommunicationActivity a = open(c);
        assertTrue(waitFor(() -> title.equals(header(a, R.id.title)), 5000));
        // Row 0's comment button belongs to the activity header. It starts the comment screen for
        // a result, not the inline bar.
        holder(a, 0).itemView.findViewById(R.id.comment).performClick();
        return a;
    }

    @Test
    public void memberPostsFromTheCommentScreenIntoTheDiscussion() {
        CommunicationActivity a = memberTapsComment("Run club");
        Intent write = shadowOf(a).getNextStartedActivityForResult().intent;
        // Only `create()` is run, and the calling activity is set by hand so the comment screen
        // has a caller to finish back to.
        PublishCommentActivity publish = Robolectric.buildActivity(PublishCommentActivity.class, write).create().get();
        shadowOf(publish).setCallingActivity(new ComponentName(a, CommunicationActivity.class));
        ((EditText) publish.findViewById(R.id.publish_content)).setText("See you Sunday");
        publish.findViewById(R.id.publish_send).performClick();
        // Finishing shows the post was accepted. It is stored as a top-level post of type "1".
        assertTrue(waitFor(publish::isFinishing, 5000));
        Map<String, Object> m = server.store.find("circle_commun", r -> "See you Sunday".equals(r.get("content")));
        assertNotNull(m);
        assertEquals("1", m.get("type"));
    }

    @Test
    public void nonMemberIsAskedToSignUpBeforeReplying() {
        int owner = newUser("leader2");
        Map<String, Object> c = ActivityActions.createActivity(server, owner, "Chess", 2, "0");
        post(c, owner, "Rules");
        // The stranger has no sign-up row, so tapping comment on the post must show the sign-up
        // toast and keep the input bar hidden.
        login(newUser("stranger"));
        CommunicationActivity a = open(c);
        assertTrue(waitFor(() -> holder(a, 1) != null, 5000));
        holder(a, 1).itemView.findViewById(R.id.comment).performClick();
        assertEquals("您还没有报名该活动，请报名该活动", lastToast());
        assertEquals(View.GONE, a.findViewById(R.id.comment_view).getVisibility());
    }

    @Test
    public void emojiDeleteKeyErasesOnlyTheLastTypedCharacter() {
        CommunicationActivity a = memberTapsComment("Tea club");
        EditText input = a.findViewById(R.id.activity_inputed);
        focus(a, input);
        // The face button shows the emoji pager. Laying out the whole window gives the pager its
        // child pages.
        a.findViewById(R.id.face).performClick();
        ViewGroup pager = a.findViewById(R.id.expression);
        layOut(a.getWindow().getDecorView());
        GridView faces = null; // the first face page, shown first
        // Scanning from the end and overwriting on each match leaves the GridView with the lowest
        // index, the first page.
        for (int i = pager.getChildCount() - 1; i >= 0; i--) {
            if (pager.getChildAt(i) instanceof GridView) faces = (GridView) pager.getChildAt(i);
        }
        // The first cell inserts that face's text. The last cell is the delete key.
        faces.performItemClick(null, 0, 0);
        input.append("abc");
        faces.performItemClick(null, faces.getCount() - 1, faces.getCount() - 1);
        // After "abc" is typed, delete removes only "c". The face text and "ab" stay, so a face is
        // not erased along with the typed characters.
        assertEquals("[微笑]ab", input.getText().toString());
    }
}
