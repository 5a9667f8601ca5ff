/*
 * Walks the publish screen under Robolectric. The text, cover, labels, @ mentions and location of
 * a recorded clip are set, and publishing is then checked through the server's store and its list
 * action. Base-class helpers record a clip and return the next started intent. Each later screen
 * is built by hand from such an intent, and results are fed back through the shadow's
 * receiveResult. The label-page test builds that page twice from one intent to show that an
 * accepted label persists between instances.
 */
package com.alvivo.uushow.publish;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.fragment.SelectCoverFragment;
import com.alvivo.uushow.ui.FollowActivity;
import com.alvivo.uushow.ui.MainActivity;
import com.alvivo.uushow.ui.PlayActivity;
import com.alvivo.uushow.ui.RecordingVideoActivity;
import com.alvivo.uushow.ui.SimpleBackActivity;
import com.alvivo.uushow.widget.TagListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import standin.server.StandInServer;
import standin.server.Store;
import standin.server.UserActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Record a video, choose its cover, give it a type, a label, an @ and the location, upload
 * and publish it: it shows in My videos and the home lists, and the @-ed user gets an @ message.
 * Native graphics: the @ names are drawn into the text as measured bitmaps.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishVideoTest extends PublishTestBase {

    /**
     * Counts data rows, unwrapping a header/footer wrapper; a list with no adapter yet counts as
     * 0, so waitFor can poll before loading ends.
     */
    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? 0 : a.getCount();
    }

    @Test
    public void recordedVideoIsPublishedAndListed() throws Exception {
        int me = logIn("13750000001", "abc123", "录像人");
        // A second account to be mentioned; it is created on the server without logging in as it.
        int friend = Store.num(UserActions.createUser(server, "13750000002", "abc123", "好友").get("user_id"));

        PlayActivity play = record("搞笑");
        EditText text = play.findViewById(R.id.video_edit_text);
        // The clip's type name starts the text, wrapped in # marks.
        assertEquals("#搞笑#", text.getText().toString());

        // The cover: the picker lists the recorder's frames; a tap chooses one.
        play.findViewById(R.id.video_cover).performClick();
        // The cover button starts SimpleBackActivity on the SELECT_COVER page, with the frame
        // paths in the args bundle under cover_array.
        Intent coverPage = nextStarted(play);
        assertEquals(SimpleBackPage.SELECT_COVER.getValue(), coverPage.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        SimpleBackActivity cover = Robolectric.buildActivity(SimpleBackActivity.class, coverPage).setup().get();
        RecyclerView frames = cover.findViewById(R.id.id_recyclerview_horizontal);
        // One frame is expected; tapping it sets the static cover_img to the first path in
        // cover_array.
        assertTrue(waitFor(() -> frames.getChildCount() == 1, 5000));
        frames.getChildAt(0).performClick();
        String[] shots = coverPage.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).getStringArray("cover_array");
        assertEquals(shots[0], SelectCoverFragment.cover_img);

        // A hot label from the server.
        TagListView tags = play.findViewById(R.id.tagview);
        // Hot labels load asynchronously; the one matching 萌宠 is clicked and appended after the
        // type without # marks.
        assertTrue(waitFor(() -> tags.getChildCount() > 0, 5000));
        for (int i = 0; i < tags.getChildCount(); i++) {
            if ("萌宠".equals(((TextView) tags.getChildAt(i)).getText().toString())) tags.getChildAt(i).performClick();
        }
        assertEquals("#搞笑#萌宠", text.getText().toString());

        // @ a user chosen among the people one follows.
        play.findViewById(R.id.send_orther).performClick();
        Intent pick = nextStarted(play);
        assertEquals(FollowActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's result is fed back directly with cid and name extras, and the name is
        // inserted into the text.
        shadowOf(play).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("cid", String.valueOf(friend)).putExtra("name", "好友"));
        assertTrue(text.getText().toString().contains("好友"));

        // The location from the device.
        play.findViewById(R.id.position_ll).performClick();
        TextView place = play.findViewById(R.id.my_postion_text);
        // The location text fills from the device position, which resolves to this district in the
        // test environment.
        assertTrue(waitFor(() -> "北京市东城区".equals(place.getText().toString()), 5000));

        // Publishing uploads and then finishes the screen, hence the longer 10-second wait.
        play.findViewById(R.id.iv_right_btn).performClick();
        assertTrue(waitFor(play::isFinishing, 10000));
        assertEquals("上传成功，请等待审核！", lastToast());
        List<Map<String, Object>> mine = videosBy(me);
        assertEquals(1, mine.size());
        Map<String, Object> v = mine.get(0);
        // The description starts with type, label and mention in that order; the stored type_id is
        // 1.
        assertTrue(String.valueOf(v.get("video_describe")).startsWith("#搞笑#萌宠好友"));
        assertEquals(1, Store.num(v.get("type_id")));
        assertTrue(String.valueOf(v.get("video_url")).endsWith(".mp4?token="));
        assertEquals(1, ((List<?>) v.get("at_list")).size());
        // The store is read under its lock, and exactly one "ait" message goes from this user to
        // the friend.
        synchronized (server.store) {
            assertEquals(1, server.store.select("info", r -> "ait".equals(r.get("kind"))
                    && Store.num(r.get("to_user_id")) == friend && Store.num(r.get("ait_user_id")) == me).size());
        }

        // It opens My videos, which lists it; the home list has it too.
        Intent myVideos = nextStarted(play);
        // After publishing the app starts SimpleBackActivity on the MY_VEDIO page, which lists the
        // one video.
        assertEquals(SimpleBackPage.MY_VEDIO.getValue(), myVideos.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, myVideos).setup().get();
        ListView list = page.findViewById(R.id.lv_mian);
        assertTrue(waitFor(() -> rows(list) == 1, 5000));
        // The home list is checked by calling the hotList action on the server directly with
        // type_id "1", without building the home screen.
        StandInServer.Request req = new StandInServer.Request();
        req.server = server;
        req.params.put("type_id", "1");
        List<?> home = (List<?>) server.action("videoApi!hotList.action").handle(req).get("video_list");
        assertEquals(1, home.size());
    }

    @Test
    public void moreLabelOpensTheLabelPage() {
        logIn("13750000003", "abc123", "标签");
        // The home screen's record button, the recorder, then the publish screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each screen is built from the intent its predecessor started: home record button, then
        // the recorder, then the publish screen.
        main.findViewById(R.id.pai_img).performClick();
        RecordingVideoActivity recorder = Robolectric.buildActivity(RecordingVideoActivity.class, nextStarted(main)).setup().get();
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, nextStarted(recorder)).setup().get();
        TagListView tags = play.findViewById(R.id.tagview);
        assertTrue(waitFor(() -> tags.getChildCount() > 0, 5000));
        // The server's hot labels end with "更多", which opens the label page.
        TextView more = (TextView) tags.getChildAt(tags.getChildCount() - 1);
        assertEquals("更多", more.getText().toString());
        more.performClick();
        Intent open = nextStarted(play);
        assertEquals(SimpleBackPage.ADD_MY_LABEL.getValue(), open.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        ActivityController<SimpleBackActivity> c = Robolectric.buildActivity(SimpleBackActivity.class, open).setup();
        SimpleBackActivity page = c.get();
        ViewGroup hot = page.findViewById(R.id.tagview);
        assertTrue(waitFor(() -> hot.getChildCount() > 0, 5000));
        assertNotEquals("更多", ((TextView) hot.getChildAt(hot.getChildCount() - 1)).getText().toString());

        EditText label = page.findViewById(R.id.my_label_ed);
        label.setText("有 空格");
        // onRightTvClick checks the entry: first a space is rejected, then an empty entry.
        page.onRightTvClick();
        assertEquals("标签不能包含空格！", lastToast());
        label.setText("");
        page.onRightTvClick();
        assertEquals("标签不能为空！", lastToast());

        // A hot label is taken and handed back to the video's text.
        hot.getChildAt(0).performClick();
        // Tapping a hot label copies its text into the entry box.
        String picked = label.getText().toString();
        assertEquals(((TextView) hot.getChildAt(0)).getText().toString(), picked);
        page.onRightTvClick();
        // The label page's result code and intent are handed back to the publish screen by hand,
        // which sets the text to the label in # marks.
        shadowOf(play).receiveResult(open, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("#" + picked + "#", ((TextView) play.findViewById(R.id.video_edit_text)).getText().toString());
        // The first page is taken through pause, stop and destroy before a second one is built
        // from the same intent, which lists the one accepted label as history.
        c.pause().stop().destroy();

        // The page keeps what was entered as history.
        SimpleBackActivity again = Robolectric.buildActivity(SimpleBackActivity.class, open).setup().get();
        ListView history = again.findViewById(R.id.lv_history_record);
        assertTrue(waitFor(() -> history.getAdapter() != null, 5000));
        assertEquals(1, history.getAdapter().getCount());
    }

    @Test
    public void aFileHandedToPlayOpensThePublishPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // PlayActivity.play starts the publish screen for a file path and a name; the text still
        // starts empty, so the name passed is not placed in it.
        PlayActivity.play(from, "/sdcard/clip.mp4", "片段");
        PlayActivity p = Robolectric.buildActivity(PlayActivity.class, nextStarted(from)).setup().get();
        assertEquals("", ((EditText) p.findViewById(R.id.video_edit_text)).getText().toString());
    }
}
