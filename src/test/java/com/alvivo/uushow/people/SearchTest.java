/*
 * Exercises the search screen for users and videos, and the follow-list picker, under Robolectric
 * against an in-process server. A search types a word into the box and fires the IME search
 * action. Results are read from the list's wrapped adapter because the list is wrapped in
 * HeaderViewListAdapter. Each searched word is kept in shared preferences under userTag or
 * videoTag. A later search screen shows that word as a history tag that searches again, so steps
 * depend on what earlier steps wrote.
 */
package com.alvivo.uushow.people;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.fragment.patanswer.SearchVideoFragment;
import com.alvivo.uushow.model.FansBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.ui.FollowActivity;
import com.alvivo.uushow.ui.SearchActivity;
import com.alvivo.uushow.util.SharedpreferncesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.PeopleActions;
import standin.server.VideoActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search users and videos with the kept history; the follow list picker. */
public class SearchTest extends PeopleTestBase {

    /**
     * A null type sends no INTENT_FLAG_TYPE extra; the first test then reads FansBean rows, so
     * that screen searches users.
     */
    private static SearchActivity search(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        if (type != null) i.putExtra("INTENT_FLAG_TYPE", type);
        return Robolectric.buildActivity(SearchActivity.class, i).setup().get();
    }

    private static void searchFor(Activity a, String word) {
        EditText box = a.findViewById(R.id.edt_content);
        box.setText(word);
        // IME_ACTION_SEARCH takes the same path as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static ListAdapter rows(Activity a) {
        // The cast holds only while the list's adapter is a HeaderViewListAdapter; the wrapped
        // adapter holds the result rows alone.
        return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
    }

    @Test
    public void searchUsersFollowAndHistory() {
        int me = logIn("13730000001", "abc123", "搜索者");
        int found = user("13730000002", "山椒君");
        // A third user whose name lacks the word, so exactly one match is expected.
        user("13730000003", "路人");

        SearchActivity a = search(null);
        searchFor(a, "山椒");
        assertTrue(waitFor(() -> rows(a).getCount() == 1, 5000));
        FansBean.ListBean row = (FansBean.ListBean) rows(a).getItem(0);
        assertEquals(found, row.getUser_id());
        // The searched word is saved under userTag.
        assertEquals("山椒", SharedpreferncesUtil.getString("userTag", ""));

        ListView l = list(a);
        // Following from the result row sets mutual_concern on that same row object to 1 and
        // stores the follow on the server.
        rows(a).getView(0, null, l).findViewById(R.id.iv_focus).performClick();
        assertTrue(waitFor(() -> row.getMutual_concern() == 1, 5000));
        assertTrue(follows(me, found));

        // The next search page lists the kept word; tapping it searches again.
        SearchActivity again = search("search_user");
        ViewGroup history = again.findViewById(R.id.history_tag);
        // Exactly one history tag, the word kept by the earlier search.
        assertEquals(1, history.getChildCount());
        history.getChildAt(0).performClick();
        assertEquals("山椒", ((EditText) again.findViewById(R.id.edt_content)).getText().toString());
        assertTrue(waitFor(() -> rows(again).getCount() == 1, 5000));
    }

    @Test
    public void searchVideosAndHistory() {
        int author = user("13730000004", "拍客");
        // Two videos, only the first holding the search word.
        VideoActions.createVideo(server, author, "极限运动 #运动#", 1);
        VideoActions.createVideo(server, author, "做饭", 1);

        SearchActivity a = search("search_video");
        searchFor(a, "极限");
        assertTrue(waitFor(() -> rows(a).getCount() == 1, 5000));
        assertEquals("极限运动 #运动#", ((VideoListBean) rows(a).getItem(0)).getVideo_describe());
        assertEquals("极限", SharedpreferncesUtil.getString("videoTag", ""));

        SearchActivity again = search("search_video");
        ViewGroup history = again.findViewById(R.id.history_tag);
        assertEquals(1, history.getChildCount());
        // A word with no match brings up the hint view.
        searchFor(again, "没有这个");
        assertTrue(waitFor(() -> again.findViewById(R.id.hintView).getVisibility() == android.view.View.VISIBLE, 5000));
    }

    @Test
    public void aHistoryTagAfterAKeywordSearchRefreshesAlone() {
        int author = user("13730000011", "冲浪客");
        VideoActions.createVideo(server, author, "冲浪 #运动#", 1);
        VideoActions.createVideo(server, author, "烘焙", 1);
        // Seeding the preference makes one history tag exist before the screen opens.
        SharedpreferncesUtil.setString("videoTag", "冲浪");
        SearchActivity a = search("search_video");
        searchFor(a, "烘焙");
        assertTrue(waitFor(() -> rows(a).getCount() == 1, 5000));
        ((ViewGroup) a.findViewById(R.id.history_tag)).getChildAt(0).performClick();
        // Tapping the history tag searches its word and replaces the keyword's results.
        assertTrue(waitFor(() -> "冲浪 #运动#".equals(((VideoListBean) rows(a).getItem(0)).getVideo_describe()), 5000));

        ((SearchVideoFragment) a.getSupportFragmentManager().findFragmentById(R.id.container)).refreshTask();
        // After the fragment refreshes, the list still holds the history word's single result, not
        // the earlier keyword's.
        settle();
        assertEquals(1, rows(a).getCount());
        assertEquals("冲浪 #运动#", ((VideoListBean) rows(a).getItem(0)).getVideo_describe());
    }

    @Test
    public void followListPicksAUser() {
        int me = logIn("13730000006", "abc123", "点名者");
        int zhao = user("13730000010", "赵四");
        int zs = user("13730000007", "张三");
        int amy = user("13730000008", "Amy");
        // 赵四 and 张三 both reduce to "zs"; the list comes newest first, so 赵四 is read after 张三.
        PeopleActions.follow(server, me, zhao);
        PeopleActions.follow(server, me, zs);
        PeopleActions.follow(server, me, amy);

        FollowActivity a = Robolectric.buildActivity(FollowActivity.class).setup().get();
        ListView l = a.findViewById(R.id.listInfo);
        // The adapter is set only once the list arrives, so the poll checks for null before
        // counting.
        assertTrue(waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == 3, 5000));
        int row = 0;
        while (((FansBean.ListBean) l.getAdapter().getItem(row)).getUser_id() != zs) row++;
        // The row is found by user id because the order comes from the server; its name shows as
        // 张三.
        assertEquals("张三", ((TextView) l.getAdapter().getView(row, null, l).findViewById(R.id.focus_name)).getText().toString());
        // Picking a row sets the result to the name with "@" in front and the user id as a string,
        // then finishes.
        l.performItemClick(null, row, row);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("@张三", result.getStringExtra(FollowActivity.KEY_NAME));
        assertEquals("" + zs, result.getStringExtra(FollowActivity.KEY_CID));
        assertTrue(a.isFinishing());
    }
}
