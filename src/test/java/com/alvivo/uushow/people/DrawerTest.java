/*
 * Checks the left menu of MainActivity: the counts it shows for the logged-in user, the screens
 * its items start, and its logged-out state. openMenu builds the activity, taps the menu icon and
 * lets the main looper run for a second so that posted work settles before the views are read.
 * started() and the login helpers come from the people base class. One test taps an item without
 * idling, to show that the menu works before the profile reply has been handled.
 */
package com.alvivo.uushow.people;

import android.content.Intent;
import android.os.Looper;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.MainActivity;
import com.alvivo.uushow.ui.MessageActivity;
import com.alvivo.uushow.ui.SearchActivity;
import com.alvivo.uushow.ui.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import standin.server.PeopleActions;
import standin.server.VideoActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The left menu shows the logged-in user and opens its screens; logged out it asks to log in. */
public class DrawerTest extends PeopleTestBase {

    /**
     * Idling one second runs whatever the menu tap posted, so the menu views are read only after
     * that.
     */
    private static MainActivity openMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void menuShowsUserAndOpensScreens() {
        int me = logIn("13740000001", "abc123", "菜单主");
        int other = user("13740000002", "朋友");
        // A follow in both directions gives one followed user and one fan.
        PeopleActions.follow(server, me, other);
        PeopleActions.follow(server, other, me);
        // One video with 4 likes, so the menu shows 1 video and 4 likes.
        VideoActions.createVideo(server, me, "我的视频", 1).put("like_nums", 4);

        MainActivity main = openMenu();
        assertTrue(waitText(main, R.id.tv_nick_name, "菜单主"));
        assertEquals("1", text(main, R.id.tv_video_count));
        assertEquals("4", text(main, R.id.tv_good_count));
        assertEquals("1", text(main, R.id.tv_attention_count));
        assertEquals("1", text(main, R.id.tv_fans_count));

        main.findViewById(R.id.llayout_item_attention).performClick();
        Intent i = started(main, SimpleBackActivity.class);
        // A SimpleBackActivity is told which page to show by BUNDLE_KEY_PAGE, here the
        // MY_ATTENTION value.
        assertEquals(SimpleBackPage.MY_ATTENTION.getValue(), i.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        main.findViewById(R.id.iv_avatar).performClick();
        i = started(main, SimpleBackActivity.class);
        assertEquals(SimpleBackPage.PERSON_INFO_EDIT.getValue(), i.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        main.findViewById(R.id.iv_add).performClick();
        assertNotNull(started(main, SearchActivity.class));
    }

    @Test
    public void privateMessagesOpenBeforeTheProfileArrives() {
        logIn("13740000003", "abc123", "急性子");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No looper idle follows this tap, so the profile reply, with its unread counts, has not
        // been handled yet.
        main.findViewById(R.id.iv_menu).performClick();
        // Tapped at once: the profile reply, with the unread counts, has not been handled yet.
        main.findViewById(R.id.rv_item_my_private_lette).performClick();
        Intent i = started(main, MessageActivity.class);
        // The default of -1 tells a missing extra apart from a real 0, so the intent must carry
        // private_num as 0.
        assertEquals(0, i.getIntExtra("private_num", -1));
    }

    @Test
    public void loggedOutMenuSendsToLogin() {
        // No one is logged in here, so the menu shows "未登录" and zero counts.
        MainActivity main = openMenu();
        assertEquals("未登录", text(main, R.id.tv_nick_name));
        assertEquals("0", text(main, R.id.tv_fans_count));
        main.findViewById(R.id.llayout_item_fans).performClick();
        assertNotNull(started(main, LoginActivity.class));
    }
}
