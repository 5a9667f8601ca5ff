/*
 * Checks the device-video picker. It lists the videos the media store returns in a grid, refuses
 * to continue until one is picked, and hands back the picked file's path. The media store is
 * replaced by OneVideoStore, registered under MediaStore.AUTHORITY before the activity is built so
 * the activity's first query reaches it.
 */
package com.alvivo.uushow.publish;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.video.location.LocationVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick instead of record: the device's videos are listed; one is chosen and handed back. */
public class LocationVideoTest extends PublishTestBase {

    /** The device's media store, holding one video. */
    public static class OneVideoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same single row, whatever its uri, projection, selection or
            // order; the path checked at the end comes from the DATA column.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA});
            c.addRow(new Object[]{"holiday", "/sdcard/DCIM/holiday.mp4"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing and report no rows, since the picker only
            // queries.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aDeviceVideoIsChosen() {
        Robolectric.setupContentProvider(OneVideoStore.class, MediaStore.AUTHORITY);
        LocationVideoActivity a = Robolectric.buildActivity(LocationVideoActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.videolistfile);
        // The grid fills after loading, so the test polls until it has its one item.
        assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, 5000));

        a.findViewById(R.id.toolbar_right_tv).performClick();
        // Pressing the toolbar's right text with nothing picked only shows a toast and leaves the
        // picker open.
        assertEquals("请选择一个视频", lastToast());
        assertFalse(a.isFinishing());

        // The item is clicked with a view built for position 0. The right text then hands the path
        // back under the path extra and finishes the picker.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        a.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(a.isFinishing());
        assertEquals("/sdcard/DCIM/holiday.mp4", shadowOf(a).getResultIntent().getStringExtra("path"));
    }
}
