/*
 * Drives the news tab inside MainActivity and the news search screen against seeded articles,
 * waiting on adapters that fill asynchronously. Articles are added with a label id. The tab's
 * label bar switches the list to one label, and the pull view's footer loads the next page. One
 * test points the app at a closed port to check the failure toast.
 */
package com.alvivo.uushow.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.HomeInforMationAdapter;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.ui.MainActivity;
import com.alvivo.uushow.ui.activity.InformationDetailsActivity;
import com.alvivo.uushow.ui.activity.SeachInfoMationActivity;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.NewsActions;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab (labels, list by label, load-more) and the news search. */
public class NewsTabTest extends NewsTestBase {

    private static Fragment openNewsTab(MainActivity main) {
        // homeTab selects the news radio button and returns the tab's fragment, found by its
        // "tab_information" tag.
        return homeTab(main, R.id.rb_tab_information, "tab_information");
    }

    @Test
    public void tabListsArticlesByLabelWithLoadMoreAndOpensOne() {
        // Twelve articles carry label 1 and one carries label 2. The first page holds 10, newest
        // first ("Article 12"), and loading more brings the other 2.
        for (int i = 1; i <= 12; i++) NewsActions.addNews(server, 1, "Article " + i, "text " + i);
        Map<String, Object> report = NewsActions.addNews(server, 2, "Match report", "2:1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openNewsTab(main).getView();
        ListView lv = tab.findViewById(R.id.lv_mian);
        HomeInforMationAdapter adapter = adapterOf(lv);
        assertTrue(waitFor(() -> adapter.getCount() == 10, 5000));
        assertEquals("Article 12", adapter.getItem(0).getTitle());

        ((AbPullToRefreshView) tab.findViewById(R.id.mPullRefreshView)).footerLoading();
        assertTrue(waitFor(() -> adapter.getCount() == 12, 5000));
        assertEquals(1, lv.getFooterViewsCount());

        HorizontalListView labels = tab.findViewById(R.id.listview);
        // The label bar holds three entries. Choosing position 1 narrows the list to the single
        // label-2 article.
        assertEquals(3, labels.getAdapter().getCount());
        labels.performItemClick(null, 1, 1);
        assertTrue(waitFor(() -> adapter.getCount() == 1, 5000));
        assertEquals("Match report", adapter.getItem(0).getTitle());

        // Item position 1, not 0, opens the only article, because the list counts a row before the
        // adapter's rows.
        lv.performItemClick(null, 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen gets the article id as "activityId" and the string type "1".
        assertEquals(Store.num(report.get("newsId")), next.getIntExtra("activityId", 0));
        assertEquals("1", next.getStringExtra("type"));

        // The more-columns button opens the search screen.
        tab.findViewById(R.id.button_more_columns).performClick();
        assertEquals(SeachInfoMationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsArticlesByTitleKeepsHistoryAndShowsNoData() {
        NewsActions.addNews(server, 1, "Swimming gala", "");

        SeachInfoMationActivity a = Robolectric.buildActivity(SeachInfoMationActivity.class).setup().get();
        EditText edit = a.findViewById(R.id.edt_content);
        ListView lv = a.findViewById(R.id.lv_mian);
        HomeInforMationAdapter adapter = adapterOf(lv);
        edit.setText("gala");
        // IME_ACTION_DONE submits the search. The last query is kept under the "infomation"
        // preference key.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(waitFor(() -> adapter.getCount() == 1, 5000));
        assertEquals("Swimming gala", adapter.getItem(0).getTitle());
        assertEquals("gala", SharedpreferncesUtil.getString("infomation", ""));

        // A second search that matches nothing shows rl_nodata and hides the whole pull view.
        SeachInfoMationActivity b = Robolectric.buildActivity(SeachInfoMationActivity.class).setup().get();
        EditText edit2 = b.findViewById(R.id.edt_content);
        edit2.setText("tennis");
        edit2.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(waitFor(() -> b.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, b.findViewById(R.id.mPullRefreshView).getVisibility());
    }

    @Test
    public void unreachableServerShowsBusyMessage() {
        // Nothing listens on port 1 of the loopback address, so the connection is refused and the
        // app shows its busy toast.
        pointAt("http://127.0.0.1:1/uu_show/app/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openNewsTab(main);
        assertTrue(waitFor(() -> ShadowToast.showedToast("系统繁忙,请稍候再试"), 5000));
    }
}
