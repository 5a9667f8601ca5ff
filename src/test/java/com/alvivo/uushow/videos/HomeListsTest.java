/*
 * Tests that drive MainActivity's home video tab against the server's store. Each test seeds
 * users, videos or banner rows, opens the activity and waits until the hot-video ViewPager's
 * adapter reports four pages. It then reaches a page's HotVideoListFragment through
 * FragmentAdapter.getItem and checks the row count of that page's XListView after the first load,
 * after onLoadMore and after onRefresh. lastTypeList holds the shared set-up for the two banner
 * tests, which work on page 3. Those tests check that a banner tap opens a contest page carrying
 * the banner id, and that a banner header detached while no banners exist is put back by a
 * refresh.
 */
package com.alvivo.uushow.videos;

import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.fragment.FragmentAdapter;
import com.alvivo.uushow.fragment.HotVideoListFragment;
import com.alvivo.uushow.list.view.XListView;
import com.alvivo.uushow.ui.MainActivity;
import com.alvivo.uushow.ui.NewOnLineActivity;
import com.alvivo.uushow.ui.VideoInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.server.ContestActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home video tab, its type tabs and their hot lists with refresh and load-more, and its banner. */
public class HomeListsTest extends VideoTestBase {

    /** The home page's last type tab, selected; returns its hot list. */
    private static HotVideoListFragment lastTypeList() {
        MainActivity a = open(MainActivity.class, null);
        final ViewPager vp = (ViewPager) a.findViewById(R.id.hot_video_fragment_viewpager);
        // The wait for four pages must come before setCurrentItem(3) and getItem(3), because until
        // then the adapter may be null or may not yet hold index 3.
        assertTrue(waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 4, 10000));
        vp.setCurrentItem(3);
        return (HotVideoListFragment) ((FragmentAdapter) vp.getAdapter()).getItem(3);
    }

    @Test
    public void typeTabsListHotVideos() {
        int u = newUser("甲");
        // Twelve type-1 videos and one type-2 video. The test expects page 1, titled "搞笑", to page
        // through the twelve and page 2 to hold the single one.
        for (int i = 0; i < 12; i++) video(u, "搞笑" + i, 1);
        video(u, "才艺", 2);
        MainActivity a = open(MainActivity.class, null);
        final ViewPager vp = (ViewPager) a.findViewById(R.id.hot_video_fragment_viewpager);
        assertTrue(waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 4, 10000));
        assertEquals("搞笑", vp.getAdapter().getPageTitle(1));

        // the first type's list loads without being selected
        final HotVideoListFragment funny = (HotVideoListFragment) ((FragmentAdapter) vp.getAdapter()).getItem(1);
        final XListView l = (XListView) funny.getView().findViewById(R.id.list);
        // The first load shows 10 rows and load-more appends the remaining 2, giving 10 + 2 = 12.
        // A refresh replaces the list with the first page again, so the count returns to 10 rather
        // than staying at 12.
        assertTrue(waitFor(() -> l.getAdapter().getCount() == 10, 10000));
        funny.onLoadMore();
        assertTrue(waitFor(() -> l.getAdapter().getCount() == 12, 10000));
        funny.onRefresh();
        assertTrue(waitFor(() -> l.getAdapter().getCount() == 10, 10000));

        // The second type's page is selected before its list is read, unlike the first type's
        // list, which the comment above notes fills on its own.
        vp.setCurrentItem(2);
        final HotVideoListFragment talent = (HotVideoListFragment) ((FragmentAdapter) vp.getAdapter()).getItem(2);
        final XListView l2 = (XListView) talent.getView().findViewById(R.id.list);
        assertTrue(waitFor(() -> l2.getAdapter().getCount() == 1, 10000));

        // The row's picture, as the list shows it, opens the video.
        l2.findViewById(R.id.news_pic).performClick();
        assertEquals(VideoInfoActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void failedTypeListOffersRetry() {
        // Nothing is expected to answer on port 1 of the loopback address, so the first requests
        // fail and the activity shows its retry state.
        pointAt("http://127.0.0.1:1/uu_show/app/");
        final MainActivity a = open(MainActivity.class, null);
        assertTrue(waitFor(() -> a.findViewById(R.id.main_content).getVisibility() == View.GONE
                && a.findViewById(R.id.load_retry) != null, 10000));
        // Pointing back at the real server before the retry tap lets the second attempt fill the
        // pager with its four pages and show main_content again.
        pointAt(server.baseUrl());
        a.findViewById(R.id.load_retry).performClick();
        final ViewPager vp = (ViewPager) a.findViewById(R.id.hot_video_fragment_viewpager);
        assertTrue(waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 4, 10000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_content).getVisibility());
    }

    @Test
    public void bannerOpensItsContest() {
        // The banner row reuses the contest's banner id as its own id. This lets the test tie the
        // tapped banner to both the "id" extra and the contestBannerId in the rules page URL.
        int contest = Store.num(ContestActions.createContest(server, "Summer", "0").get("contestBannerId"));
        server.store.table("video_banner").add(Store.row("id", contest, "url", server.fileUrl("b.png"), "title", "Summer"));
        // A type-3 video, the same kind the other banner test waits to see listed on the last tab.
        video(newUser("乙"), "海边", 3);
        HotVideoListFragment list = lastTypeList();
        View banner = list.getView().findViewById(R.id.binner);
        // The banner's parent is the list header, and it only becomes visible once banner data has
        // arrived. Clicking earlier would find no banner items.
        assertTrue(waitFor(() -> ((View) banner.getParent()).getVisibility() == View.VISIBLE, 10000));
        layOut(banner);
        ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();

        // The click starts the page from the fragment's activity, so the started intent is read
        // there.
        Intent page = nextStarted(list.getActivity());
        assertEquals(String.valueOf(contest), page.getStringExtra("id"));
        // NewOnLineActivity is built from the captured intent to check that its rules WebView
        // loads a URL naming the same contest.
        NewOnLineActivity c = Robolectric.buildActivity(NewOnLineActivity.class, page).setup().get();
        WebView rules = c.findViewById(R.id.rules);
        assertTrue(waitFor(() -> shadowOf(rules).getLastLoadedUrl() != null, 10000));
        assertTrue(shadowOf(rules).getLastLoadedUrl().contains("contestBannerId=" + contest));
    }

    @Test
    public void bannerComesBackAfterARefreshWithoutOne() {
        // With video_banner empty, the first load has no banners. The wait therefore expects rows
        // in the list while the header is detached (its parent is null).
        server.store.table("video_banner").clear();
        video(newUser("丙"), "山里", 3);
        HotVideoListFragment list = lastTypeList();
        // The header reference is taken before the refresh. The later check then proves that this
        // same view is reattached, not just that some banner exists.
        View header = (View) list.getView().findViewById(R.id.binner).getParent();
        final XListView l = (XListView) list.getView().findViewById(R.id.list);
        assertTrue(waitFor(() -> l.getAdapter().getCount() > 0 && header.getParent() == null, 10000));

        server.store.table("video_banner").add(Store.row("id", 1, "url", server.fileUrl("b.png"), "title", "Autumn"));
        list.onRefresh();
        assertTrue(waitFor(() -> header.getParent() != null && header.getVisibility() == View.VISIBLE, 10000));
    }
}
