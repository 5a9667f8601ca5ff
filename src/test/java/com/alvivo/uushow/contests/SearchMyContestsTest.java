/*
 * Checks entrant search reached from a contest entrance, and the photo form's reuse of an earlier
 * entry. A search runs through the editor's search action, and its results fill a RecyclerView
 * whose rows open entrant details. An empty result shows a no-data view, and a search made while
 * logged out leads to login. The second test enters a contest directly in the store, then opens
 * the form and waits for the stored values to appear.
 */
package com.alvivo.uushow.contests;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.EventDataActivity;
import com.alvivo.uushow.ui.EventEntranceActivity;
import com.alvivo.uushow.ui.EventSearchActivity;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.signup.SignUpActivity;
import com.alvivo.uushow.util.UserController;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import standin.server.ContestActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search a contest's entrants; my earlier entry fills the form again. */
public class SearchMyContestsTest extends ContestsTestBase {

    /**
     * Setting the text alone does not search; the editor action acts as the keyboard's search key
     * and starts the request.
     */
    private static void search(EventSearchActivity a, String text) {
        EditText box = a.findViewById(R.id.edt_content);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsEntrantsByName() {
        int id = Store.num(ContestActions.createEventActivity(server, "Jump", "Jump high").get("activity_id"));
        ContestActions.enterEventActivity(server, id, newUser("ann"), "Ann");
        ContestActions.enterEventActivity(server, id, newUser("bob"), "Bob");
        login(newUser("me"));
        EventEntranceActivity entrance = Robolectric.buildActivity(EventEntranceActivity.class,
                new Intent().putExtra("event_url", String.valueOf(id))).setup().get();
        TextView title = entrance.findViewById(R.id.toolbar_title);
        // Waiting for the title makes sure the contest has loaded before the search icon is
        // tapped.
        assertTrue(waitFor(() -> "Jump".equals(title.getText().toString()), 5000));
        entrance.findViewById(R.id.toolbar_right_img2).performClick();
        Intent open = nextStarted(entrance);
        assertEquals(EventSearchActivity.class.getName(), open.getComponent().getClassName());

        EventSearchActivity a = Robolectric.buildActivity(EventSearchActivity.class, open).setup().get();
        RecyclerView rv = a.findViewById(R.id.entrance_rv);
        search(a, "Ann");
        // A single match gives two adapter rows, with Ann at row 0.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000));
        assertEquals("Ann", ((TextView) row(rv, 0).findViewById(R.id.author_name)).getText().toString());
        row(rv, 0).findViewById(R.id.news_pic).performClick();
        assertEquals(EventDataActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        search(a, "Zed");
        // A name that matches no entrant shows the no-data view.
        View noData = a.findViewById(R.id.ll_nodata);
        assertTrue(waitFor(() -> noData.getVisibility() == View.VISIBLE, 5000));

        // After logging out, a search starts the login screen instead of a request.
        UserController.getInstance().loginOut();
        search(a, "Bob");
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void theFormKeepsMyEntry() {
        int me = newUser("fay");
        login(me);

        // The photo contest's form comes back filled with my earlier entry.
        int contest = Store.num(ContestActions.createContest(server, "Grace", "0").get("contestBannerId"));
        Map<String, Object> photo = ContestActions.enterContest(server, contest, me, "Fay");
        // The card number is set on the returned entry before the form opens, and the form is
        // expected to show it.
        photo.put("cardNo", "110101199001011234");
        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class,
                new Intent().putExtra("id", String.valueOf(contest))).setup().get();
        EditText name = form.findViewById(R.id.et_name);
        assertTrue(waitFor(() -> "Fay".equals(name.getText().toString()), 5000));
        assertEquals("110101199001011234", ((EditText) form.findViewById(R.id.et_card)).getText().toString());
        // The sex label shows the stored entry's value, '女' for this entry.
        assertEquals("女", ((TextView) form.findViewById(R.id.tv_sex)).getText().toString());
    }
}
