/*
 * Checks the activities tab of MainActivity against rows made with ActivityActions: list contents
 * and order, praise toggling stored in circle_praise, the trailer filter, the create button for
 * guests, and paging. The ListView has extra header or footer views, so its adapter is a
 * HeaderViewListAdapter wrapping NewFindEventAdapter. ListView positions are offset from adapter
 * items: position 1 opens item 0.
 */
package com.alvivo.uushow.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.NewFindEventAdapter;
import com.alvivo.uushow.fragment.activity.HomeMatchFragment;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.MainActivity;
import com.alvivo.uushow.ui.activity.SiginDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import standin.server.ActivityActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity list, with praise on and off. */
public class ActivityListTest extends ActivitiesTestBase {

    /**
     * Unwraps the header adapter; the cast fails if the ListView has no header or footer views.
     */
    private static NewFindEventAdapter adapterOf(ListView lv) {
        return (NewFindEventAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** The activities tab of the home screen. */
    private static Fragment matchTab(MainActivity main) {
        return homeTab(main, R.id.rb_tab_match, "tab_match");
    }

    @Test
    public void listShowsStoredActivitiesAndPraiseTogglesOnTheServer() {
        int owner = newUser("organiser");
        ActivityActions.createActivity(server, owner, "Hike", 2, "0");
        Map<String, Object> concert = ActivityActions.createActivity(server, owner, "Concert", 1, "20");
        // The fan, not the organiser, is logged in, so the praise is counted as coming from a
        // different user.
        login(newUser("fan"));

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView lv = matchTab(a).getView().findViewById(R.id.lv_mian);
        NewFindEventAdapter adapter = adapterOf(lv);
        assertTrue(waitFor(() -> adapter.getCount() == 2, 5000));
        // Concert was created second yet is listed first.
        assertEquals("Concert", adapter.getItem(0).getTitle());

        // getView with a null convertView builds a fresh row bound to item 0, so its praise icon
        // can be clicked without the row being on screen.
        View love = adapter.getView(0, null, lv).findViewById(R.id.iv_love);
        love.performClick();
        assertTrue(waitFor(() -> adapter.getItem(0).getIsLike() == 1, 5000));
        assertEquals(1, adapter.getItem(0).getPraiseNum());
        // Exactly one praise row must reference Concert's ativityId.
        assertEquals(1, server.store.select("circle_praise", p -> Store.num(p.get("ativityId"))
                == Store.num(concert.get("ativityId"))).size());

        // A fresh row is built again because item 0 has changed. The second praise click removes
        // the praise on the server, leaving circle_praise empty.
        adapter.getView(0, null, lv).findViewById(R.id.iv_love).performClick();
        assertTrue(waitFor(() -> adapter.getItem(0).getIsLike() == 0, 5000));
        assertEquals(0, adapter.getItem(0).getPraiseNum());
        assertTrue(server.store.table("circle_praise").isEmpty());

        // Position 1 maps to Concert, item 0, because one header comes first. The intent carries
        // the id as the string extra "activity_id".
        lv.performItemClick(null, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SiginDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(concert.get("ativityId")), next.getStringExtra("activity_id"));
    }

    @Test
    public void homeTabSwitchesToTrailersAndSendsGuestsToLogin() {
        int owner = newUser("organiser2");
        Map<String, Object> started = ActivityActions.createActivity(server, owner, "Started", 2, "0");
        // startDate is set one hour before now, in seconds; for example, now 1,000,000 gives
        // 996,400. This activity has therefore already started, and the trailer view leaves it
        // out.
        started.put("startDate", (int) (System.currentTimeMillis() / 1000) - 3600);
        ActivityActions.createActivity(server, owner, "Upcoming", 2, "0");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = matchTab(main);
        ListView lv = tab.getView().findViewById(R.id.lv_mian);
        NewFindEventAdapter adapter = adapterOf(lv);
        assertTrue(waitFor(() -> adapter.getCount() >= 2, 5000));

        tab.getView().findViewById(R.id.tv_trailer).performClick();
        // Switching to trailers reloads the list. Waiting until Started has gone shows the new
        // data has arrived.
        assertTrue(waitFor(() -> adapter.getCount() > 0 && !containsTitle(adapter, "Started"), 5000));
        assertTrue(containsTitle(adapter, "Upcoming"));

        View create = tab.getView().findViewById(R.id.iv_create);
        // No login call is made in this test, so create sends the guest to LoginActivity.
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        int owner = newUser("organiser3");
        // Eleven activities against the first load of 10 leave exactly one for the next page.
        for (int i = 0; i < 11; i++) ActivityActions.createActivity(server, owner, "Walk " + i, 2, "0");
        HomeMatchFragment tab = (HomeMatchFragment) matchTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        NewFindEventAdapter adapter = adapterOf(tab.getView().findViewById(R.id.lv_mian));
        assertTrue(waitFor(() -> adapter.getCount() == 10, 5000));
        // The footer load is triggered by calling onFooterLoad directly with a null argument, not
        // by scrolling.
        tab.onFooterLoad(null);
        assertTrue(waitFor(() -> adapter.getCount() == 11, 5000));
    }

    private static boolean containsTitle(NewFindEventAdapter adapter, String title) {
        for (int i = 0; i < adapter.getCount(); i++) if (title.equals(adapter.getItem(i).getTitle())) return true;
        return false;
    }
}
