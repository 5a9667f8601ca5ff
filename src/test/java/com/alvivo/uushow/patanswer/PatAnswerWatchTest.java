/*
 * Plays answers on the details screen and checks the play counts, balances and like rows that end
 * up in the server store. details() opens PatAnswerDetailsActivity for a question id and waits
 * until its question text has loaded before the test taps anything. A paid play goes through a
 * confirm dialog, then a charge, and a failed charge leads to a top-up offer. A free play skips
 * both. The watched list is reached from the details screen through JumpUtil and read from the
 * second pager page.
 */
package com.alvivo.uushow.patanswer;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.GoTopUpActivity;
import com.alvivo.uushow.ui.patanswer.MyPatAnswerActivity;
import com.alvivo.uushow.ui.patanswer.PatAnswerDetailsActivity;
import com.alvivo.uushow.util.JumpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Watching an answer, free or paid from the balance, liking it, and my watched answers. */
public class PatAnswerWatchTest extends PatAnswerTestBase {

    @Test
    public void paidWatchLikeAndWatchedList() {
        int starId = star("主持人丁", 5);
        int id = answer(user("问者"), starId, "怎么练口才?", false);
        int viewer = user("路人");
        // The viewer is given a balance of 3 so that one charge can be seen on both wallets.
        setBalance(viewer, 3);
        logInAs(viewer);

        PatAnswerDetailsActivity a = details(id);
        // tv_yellow_play is visible on a paid answer and gone on a free one, as the free-answer
        // test checks.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_yellow_play).getVisibility());
        a.findViewById(R.id.start).performClick();
        assertEquals("确定支付", dialogMessage());
        pressDialog(true);
        Map<String, Object> q = server.store.byId("pat_question", "question_id", id);
        // Paid: the player starts (its start button goes away).
        assertTrue(waitFor(() -> a.findViewById(R.id.start).getVisibility() != View.VISIBLE, 10000));
        // One paid play leaves the viewer at 2 and the star's user at 1: a watch moved one unit
        // from the viewer to the star.
        assertEquals(1, Store.num(q.get("plays")));
        assertEquals(2, balance(viewer));
        assertEquals(1, balance(starUser(starId)));

        // Paid now: a second tap plays at once and counts a watch, with no charge.
        a.findViewById(R.id.start).performClick();
        // The second tap counts a second play, yet the balance stays at 2, so an answer already
        // paid for is not charged again.
        assertTrue(waitFor(() -> Store.num(q.get("plays")) == 2, 10000));
        assertEquals(2, balance(viewer));

        // The like dialog is raised by calling the activity method directly; confirming it should
        // leave a pat_like row with isLike 1.
        a.isLikeDaliog();
        pressDialog(true);
        assertTrue(waitFor(() -> server.store.find("pat_like", r -> Store.num(r.get("question_id")) == id
                && Store.num(r.get("isLike")) == 1) != null, 10000));

        // My watched answers (no "asked of me" tab for one who is not a star).
        JumpUtil.jumpMyPatAnswerActivity(a);
        MyPatAnswerActivity mine = next(a, MyPatAnswerActivity.class);
        ViewPager pager = mine.findViewById(R.id.hot_video_fragment_viewpager);
        // Two pages only, because the viewer has no star profile.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The watched list is taken from fragment index 1, the page the pager was just moved to.
        ListView watched = mine.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_mian);
        // The adapter may not be set yet when the wait starts, so it is null-checked before its
        // count is read.
        assertTrue(waitFor(() -> watched.getAdapter() != null && watched.getAdapter().getCount() == 1, 10000));
        assertTrue(shows(watched.getAdapter().getView(0, null, watched), "怎么练口才?"));
    }

    @Test
    public void aFreeAnswerPlaysWithoutCharge() {
        int id = answer(user("问者"), star("主持人戊", 5), "最近在忙什么?", true);
        int viewer = user("路人");
        logInAs(viewer);
        PatAnswerDetailsActivity a = details(id);
        assertEquals(View.GONE, a.findViewById(R.id.tv_yellow_play).getVisibility());
        a.findViewById(R.id.start).performClick();
        Map<String, Object> q = server.store.byId("pat_question", "question_id", id);
        assertTrue(waitFor(() -> Store.num(q.get("plays")) == 1, 10000));
        // The viewer never had a balance set, and it is still 0 after a free play.
        assertEquals(0, balance(viewer));
    }

    @Test
    public void aWatchBeyondTheBalanceOffersATopUp() {
        int id = answer(user("问者"), star("主持人己", 5), "怎么减肥?", false);
        int viewer = user("穷人");
        // This viewer has no balance at all, so the charge after the confirm must fail.
        logInAs(viewer);
        PatAnswerDetailsActivity a = details(id);
        a.findViewById(R.id.start).performClick();
        pressDialog(true);
        assertTrue(waitFor(() -> "余额不足是否前往充值".equals(dialogMessage()), 10000));
        assertEquals("余额不足", toast());
        // A failed charge must leave no pat_watch row for the viewer.
        assertEquals(0, server.store.select("pat_watch", r -> Store.num(r.get("user_id")) == viewer).size());
        // Confirming the top-up offer has to start GoTopUpActivity.
        pressDialog(true);
        assertNotNull(next(a, GoTopUpActivity.class));
    }

    private static PatAnswerDetailsActivity details(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PatAnswerDetailsActivity.class).putExtra("id", id);
        PatAnswerDetailsActivity a = Robolectric.buildActivity(PatAnswerDetailsActivity.class, i).setup().get();
        // Waiting for a non-empty question means the details have arrived, so later taps act on a
        // loaded answer.
        assertTrue(waitFor(() -> text(a, R.id.tv_questions).length() > 0, 10000));
        return a;
    }
}
