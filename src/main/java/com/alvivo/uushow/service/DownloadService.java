/*
 * Both onStartCommand and onBind store the URL and title from the intent. A bound client then
 * registers callbacks and calls start, which runs download on its own thread. download streams the
 * response into a file, reports progress through notifyResult, and stops the service whether it
 * succeeds or fails. The callback list is shared with the download thread and guarded by its own
 * lock.
 */
package com.alvivo.uushow.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.alvivo.uushow.interfaces.ICallbackResult;
import com.alvivo.uushow.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载更新包：把 download_url 指向的文件下载到应用 files 目录下的 download/ 中。
 * 绑定后通过 DownloadBinder 注册回调并开始下载；回调在下载线程收到一个 Integer：
 * 0~100 为进度（100 表示下载完成），DOWNLOAD_FAIL 表示失败。
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    public static final int DOWNLOAD_FAIL = -1;
    public static final int DOWNLOAD_COMPLETE = 100;

    /**
     * Set by the last intent that carried download_url; download reads it on the worker thread.
     */
    private String downloadUrl;
    private String title;
    /**
     * Callbacks are only ever added, never removed, and they live as long as the service.
     */
    private final List<ICallbackResult> callbacks = new ArrayList<ICallbackResult>();
    private final DownloadBinder binder = new DownloadBinder();
    /**
     * Kept so that start can tell whether a download is already running.
     */
    private Thread downloadThread;

    public class DownloadBinder extends Binder {

        /**
         * A callback added during a download receives only the results sent after it joins.
         */
        public void addCallback(ICallbackResult callback) {
            synchronized (callbacks) {
                callbacks.add(callback);
            }
        }

        /**
         * 已在下载时不会重复开始
         */
        public void start() {
            if (downloadThread != null && downloadThread.isAlive()) {
                return;
            }
            downloadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }, TAG);
            downloadThread.start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the process is killed, the service is not recreated to resume the
        // download.
        readIntent(intent);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        readIntent(intent);
        return binder;
    }

    /**
     * Intents without download_url leave the earlier URL and title in place.
     */
    private void readIntent(Intent intent) {
        if (intent != null && intent.hasExtra("download_url")) {
            downloadUrl = intent.getStringExtra("download_url");
            title = intent.getStringExtra("title");
        }
    }

    private void download() {
        HttpURLConnection conn = null;
        try {
            // The file name is the URL's last path segment, e.g. .../pkg/app.apk gives app.apk; a
            // URL with no path has none, so update.apk is used instead.
            String name = Uri.parse(downloadUrl).getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                name = "update.apk";
            }
            File dir = new File(getFilesDir(), "download");
            dir.mkdirs();
            // FileOutputStream truncates any earlier file of that name, so a repeat download
            // replaces it.
            File file = new File(dir, name);
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 goes to the failure path and is reported as DOWNLOAD_FAIL.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // This is -1 when the server sends no length; then no progress is reported and callers
            // see only the final 100.
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // E.g. 1,250,000 of 5,000,000 bytes gives 25; only a change fires a
                        // callback, so there are at most 100 progress calls, 0 to 99.
                        int progress = (int) (done * 100 / total);
                        // 100 只在下载完成后回调
                        if (progress != lastProgress && progress < DOWNLOAD_COMPLETE) {
                            lastProgress = progress;
                            notifyResult(progress);
                        }
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            LogUtil.d(TAG, title + " -> " + file.getAbsolutePath());
            // Sent only after both streams are closed, so the file is complete when callers see
            // 100.
            notifyResult(DOWNLOAD_COMPLETE);
        } catch (IOException e) {
            LogUtil.d(TAG, "download failed: " + e);
            // The failure is only logged and reported, and a partly written file is left in place.
            notifyResult(DOWNLOAD_FAIL);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Runs after success and failure alike; a service that is still bound keeps running
            // until its clients unbind.
            stopSelf();
        }
    }

    /**
     * Callbacks run on the download thread, outside the lock, over a copy of the list, so a
     * callback may add another callback without deadlock or a concurrent-modification error.
     */
    private void notifyResult(int result) {
        List<ICallbackResult> copy;
        synchronized (callbacks) {
            copy = new ArrayList<ICallbackResult>(callbacks);
        }
        for (ICallbackResult callback : copy) {
            callback.OnBackResult(result);
        }
    }
}
