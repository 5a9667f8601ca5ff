/*
 * Follows and unfollows users from their home pages and from the follow and fan lists, and checks
 * the server's follow rows after each step. Home pages and lists are SimpleBackActivity pages
 * opened through the people base class. List rows are FansBean.ListBean objects that the adapter
 * changes in place, so a captured row shows the new mutual_concern value once the server has
 * answered. The refusal cases look at the login screen, a local toast, a server toast and the
 * retry view.
 */
package com.alvivo.uushow.people;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.model.FansBean;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.PeopleActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Follow and unfollow; both users' lists and counts show it. */
public class FollowTest extends PeopleTestBase {

    @Test
    public void followThenUnfollow() {
        int me = logIn("13700000001", "abc123", "甲");
        int other = user("13700000002", "乙");

        // The other user's home page is opened while the fan count is 0, so the follow can be seen
        // raising it.
        SimpleBackActivity home = page(SimpleBackPage.PERSON_INFO_USER_HOME, userArg(other));
        assertTrue(waitText(home, R.id.tv_nick_name, "乙"));
        assertEquals("0", text(home, R.id.tv_fans_count));
        home.findViewById(R.id.llayout_item_attention).performClick();
        assertTrue(waitText(home, R.id.tv_fans_count, "1"));
        assertEquals("取消关注", text(home, R.id.tv_attention));
        // Following sets the page's result code to 16.
        assertEquals(16, shadowOf(home).getResultCode());
        // follows() asks the server store, not the screen, whether the row now exists.
        assertTrue(follows(me, other));

        // The followed user's fans, opened from the home page, list me.
        home.findViewById(R.id.llayout_item_has_fans).performClick();
        // The fans page is opened from the intent the home page started, so it lists the fans of
        // the followed user.
        Activity fans = open(started(home, SimpleBackActivity.class));
        assertTrue(waitFor(() -> list(fans).getAdapter().getCount() == 1, 5000));
        assertEquals(me, ((FansBean.ListBean) list(fans).getAdapter().getItem(0)).getUser_id());

        // My follow list shows the user as followed; unfollow it there.
        Activity mine = page(SimpleBackPage.MY_ATTENTION, null);
        ListView l = list(mine);
        assertTrue(waitFor(() -> l.getAdapter().getCount() == 1, 5000));
        FansBean.ListBean row = (FansBean.ListBean) l.getAdapter().getItem(0);
        assertEquals("乙", row.getNick_name());
        assertEquals(1, row.getMutual_concern());
        row(l, 0).findViewById(R.id.iv_focus).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_sure).performClick();
        // The row object captured before the tap is the one that changes: the adapter sets its
        // mutual_concern to 0 once the unfollow has gone through.
        assertTrue(waitFor(() -> row.getMutual_concern() == 0, 5000));
        assertFalse(follows(me, other));
    }

    @Test
    public void fansListFollowsBack() {
        int me = logIn("13700000003", "abc123", "丙");
        int fan = user("13700000004", "丁");
        // The fan follows me on the server only, so the fans list opens with mutual_concern 0.
        PeopleActions.follow(server, fan, me);

        Activity fans = page(SimpleBackPage.MY_FANS, null);
        ListView l = list(fans);
        assertTrue(waitFor(() -> l.getAdapter().getCount() == 1, 5000));
        FansBean.ListBean row = (FansBean.ListBean) l.getAdapter().getItem(0);
        assertEquals(0, row.getMutual_concern());
        // Following back from the fans list needs no confirm dialog, unlike the unfollow above.
        row(l, 0).findViewById(R.id.iv_focus).performClick();
        assertTrue(waitFor(() -> row.getMutual_concern() == 1, 5000));
        assertTrue(follows(me, fan));
    }

    @Test
    public void followNeedsLoginAndAnotherUser() {
        int other = user("13700000005", "戊");
        SimpleBackActivity home = page(SimpleBackPage.PERSON_INFO_USER_HOME, userArg(other));
        assertTrue(waitText(home, R.id.tv_nick_name, "戊"));
        home.findViewById(R.id.llayout_item_attention).performClick();
        // Not logged in, the follow tap starts the login screen.
        assertNotNull(started(home, LoginActivity.class));

        int me = logIn("13700000006", "abc123", "己");
        SimpleBackActivity own = page(SimpleBackPage.PERSON_INFO_USER_HOME, userArg(me));
        assertTrue(waitText(own, R.id.tv_nick_name, "己"));
        own.findViewById(R.id.llayout_item_attention).performClick();
        // Following oneself is refused on the screen: the toast is read without waiting.
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedFollowLeavesCounts() {
        int me = logIn("13700000007", "abc123", "庚");
        int other = user("13700000008", "辛");
        SimpleBackActivity home = page(SimpleBackPage.PERSON_INFO_USER_HOME, userArg(other));
        assertTrue(waitText(home, R.id.tv_nick_name, "辛"));
        // The follow is made on the server after the page has loaded, so the page still shows 0
        // fans when the tap's request is refused.
        PeopleActions.follow(server, me, other); // followed elsewhere meanwhile
        home.findViewById(R.id.llayout_item_attention).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("已经关注过了"), 5000));
        // The refused follow leaves the shown fan count at 0.
        assertEquals("0", text(home, R.id.tv_fans_count));
    }

    @Test
    public void failedListLoadShowsRetry() {
        logIn("13700000009", "abc123", "壬");
        // Port 1 of localhost is expected to refuse the list load, so the follow list shows its
        // retry view.
        pointAt("http://127.0.0.1:1/uu_show/app/");
        Activity mine = page(SimpleBackPage.MY_ATTENTION, null);
        assertTrue(waitFor(() -> failedShown(mine), 5000));
    }
}
