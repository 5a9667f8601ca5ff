/*
 * Follows a paid question from the asker to the star and back. star() creates a star with a price,
 * setBalance funds the asker, and logInAs switches the app's user between steps. next() builds the
 * activity that the previous screen started, so the flow runs screen by screen in one test. The
 * second test checks refusals: an empty question, and a price above the balance, which leaves both
 * the store and the balance unchanged.
 */
package com.alvivo.uushow.patanswer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.AnswerPaActivity;
import com.alvivo.uushow.ui.GoTopUpActivity;
import com.alvivo.uushow.ui.RecordingVideoActivity;
import com.alvivo.uushow.ui.patanswer.MyPatAnswerActivity;
import com.alvivo.uushow.ui.patanswer.PatAnswerDetailsActivity;
import com.alvivo.uushow.ui.patanswer.StarAnswerQuestionActivity;
import com.alvivo.uushow.util.JumpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A paid question, the star's recorded answer, and the asker seeing it; its refusals. */
public class PatAnswerAskTest extends PatAnswerTestBase {

    @Test
    public void askedStarAnswersWithAVideoAndTheAskerSeesIt() {
        // The star's price is 5 and the asker holds 12. Asking stores the question with state 1
        // and leaves 12 - 5 = 7.
        int starId = star("演员乙", 5);
        int asker = user("小明");
        setBalance(asker, 12);
        logInAs(asker);

        AnswerPaActivity home = starHome(starId);
        ((EditText) header(home, R.id.input)).setText("拍戏累不累?");
        // The public toggle is clicked before submitting. Its effect is not asserted.
        header(home, R.id.on_public).performClick();
        header(home, R.id.eventdata_comment).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("提交成功"), 10000));
        Map<String, Object> q = server.store.find("pat_question", r -> "拍戏累不累?".equals(r.get("question")));
        assertEquals(1, Store.num(q.get("state")));
        assertEquals(7, balance(asker));

        // The star finds it among the questions asked of him and records an answer.
        int starUser = starUser(starId);
        logInAs(starUser);
        MyPatAnswerActivity mine = myPatAnswer(home);
        ViewPager pager = mine.findViewById(R.id.hot_video_fragment_viewpager);
        // My paid answers has three pages. Page 1 lists questions asked of the logged-in star, and
        // page 0 lists the user's own questions.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        ListView asked = page(mine, 1).getView().findViewById(R.id.lv_mian);
        assertTrue(waitFor(() -> asked.getAdapter() != null && asked.getAdapter().getCount() == 1, 10000));
        asked.performItemClick(null, 0, 0);
        // The recorder starts the answer screen by itself. peekNextStartedActivity waits for that
        // intent without taking it off the queue, so next() can still read it.
        RecordingVideoActivity recorder = next(mine, RecordingVideoActivity.class);
        assertTrue(waitFor(() -> org.robolectric.Shadows.shadowOf(recorder).peekNextStartedActivity() != null, 10000));
        StarAnswerQuestionActivity answer = next(recorder, StarAnswerQuestionActivity.class);
        assertEquals("来自小明的提问", text(answer, R.id.tv_user));
        assertEquals("拍戏累不累?", text(answer, R.id.tv_questions));
        // mRightImg1 uploads the answer. The question is then marked answered, its video URL ends
        // with the SDK's access token, and the star is credited the price of 5.
        answer.mRightImg1.performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("上传成功"), 10000));
        assertEquals(1, Store.num(q.get("answered")));
        assertTrue(String.valueOf(q.get("video_url")).endsWith(".mp4?token=" + com.alvivo.uushow.qupaisdk.common.Contant.accessToken));
        assertEquals(5, balance(starUser));
        // After uploading, the answer screen opens the question's details by its question_id.
        PatAnswerDetailsActivity shown = next(answer, PatAnswerDetailsActivity.class);
        assertEquals(Store.num(q.get("question_id")), shown.getIntent().getIntExtra("id", 0));

        // The asker's questions show it answered and open it, his to watch.
        logInAs(asker);
        MyPatAnswerActivity askers = myPatAnswer(home);
        ListView questions = page(askers, 0).getView().findViewById(R.id.lv_mian);
        assertTrue(waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1, 10000));
        // For the asker, the row reads "已回答,点击查看", and the details screen hides tv_yellow_play.
        assertTrue(shows(questions.getAdapter().getView(0, null, questions), "已回答,点击查看"));
        questions.performItemClick(null, 0, 0);
        PatAnswerDetailsActivity details = next(askers, PatAnswerDetailsActivity.class);
        assertTrue(waitFor(() -> text(details, R.id.tv_questions).equals("拍戏累不累?"), 10000));
        assertEquals(android.view.View.GONE, details.findViewById(R.id.tv_yellow_play).getVisibility());
    }

    @Test
    public void aQuestionBeyondTheBalanceOffersATopUp() {
        int starId = star("演员丙", 50);
        int asker = user("小红");
        setBalance(asker, 10);
        logInAs(asker);
        AnswerPaActivity home = starHome(starId);

        // An empty question is refused with a toast before anything is sent.
        header(home, R.id.eventdata_comment).performClick();
        assertEquals("提交的问题不能为空", toast());

        ((EditText) header(home, R.id.input)).setText("能签名吗?");
        header(home, R.id.eventdata_comment).performClick();
        // A price of 50 against a balance of 10 raises the top-up dialog. No question is stored
        // and the balance stays 10. Pressing the positive button opens top-up.
        assertTrue(waitFor(() -> "余额不足是否前往充值".equals(dialogMessage()), 10000));
        assertNull(server.store.find("pat_question", r -> "能签名吗?".equals(r.get("question"))));
        assertEquals(10, balance(asker));
        pressDialog(true);
        next(home, GoTopUpActivity.class);
    }

    private static AnswerPaActivity starHome(int starId) {
        // The star home reads its ids from the "start_id" and "start_user_id" extras, spelled
        // exactly so.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AnswerPaActivity.class)
                .putExtra("start_id", starId).putExtra("start_user_id", starUser(starId)).putExtra("title", "明星");
        AnswerPaActivity a = Robolectric.buildActivity(AnswerPaActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.pai_recycler);
        // layOut makes the list place its header. The header showing a price in pa_pay means the
        // star's data has loaded.
        assertTrue(waitFor(() -> {
            layOut(list);
            TextView price = list.findViewById(R.id.pa_pay);
            return price != null && price.getText().length() > 0;
        }, 10000));
        return a;
    }

    /** A view of the star home's header (the first row of its list). */
    private static android.view.View header(AnswerPaActivity a, int id) {
        // findViewById on the RecyclerView only searches rows already attached, so the header must
        // have been laid out, as starHome does.
        return a.findViewById(R.id.pai_recycler).findViewById(id);
    }

    /** My paid answers, opened as JumpUtil opens it. */
    private static MyPatAnswerActivity myPatAnswer(android.app.Activity from) {
        // JumpUtil starts the screen from the given activity, and next() builds the activity from
        // that recorded intent.
        JumpUtil.jumpMyPatAnswerActivity(from);
        return next(from, MyPatAnswerActivity.class);
    }

    private static Fragment page(MyPatAnswerActivity a, int index) {
        // Pages are taken by index in the fragment manager's list, which relies on the fragments
        // having been added in pager order.
        return a.getSupportFragmentManager().getFragments().get(index);
    }
}
