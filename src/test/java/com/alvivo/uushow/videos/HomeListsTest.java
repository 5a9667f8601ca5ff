package com.alvivo.uushow.videos;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.fragment.FragmentAdapter;
import com.alvivo.uushow.fragment.HotVideoListFragment;
import com.alvivo.uushow.list.view.XListView;
import com.alvivo.uushow.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the home video tab, its type tabs and their hot lists with refresh and load-more. */
public class HomeListsTest extends VideoTestBase {

    @Test
    public void typeTabsListHotVideos() {
        int u = newUser("甲");
        for (int i = 0; i < 12; i++) video(u, "搞笑" + i, 1);
        video(u, "才艺", 2);
        MainActivity a = open(MainActivity.class, null);
        final ViewPager vp = (ViewPager) a.findViewById(R.id.hot_video_fragment_viewpager);
        assertTrue(waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 4, 10000));
        assertEquals("搞笑", vp.getAdapter().getPageTitle(1));

        // the first type's list loads without being selected
        final HotVideoListFragment funny = (HotVideoListFragment) ((FragmentAdapter) vp.getAdapter()).getItem(1);
        final XListView l = (XListView) funny.getView().findViewById(R.id.list);
        assertTrue(waitFor(() -> l.getAdapter().getCount() == 10, 10000));
        funny.onLoadMore();
        assertTrue(waitFor(() -> l.getAdapter().getCount() == 12, 10000));
        funny.onRefresh();
        assertTrue(waitFor(() -> l.getAdapter().getCount() == 10, 10000));

        vp.setCurrentItem(2);
        final HotVideoListFragment talent = (HotVideoListFragment) ((FragmentAdapter) vp.getAdapter()).getItem(2);
        final XListView l2 = (XListView) talent.getView().findViewById(R.id.list);
        assertTrue(waitFor(() -> l2.getAdapter().getCount() == 1, 10000));
    }

    @Test
    public void failedTypeListOffersRetry() {
        pointAt("http://127.0.0.1:1/uu_show/app/");
        final MainActivity a = open(MainActivity.class, null);
        assertTrue(waitFor(() -> a.findViewById(R.id.main_content).getVisibility() == View.GONE
                && a.findViewById(R.id.load_retry) != null, 10000));
        pointAt(server.baseUrl());
        a.findViewById(R.id.load_retry).performClick();
        final ViewPager vp = (ViewPager) a.findViewById(R.id.hot_video_fragment_viewpager);
        assertTrue(waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 4, 10000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_content).getVisibility());
    }
}
