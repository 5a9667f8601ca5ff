/*
 * Drives the paid-answer tab of the main screen and checks its three pages against rows put
 * straight into the server store. Each test first seeds stars and answers through the base class,
 * logs a user in, opens MainActivity and clicks the tab. It then waits for the tab fragment to
 * appear under its tag and reaches the pager's pages through page(). Taps on rows and avatars are
 * followed into the activities they start with next(), which consumes the started intents in
 * order. The checks are waited on through waitFor, and the fragments' paging callbacks are called
 * directly.
 */
package com.alvivo.uushow.patanswer;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.patanswer.FreeListBean;
import com.alvivo.uushow.model.patanswer.PatAnswerListBean;
import com.alvivo.uushow.ui.AnswerPaActivity;
import com.alvivo.uushow.ui.MainActivity;
import com.alvivo.uushow.ui.patanswer.PatAnswerDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.server.PatAnswerActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The free, top and star lists of the home tab, and a star's home. */
public class PatAnswerListsTest extends PatAnswerTestBase {

    @Test
    public void homeTabListsAndAStarsHome() {
        int starId = star("歌手甲", 5);
        int asker = user("提问者");
        // Free answers get answer_time now and paid ones now minus two days (172,800,000 ms), so
        // only this answer counts as free right now.
        int free = answer(asker, starId, "新歌什么时候发?", true);
        int old = answer(asker, starId, "最喜欢哪首歌?", false);
        // Seven plays against zero for the free answer, so this answer has to come first in the
        // top list.
        server.store.byId("pat_question", "question_id", old).put("plays", 7);
        logInAs(user("观众"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_patanswer).performClick();
        // The tab fragment is found by its tag only once the tab click has been handled, so the
        // lookup waits for it before reading it.
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab_patanswer") != null, 10000));
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_patanswer");
        ViewPager pager = home.getView().findViewById(R.id.hot_video_fragment_viewpager);

        // Free for a while: only the answer given just now.
        ListView freeList = page(home, 0).getView().findViewById(R.id.lv_mian);
        // Only one of the two answers is in the free list, because the other was answered two days
        // ago.
        assertTrue(waitFor(() -> freeList.getAdapter().getCount() == 1, 10000));
        FreeListBean.ListBean row = (FreeListBean.ListBean) freeList.getAdapter().getItem(0);
        assertEquals("新歌什么时候发?", row.getProblem());

        // The top list, most watched first.
        pager.setCurrentItem(1);
        ListView top = page(home, 1).getView().findViewById(R.id.lv_mian);
        // The top list holds both answers, and its first row must be the older one with 7 plays.
        assertTrue(waitFor(() -> top.getAdapter().getCount() == 2, 10000));
        assertEquals(old, ((PatAnswerListBean.ListBean) top.getAdapter().getItem(0)).getProblem_id());

        // The stars.
        pager.setCurrentItem(2);
        View stars = page(home, 2).getView();
        assertTrue(waitFor(() -> shows(stars, "歌手甲"), 10000));

        // A row opens the answer; the star's picture opens the star's home.
        freeList.performItemClick(null, 0, 0);
        // next() takes the intent that main started last, so it picks up the details screen opened
        // by the row click.
        PatAnswerDetailsActivity details = next(main, PatAnswerDetailsActivity.class);
        assertTrue(waitFor(() -> text(details, R.id.tv_questions).equals("新歌什么时候发?"), 10000));
        // The details screen is keyed by the "id" extra, which must be the free answer's
        // question_id.
        assertEquals(free, details.getIntent().getIntExtra("id", 0));

        // getView with no convertView builds a fresh row through the adapter, so the avatar's
        // click handler is the adapter's own.
        freeList.getAdapter().getView(0, null, freeList).findViewById(R.id.ic_avatar).performClick();
        AnswerPaActivity starHome = next(main, AnswerPaActivity.class);
        RecyclerView answers = starHome.findViewById(R.id.pai_recycler);
        // The count is awaited first, then the rows are laid out before each text check, because
        // shows() only walks child views that exist.
        assertTrue(waitFor(() -> answers.getAdapter().getItemCount() >= 3, 10000));
        assertTrue(waitFor(() -> {
            layOut(answers);
            return shows(answers, "歌手甲") && shows(answers, "最喜欢哪首歌?");
        }, 10000));

        // A star's row in the stars list opens the star's home (the adapter's click on the row).
        shownRow(stars, "歌手甲", R.id.ll_item).findViewById(R.id.ll_item).performClick();
        // The star's home is keyed by the "start_id" extra, which must equal the star_id from the
        // store.
        assertEquals(starId, next(main, AnswerPaActivity.class).getIntent().getIntExtra("start_id", 0));
    }

    @Test
    public void listsLoadMoreAndRefresh() {
        int starId = star("歌手乙", 5);
        int asker = user("提问者");
        // Twelve free answers are one more page than the first load returns, and a later refresh
        // adds a thirteenth.
        for (int i = 1; i <= 12; i++) answer(asker, starId, "问题" + i, true);
        logInAs(asker);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_patanswer).performClick();
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab_patanswer") != null, 10000));
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_patanswer");

        com.alvivo.uushow.fragment.patanswer.PatanswerFreelistFragment free =
                (com.alvivo.uushow.fragment.patanswer.PatanswerFreelistFragment) page(home, 0);
        ListView list = free.getView().findViewById(R.id.lv_mian);
        // The first load stops at 10 rows, so the footer load is what brings in the last two.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10, 10000));
        // The refresh and load callbacks are called directly with a null view, in place of a pull
        // gesture.
        free.onFooterLoad(null);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 12, 10000));
        answer(asker, starId, "问题13", true);
        // After a refresh the list holds only the first page again: 10 rows, with the newest
        // question, 问题13, on top.
        free.onHeaderRefresh(null);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10
                && "问题13".equals(((FreeListBean.ListBean) list.getAdapter().getItem(0)).getProblem()), 10000));

        // The stars' list pages on to the next ten when it is scrolled to its end.
        for (int i = 1; i <= 10; i++) star("新星" + i, 1);
        ((ViewPager) home.getView().findViewById(R.id.hot_video_fragment_viewpager)).setCurrentItem(2);
        // Ten new stars plus 歌手乙 make eleven, more than one page, and 歌手乙 only shows up after
        // onLoadMore.
        com.alvivo.uushow.fragment.patanswer.CelebrityCircleFragment stars =
                (com.alvivo.uushow.fragment.patanswer.CelebrityCircleFragment) page(home, 2);
        assertTrue(waitFor(() -> shows(stars.getView(), "新星10"), 10000));
        stars.onLoadMore();
        assertTrue(waitFor(() -> shows(stars.getView(), "歌手乙"), 10000));
    }

    @Test
    public void aStarWithoutIntroductionShowsHisHome() {
        // The introduction is null here, where star() would give nick + "的介绍", to check that the
        // star's home still loads.
        int starId = Store.num(PatAnswerActions.createStar(server, user("歌手丙"), 5, null).get("star_id"));
        logInAs(user("观众"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_patanswer).performClick();
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab_patanswer") != null, 10000));
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_patanswer");
        ((ViewPager) home.getView().findViewById(R.id.hot_video_fragment_viewpager)).setCurrentItem(2);
        View stars = page(home, 2).getView();
        assertTrue(waitFor(() -> shows(stars, "歌手丙"), 10000));

        shownRow(stars, "歌手丙", R.id.ll_item).findViewById(R.id.ll_item).performClick();
        AnswerPaActivity starHome = next(main, AnswerPaActivity.class);
        assertEquals(starId, starHome.getIntent().getIntExtra("start_id", 0));
        RecyclerView answers = starHome.findViewById(R.id.pai_recycler);
        assertTrue(waitFor(() -> {
            layOut(answers);
            return shows(answers, "歌手丙");
        }, 10000));
    }

    /**
     * getFragments lists the pages in the order the pager created them, so index 2 only exists
     * once setCurrentItem(2) has built that page.
     */
    private static Fragment page(Fragment home, int index) {
        return home.getChildFragmentManager().getFragments().get(index);
    }
}
