/*
 * Stand-in for the Qupai recorder SDK (not served). The recorder is a device: showRecordPage
 * "records" at once, writing a small video file and a cover image under the app's files dir
 * (getFilesDir()/qupai/), and hands their paths back, later on the main thread, to the
 * activity's onActivityResult as RESULT_OK with the extras "path", "thumbnail" (String[]) and
 * "duration" (ms). The upload service is a storage server: it copies the video and cover under
 * getFilesDir()/qupai/<space>/ and reports completion with the stored id. Written from the app's
 * calls.
 */
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class QupaiService {

    /** Length of every recording, in ms. */
    public static final int RECORD_DURATION = 8000;

    QupaiService() {
    }

    public void showRecordPage(Activity activity, int requestCode, boolean isGuideShow) {
        Intent data = new Intent();
        try {
            File dir = new File(activity.getFilesDir(), "qupai");
            dir.mkdirs();
            String name = "record_" + System.currentTimeMillis();
            File video = new File(dir, name + ".mp4");
            writeVideo(video);
            File cover = new File(dir, name + ".jpg");
            writeCover(cover);
            data.putExtra("path", video.getAbsolutePath());
            data.putExtra("thumbnail", new String[]{cover.getAbsolutePath()});
            data.putExtra("duration", RECORD_DURATION);
            send(activity, requestCode, Activity.RESULT_OK, data);
        } catch (IOException e) {
            send(activity, requestCode, Activity.RESULT_CANCELED, data);
        }
    }

    /**
     * Hands the result to the activity's onActivityResult later on the main thread, as the
     * record page does when it closes.
     */
    private static void send(final Activity activity, final int requestCode, final int resultCode,
                             final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result goes straight to the activity's own onActivityResult by
                    // reflection, since no record page is started. Unlike a real activity result,
                    // it is not routed to a fragment that made the request. An exception thrown by
                    // the handler surfaces wrapped in IllegalStateException.
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, requestCode, resultCode, data);
                } catch (NoSuchMethodException e) {
                    throw new IllegalStateException(e);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        });
    }

    /** An MP4 file type header and an empty media data box: a valid file with no frames. */
    private static void writeVideo(File file) throws IOException {
        byte[] box = {
                0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1',
                0, 0, 0, 8, 'm', 'd', 'a', 't'};
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(box);
        } finally {
            out.close();
        }
    }

    private static void writeCover(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
    }
}
