/*
 * Stand-in for the Qupai recorder SDK (not served). The recorder is a device: showRecordPage
 * "records" at once, writing a small video file and a cover image under the app's files dir
 * (getFilesDir()/qupai/), and hands their paths back, later on the main thread, to the
 * activity's onActivityResult as RESULT_OK with the extras "path", "thumbnail" (String[]) and
 * "duration" (ms). The upload service is a storage server: it copies the video and cover under
 * getFilesDir()/qupai/<space>/ and reports completion with the stored id. Written from the app's
 * calls.
 */
package com.duanqu.qupai.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duanqu.qupai.bean.QupaiUploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UploadService {

    private static UploadService instance;

    public static synchronized UploadService getInstance() {
        if (instance == null) {
            instance = new UploadService();
        }
        return instance;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<QupaiUploadTask> tasks = new ArrayList<QupaiUploadTask>();
    private QupaiUploadListener listener;

    public void setQupaiUploadListener(QupaiUploadListener listener) {
        this.listener = listener;
    }

    public QupaiUploadTask createTask(Context context, String uuid, File videoFile, File thumbnail,
                                      String accessToken, String space, int share, String tags,
                                      String description) {
        return new QupaiUploadTask(context, uuid, videoFile, thumbnail, accessToken, space, share,
                tags, description);
    }

    /** Stores the task's files on a worker thread; the listener hears back on the main thread. */
    public void startUpload(final QupaiUploadTask task) {
        if (task == null || task.getUuid() == null || task.getUuid().length() == 0
                || task.getVideoFile() == null || task.getSpace() == null) {
            throw new IllegalArgumentException("uuid, video file and space are required");
        }
        synchronized (tasks) {
            tasks.add(task);
        }
        final QupaiUploadListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The task's files are copied into app storage, and the access token, share, tags
                // and description are never read; the Qupai upload service sends the files to its
                // cloud over the network.
                File dir = new File(new File(task.getContext().getFilesDir(), "qupai"), task.getSpace());
                dir.mkdirs();
                final long total = task.getVideoFile().length();
                try {
                    if (!task.getVideoFile().isFile()) {
                        throw new IOException("no such file: " + task.getVideoFile());
                    }
                    copy(task.getVideoFile(), new File(dir, task.getUuid() + ".mp4"), total, target, task.getUuid());
                    if (task.getThumbnail() != null && task.getThumbnail().isFile()) {
                        copy(task.getThumbnail(), new File(dir, task.getUuid() + ".jpg"), -1, null, null);
                    }
                } catch (final IOException e) {
                    finish(task);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (target != null) {
                                target.onUploadError(task.getUuid(), 404, e.getMessage());
                            }
                        }
                    });
                    return;
                }
                finish(task);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) {
                            target.onUploadComplte(task.getUuid(), 200, task.getUuid());
                        }
                    }
                });
            }
        }, "qupai-upload").start();
    }

    private void finish(QupaiUploadTask task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    private void copy(File source, File target, final long total, final QupaiUploadListener progress,
                      final String uuid) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    final long uploaded = done;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onUploadProgress(uuid, uploaded, total);
                        }
                    });
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** The uploads not yet finished. */
    public List<QupaiUploadTask> checkUploadListTask(Context context) {
        synchronized (tasks) {
            return new ArrayList<QupaiUploadTask>(tasks);
        }
    }

    public void clearUploadTask(Context context) {
        synchronized (tasks) {
            tasks.clear();
        }
    }
}
