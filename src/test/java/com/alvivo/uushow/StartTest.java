/*
 * Starts the app as a user would and checks the first screen. Under Robolectric's native graphics
 * mode it creates MainActivity against the class's server and runs the main looper for 1.5 s. It
 * then checks the tab bar, the container and the side menu, prints every visible text that is not
 * empty, and draws the window at 480 by 800 px into target/start-screen.png.
 */
package com.alvivo.uushow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.slidingmenu.SlidingMenu;
import com.alvivo.uushow.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The program's start, as README's start command runs it: AppApplication and MainActivity against
 * the stand-in server; prints the first screen's visible texts and writes it to
 * target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void programStartsOnTheHomeScreen() throws Exception {
        // Checks that Robolectric runs the app's own application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // A condition that never holds just runs the main looper for 1.5 s, below 2 s and so not
        // tripled, letting start-up replies arrive.
        waitFor(() -> false, 1500);

        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        assertEquals(4, tabs.getChildCount());
        assertNotNull(main.findViewById(R.id.main_container));
        View root = main.getWindow().getDecorView();
        assertNotNull("left menu", find(root, SlidingMenu.class));
        assertNotNull("left menu's profile", main.findViewById(R.id.iv_avatar));

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("First screen's visible texts: " + texts);

        // Exact specs of 480 by 800 px give the decor view a size to draw at, matching the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // Creates the target directory if it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen written to " + png.getAbsolutePath());
    }

    /**
     * Searches depth-first, parents before children, and returns the first match or null.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View v, List<String> out) {
        // isShown is false when this view or an ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
