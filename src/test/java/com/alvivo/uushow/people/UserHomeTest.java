/*
 * Checks a user's home page and the profile look page; both are SimpleBackActivity pages given the
 * shown user's id through userArg. The first test seeds a followed user with two liked videos and
 * checks the counts and follow state. It then unfollows through the confirm dialog and opens the
 * look page from the avatar after editing the stored profile. The second gives an id no user has
 * and expects both pages to show the load failure.
 */
package com.alvivo.uushow.people;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.ui.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.server.PeopleActions;
import standin.server.UserActions;
import standin.server.VideoActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's home page (profile, counts, videos, follow state) and the profile look page. */
public class UserHomeTest extends PeopleTestBase {

    @Test
    public void homePageShowsProfileVideosAndFollowState() {
        int me = logIn("13710000001", "abc123", "看客");
        int star = user("13710000002", "达人");
        VideoActions.createVideo(server, star, "第一条 #旅行#", 1).put("like_nums", 3);
        // The two like counts, 3 and 2, are summed by the page, which is why the good count reads
        // 5.
        VideoActions.createVideo(server, star, "第二条", 1).put("like_nums", 2);
        // This follow gives the user one fan and makes the follow button read 取消关注, with its icon
        // hidden.
        PeopleActions.follow(server, me, star);

        SimpleBackActivity home = page(SimpleBackPage.PERSON_INFO_USER_HOME, userArg(star));
        assertTrue(waitText(home, R.id.tv_nick_name, "达人"));
        assertEquals("达人", text(home, R.id.tv_title));
        assertEquals("2", text(home, R.id.tv_video_count));
        assertEquals("5", text(home, R.id.tv_good_count));
        assertEquals("1", text(home, R.id.tv_fans_count));
        assertEquals("取消关注", text(home, R.id.tv_attention));
        assertEquals(View.GONE, home.findViewById(R.id.iv_attention).getVisibility());
        assertTrue(waitFor(() -> list(home).getAdapter().getCount() == 2, 5000));

        // Unfollow asks first, then the count and the state change back.
        home.findViewById(R.id.llayout_item_attention).performClick();
        // The confirm dialog is the latest one shown; its sure button sends the unfollow.
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_sure).performClick();
        assertTrue(waitText(home, R.id.tv_fans_count, "0"));
        assertEquals("关注", text(home, R.id.tv_attention));
        // The page also sets its activity result code to 17 once the follow state has changed.
        assertEquals(17, shadowOf(home).getResultCode());
        assertFalse(follows(me, star));

        // The avatar opens the profile look page.
        Map<String, Object> row = UserActions.user(server, star);
        row.put("sex", "0");
        row.put("age", "22");
        row.put("province_name", "广东");
        row.put("city_name", "广州");
        row.put("signature", "爱旅行");
        home.findViewById(R.id.iv_avatar).performClick();
        Activity look = open(started(home, SimpleBackActivity.class));
        assertTrue(waitText(look, R.id.tv_nick_name, "达人"));
        assertEquals("女", text(look, R.id.tv_sex));
        assertEquals("22", text(look, R.id.tv_age));
        // Province and city are joined with a full-width space, as on the edit page.
        assertEquals("广东　广州", text(look, R.id.tv_district));
        assertEquals("爱旅行", text(look, R.id.tv_signature));
    }

    @Test
    public void unknownUserShowsFailure() {
        logIn("13710000003", "abc123", "访客");
        // The user id 9999 is not among the ones these tests create; both pages load the user when
        // they open and end on the hint view with its retry button.
        SimpleBackActivity home = page(SimpleBackPage.PERSON_INFO_USER_HOME, userArg(9999));
        assertTrue(waitFor(() -> failedShown(home), 5000));
        Activity look = page(SimpleBackPage.PERSON_INFO_LOOK, userArg(9999));
        assertTrue(waitFor(() -> failedShown(look), 5000));
    }
}
