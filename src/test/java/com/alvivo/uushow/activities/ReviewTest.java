/*
 * Checks an organiser's review of a sign-up from start to finish, and that the approved member
 * then sees the activity. `enroll` writes a sign-up row with name and phone items in state 0, as
 * the form would. The organiser reaches it from the home menu through My activities, the
 * activity's web page (whose script link is found in the page and called on the page's JavaScript
 * object) and the members list. Approving in `NewSignReviewActivity` sets the stored state to 1,
 * and a second decision is then refused. `list` finds a tab's ListView by fragment class, so the
 * test can read the created and take-part tabs.
 */
package com.alvivo.uushow.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.fragment.activity.MyCreateActivityFragment;
import com.alvivo.uushow.fragment.activity.MyTakeinActivityFragment;
import com.alvivo.uushow.ui.ActivityMembersActivity;
import com.alvivo.uushow.ui.MainActivity;
import com.alvivo.uushow.ui.MyDetailsActivity;
import com.alvivo.uushow.ui.activity.NewMyEventActivcity;
import com.alvivo.uushow.ui.activity.NewSignReviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.ActivityActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The organiser opens the members from the activity's page and reviews a sign-up; the
 * member sees it in My take-part.
 */
public class ReviewTest extends ActivitiesTestBase {

    /** A sign-up as the form stores it, waiting for review. */
    static Map<String, Object> enroll(Map<String, Object> c, int userId, String name) {
        // Each item is a label/value pair. Item 0 holds the name, which the review screen shows in
        // its first row.
        List<Object> items = new ArrayList<>();
        items.add(Store.row("label", "姓名", "value", name));
        items.add(Store.row("label", "手机号码", "value", "13500000000"));
        // State 0 and paid 0 make a sign-up still waiting for review. Approval later changes this
        // same map's `state` to 1.
        return server.store.insert("circle_enroll", "circleEnrollId", Store.row("ativityId", c.get("ativityId"),
                "user_id", userId, "state", 0, "paid", 0, "items", items));
    }

    /** The list of the tab of My activities that is a fragment of this type. */
    private static ListView list(NewMyEventActivcity a, Class<? extends Fragment> tab) {
        // Takes the first fragment of the given class. Failing with the tab name makes a missing
        // tab show up clearly instead of as a null view.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.lv_mian);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void organiserAgreesToASignUpAndTheMemberSeesTheActivity() throws Exception {
        int owner = newUser("boss");
        Map<String, Object> c = ActivityActions.createActivity(server, owner, "Choir", 2, "0");
        int member = newUser("singer");
        Map<String, Object> e = enroll(c, member, "Sue");
        login(owner);

        // My activities in the home screen's left menu: the organiser's activity opens its page,
        // whose members link (the page's script call) opens the members.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the left menu first, so its My activities item can be clicked.
        main.findViewById(R.id.iv_menu).performClick();
        main.findViewById(R.id.my_activity).performClick();
        Intent menuItem = shadowOf(main).getNextStartedActivity();
        NewMyEventActivcity myEvents = Robolectric.buildActivity(NewMyEventActivcity.class, menuItem).setup().get();
        ListView created = list(myEvents, MyCreateActivityFragment.class);
        assertTrue(waitFor(() -> created.getAdapter().getCount() == 1, 5000));
        // The owner's only created activity is at position 0, and tapping it starts its details
        // page.
        created.performItemClick(null, 0, 0);
        MyDetailsActivity details = Robolectric.buildActivity(MyDetailsActivity.class,
                shadowOf(myEvents).getNextStartedActivity()).setup().get();
        WebView web = details.findViewById(R.id.mywebview);
        // Reads the page the web view last loaded and finds the members link's script call. Its
        // single quoted digits become the argument for the same call made from Java.
        Matcher link = Pattern.compile("getFromJsFunc\\.sendInfo\\('(\\d+)'\\)").matcher(pageText(shadowOf(web).getLastLoadedUrl()));
        assertTrue(link.find());
        Object js = shadowOf(web).getJavascriptInterface("getFromJsFunc");
        Method sendInfo = js.getClass().getMethod("sendInfo", String.class);
        // setAccessible lets the call go through even if the interface object's class is not
        // public.
        sendInfo.setAccessible(true);
        sendInfo.invoke(js, link.group(1));
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(ActivityMembersActivity.class.getName(), open.getComponent().getClassName());
        ActivityMembersActivity members = Robolectric.buildActivity(ActivityMembersActivity.class, open).setup().get();
        ListView lv = members.findViewById(R.id.list_list1);
        // The members list shows four rows. The organiser's name is at position 1, and the pending
        // member's is at position 3 with the not-yet-reviewed state text.
        assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4, 5000));
        ListAdapter adapter = lv.getAdapter();
        assertEquals("boss", ((TextView) adapter.getView(1, null, lv).findViewById(R.id.name)).getText().toString());
        View row = adapter.getView(3, null, lv);
        assertEquals("singer", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("未审核", ((TextView) row.findViewById(R.id.activity_state)).getText().toString());

        // Tapping the member's row starts the review screen for that sign-up.
        lv.performItemClick(row, 3, 3);
        Intent review = shadowOf(members).getNextStartedActivity();
        assertEquals(NewSignReviewActivity.class.getName(), review.getComponent().getClassName());
        NewSignReviewActivity r = Robolectric.buildActivity(NewSignReviewActivity.class, review).setup().get();
        ListView items = r.findViewById(R.id.lv);
        // The review list has three rows: the name row, the phone row and the row with the agree
        // and refuse buttons.
        assertTrue(waitFor(() -> items.getAdapter().getCount() == 3, 5000));
        assertEquals("Sue", ((TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.tv_value)).getText().toString());
        // Agreeing finishes the screen with result code 1 and sets the stored state to 1.
        items.getAdapter().getView(2, null, items).findViewById(R.id.agreed).performClick();
        assertTrue(waitFor(r::isFinishing, 5000));
        assertEquals(1, Store.num(e.get("state")));
        assertEquals(1, shadowOf(r).getResultCode());

        // Returns that result to the members screen by hand. Re-binding row 3 from the same
        // adapter must then show the passed state.
        shadowOf(members).receiveResult(review, 1, null);
        assertEquals("已通过", ((TextView) adapter.getView(3, null, lv).findViewById(R.id.activity_state)).getText().toString());

        // Reopens review on the same sign-up. Refusing now gets the already-reviewed toast, and
        // the state stays 1.
        NewSignReviewActivity twice = Robolectric.buildActivity(NewSignReviewActivity.class, review).setup().get();
        ListView items2 = twice.findViewById(R.id.lv);
        assertTrue(waitFor(() -> items2.getAdapter().getCount() == 3, 5000));
        items2.getAdapter().getView(2, null, items2).findViewById(R.id.noagreed).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("该报名已审核"), 5000));
        assertEquals(1, Store.num(e.get("state")));

        // As the member, My activities opens with no extras, and the take-part tab must list the
        // approved activity.
        login(member);
        NewMyEventActivcity mine = Robolectric.buildActivity(NewMyEventActivcity.class).setup().get();
        ListView joined = list(mine, MyTakeinActivityFragment.class);
        assertTrue(waitFor(() -> joined.getAdapter().getCount() == 1, 5000));
        assertEquals("Choir", ((TextView) joined.getAdapter().getView(0, null, joined)
                .findViewById(R.id.tv_activity_name)).getText().toString());
    }
}
