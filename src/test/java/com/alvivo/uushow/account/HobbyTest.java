/*
 * Checks the hobby pickers against the server's interest tables: MyFirstHobbyActivity for the
 * first choice and MyHobbyActivity for editing stored choices. Tags arrive in a TagHobbyListView
 * after loading, so each test waits for children before clicking tags by their text. Saved choices
 * are read back from the logged-in user's interest row as interest_type ids joined by commas.
 */
package com.alvivo.uushow.account;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.MyFirstHobbyActivity;
import com.alvivo.uushow.ui.MyHobbyActivity;
import com.alvivo.uushow.widget.TagHobbyListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HobbyTest extends AppTestBase {

    private int userId;

    @Before
    public void loggedIn() {
        // interest() filters on this id, so rows of other users are ignored.
        userId = logIn("13900000001", "abc123", "hobbyist");
    }

    /**
     * Clicks the first child whose text equals title; every child is assumed to be a TextView. The
     * test fails if no tag matches. Clicking the same tag twice turns it off again, which
     * savingNothingIsRefused relies on.
     */
    static void clickTag(TagHobbyListView tags, String title) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            View v = tags.getChildAt(i);
            if (title.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + title);
    }

    /**
     * Maps a type name to its id as a string, so expected typeId values can be built without
     * knowing the ids the store assigned. An unknown name throws when .get is called on the null
     * row.
     */
    static String typeId(String name) {
        return String.valueOf(server.store.find("interest_type", r -> name.equals(r.get("typeName"))).get("id"));
    }

    private Map<String, Object> interest() {
        return server.store.find("interest", r -> Store.num(r.get("userId")) == userId);
    }

    @Test
    public void firstLoginChoiceIsStored() {
        ActivityController<MyFirstHobbyActivity> c = Robolectric.buildActivity(MyFirstHobbyActivity.class).setup();
        MyFirstHobbyActivity a = c.get();
        TagHobbyListView tags = a.findViewById(R.id.tagview);
        // Every interest_type row must be shown before clicking; otherwise clickTag could miss a
        // tag that has not been added yet.
        assertTrue(waitFor(() -> tags.getChildCount() == server.store.table("interest_type").size(), 10000));

        clickTag(tags, "音乐");
        clickTag(tags, "旅行");
        a.findViewById(R.id.save).performClick();

        // The screen finishes at the click itself, while the interest row may only arrive later,
        // hence the wait on the next line.
        assertTrue(a.isFinishing());
        assertTrue(waitFor(() -> interest() != null, 10000));
        // For example, if 音乐 has id 3 and 旅行 has id 5, the stored typeId must be exactly "3,5".
        assertEquals(typeId("音乐") + "," + typeId("旅行"), interest().get("typeId"));
    }

    @Test
    public void savingNothingIsRefused() {
        MyFirstHobbyActivity a = Robolectric.buildActivity(MyFirstHobbyActivity.class).setup().get();
        TagHobbyListView tags = a.findViewById(R.id.tagview);
        assertTrue(waitFor(() -> tags.getChildCount() > 0, 10000));
        clickTag(tags, "音乐");
        // The second click deselects the tag, leaving nothing chosen.
        clickTag(tags, "音乐");
        a.findViewById(R.id.save).performClick();

        assertEquals("请选择以上感兴趣的项目", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        // No interest row exists, so no save reached the server.
        assertNull(interest());
    }

    /**
     * Returns a tag's text colour. Per the assertions below, a chosen tag shows white and an
     * unchosen one black.
     */
    private static int textColor(TagHobbyListView tags, String title) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView v = (TextView) tags.getChildAt(i);
            if (title.equals(v.getText().toString())) return v.getCurrentTextColor();
        }
        throw new AssertionError("no tag " + title);
    }

    @Test
    public void storedHobbiesShowChosenAndCanBeChanged() {
        // Seeding one interest row makes the screen open with that tag already chosen.
        server.store.insert("interest", "id", Store.row("userId", userId, "typeId", typeId("美食")));
        MyHobbyActivity a = Robolectric.buildActivity(MyHobbyActivity.class).setup().get();
        TagHobbyListView tags = a.findViewById(R.id.tagview);
        assertTrue(waitFor(() -> tags.getChildCount() > 0, 10000));
        assertEquals(Color.WHITE, textColor(tags, "美食"));
        assertEquals(Color.BLACK, textColor(tags, "运动"));

        clickTag(tags, "运动");
        a.findViewById(R.id.save).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("保存成功"), 10000));
        assertEquals(typeId("美食") + "," + typeId("运动"), interest().get("typeId"));
    }

    @Test
    public void emptyHobbiesAreNotSaved() {
        server.store.insert("interest", "id", Store.row("userId", userId, "typeId", typeId("美食")));
        MyHobbyActivity a = Robolectric.buildActivity(MyHobbyActivity.class).setup().get();
        TagHobbyListView tags = a.findViewById(R.id.tagview);
        assertTrue(waitFor(() -> tags.getChildCount() > 0, 10000));
        // Clicking the only chosen tag empties the selection, and the stored row must keep its old
        // value.
        clickTag(tags, "美食");
        a.findViewById(R.id.save).performClick();
        assertEquals("兴趣不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(typeId("美食"), interest().get("typeId"));
    }
}
