/*
 * Tests for video playback and picture viewing, each building its activity with Robolectric and
 * reading the intents it starts through shadowOf. The video test opens VideoDeatilActivity with a
 * "url" extra and drives its JCVideoPlayerStandard from start to full screen. The picture-pager
 * tests call ImagePagerActivity's static starter from a plain activity, then build the pager from
 * the captured intent. GridImageActivity is driven against the Pictures provider, which grid()
 * registers under MediaStore.AUTHORITY so the grid's query returns two fixed paths.
 */
package com.alvivo.uushow.videos;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.GridImageActivity;
import com.alvivo.uushow.ui.ImagePagerActivity;
import com.alvivo.uushow.ui.PictureLookActivity;
import com.alvivo.uushow.ui.VideoDeatilActivity;
import com.alvivo.uushow.view.playview.JCFullScreenActivity;
import com.alvivo.uushow.view.playview.JCVideoPlayer;
import com.alvivo.uushow.view.playview.JCVideoPlayerStandard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a video on its own and full screen; pictures one by one and as a grid. */
public class PlaybackPicturesTest extends VideoTestBase {

    @Test
    public void playAndGoFullScreen() {
        Bundle b = new Bundle();
        b.putString("url", server.fileUrl("v.mp4"));
        VideoDeatilActivity a = open(VideoDeatilActivity.class, b);
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) a.findViewById(R.id.custom_videoplayer_standard);
        player.findViewById(R.id.start).performClick();
        // Right after the start click, the loading view is expected to be shown, since the file
        // cannot have loaded yet.
        assertEquals(View.VISIBLE, player.findViewById(R.id.jc_loading).getVisibility());
        player.findViewById(R.id.jc_fullscreen).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JCFullScreenActivity.class.getName(), next.getComponent().getClassName());
        // A static release called at the end, so the players this test started are let go before
        // the next test runs.
        JCVideoPlayer.releaseAllVideos();
    }

    @Test
    public void picturesOneByOne() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The start index is 0-based while the indicator is 1-based: index 1 of three paths shows
        // "2/3", and moving the pager to item 2 shows "3/3".
        ImagePagerActivity.startImagePagerActivity(from, Arrays.asList("a.png", "b.png", "c.png"), 1,
                new ImagePagerActivity.ImageSize(100, 80));
        Intent i = shadowOf(from).getNextStartedActivity();
        ImagePagerActivity a = Robolectric.buildActivity(ImagePagerActivity.class, i).setup().get();
        TextView indicator = (TextView) a.findViewById(R.id.indicator);
        assertEquals("2/3", indicator.getText().toString());
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
    }

    @Test
    public void aLoadedPictureFillsTheScreen() throws Exception {
        File png = File.createTempFile("picture", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePagerActivity.startImagePagerActivity(from, Arrays.asList("file://" + png.getPath()), 0,
                new ImagePagerActivity.ImageSize(100, 80));
        ImagePagerActivity a = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The first page is the pager's child 0, and the picture view is that page's child 0.
        View picture = ((ViewGroup) ((ViewPager) a.findViewById(R.id.pager)).getChildAt(0)).getChildAt(0);
        assertTrue(waitFor(() -> picture.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT, 5000));
    }

    @Test
    public void pictureLookClosesOnTap() {
        Bundle b = new Bundle();
        b.putString("url", "a.png");
        PictureLookActivity a = open(PictureLookActivity.class, b);
        a.findViewById(R.id.img).performClick();
        // A tap on the picture finishes the activity, so isFinishing() is already true on return.
        assertTrue(a.isFinishing());
    }

    /** The device's pictures: two files. */
    public static class Pictures extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, but each row holds a
            // single value. MatrixCursor.addRow throws when the row length differs from the column
            // count, so the query must ask for exactly one column.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"/sdcard/a.jpg"});
            c.addRow(new Object[]{"/sdcard/b.jpg"});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded. The remaining methods return null or
            // 0 because the grid only queries.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private static ActivityController<GridImageActivity> grid(int type) {
        // The provider is registered before the activity is built, so the query the activity makes
        // while being set up reaches Pictures. The "type" extra picks the picking mode tested
        // below.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Pictures());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GridImageActivity.class);
        i.putExtra("title", "选择图片");
        i.putExtra("type", type);
        return Robolectric.buildActivity(GridImageActivity.class, i).setup();
    }

    @Test
    public void gridPicksPictures() {
        GridImageActivity one = grid(2).get();
        GridView g = (GridView) one.findViewById(R.id.grid);
        assertEquals(2, g.getAdapter().getCount());
        // With type 2, a single tap ends the pick: the result code is RESULT_PICKED, and
        // "pictureuri" equals the adapter's item at position 1.
        g.performItemClick(null, 1, 1);
        assertEquals(GridImageActivity.RESULT_PICKED, shadowOf(one).getResultCode());
        assertEquals(g.getAdapter().getItem(1), shadowOf(one).getResultIntent().getStringExtra("pictureuri"));

        GridImageActivity many = grid(1).get();
        // With type 1, Done with nothing chosen only shows the "请选择图片" toast. After tapping both
        // cells, Done returns both paths in "listString".
        many.findViewById(R.id.grid_done).performClick();
        waitToast("请选择图片");
        GridView g2 = (GridView) many.findViewById(R.id.grid);
        g2.performItemClick(null, 0, 0);
        g2.performItemClick(null, 1, 1);
        many.findViewById(R.id.grid_done).performClick();
        assertEquals(2, shadowOf(many).getResultIntent().getStringArrayListExtra("listString").size());
    }
}
