/*
 * Stand-in for the Aliyun VOD upload SDK (not served). It is the storage server: start() really
 * stores each queued file, copying it under the app's files dir (getFilesDir()/vod/<object>), and
 * reports progress and success for that object through the callback, on the upload thread; a file
 * that cannot be read is reported as failed. Written from the app's calls.
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VODUploadClientImpl implements VODUploadClient {

    private static final int CHUNK = 64 * 1024;

    private final File storeDir;
    private final List<UploadFileInfo> files = new CopyOnWriteArrayList<UploadFileInfo>();
    private VODUploadCallback callback;
    private volatile boolean paused;
    private Thread worker;

    public VODUploadClientImpl(Context context) {
        storeDir = new File(context.getFilesDir(), "vod");
    }

    @Override
    public void init(String accessKeyId, String accessKeySecret, VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void init(String accessKeyId, String accessKeySecret, String securityToken,
                     String expireTime, VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, String endpoint, String bucket, String object,
                        VodInfo vodInfo) {
        // The VodInfo is dropped, and endpoint and bucket are only stored. The real SDK uploads to
        // that endpoint and bucket and sends the VodInfo as the video's metadata.
        files.add(new UploadFileInfo(filePath, endpoint, bucket, object));
    }

    @Override
    public List<UploadFileInfo> listFiles() {
        return files;
    }

    @Override
    public synchronized void start() {
        paused = false;
        if (worker != null && worker.isAlive()) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                for (UploadFileInfo info : files) {
                    if (info.getStatus() == UploadFileInfo.Status.INIT) {
                        store(info);
                    }
                }
            }
        }, "vod-upload");
        worker.start();
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        synchronized (this) {
            paused = false;
            notifyAll();
        }
        start();
    }

    @Override
    public void cancelFile(String filePath) {
        for (UploadFileInfo info : files) {
            if (info.getFilePath().equals(filePath) && info.getStatus() != UploadFileInfo.Status.SUCCESS) {
                info.setStatus(UploadFileInfo.Status.CANCELED);
            }
        }
    }

    @Override
    public void clearFiles() {
        files.clear();
    }

    /** Copies one file to storeDir/object, reporting progress per chunk. */
    private void store(UploadFileInfo info) {
        File source = new File(info.getFilePath());
        File target = new File(storeDir, info.getObject());
        info.setStatus(UploadFileInfo.Status.UPLOADING);
        long total = source.length();
        long done = 0;
        try {
            if (!source.isFile()) {
                throw new IOException("no such file: " + source);
            }
            target.getParentFile().mkdirs();
            InputStream in = new FileInputStream(source);
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[CHUNK];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    waitWhilePaused();
                    if (info.getStatus() == UploadFileInfo.Status.CANCELED) {
                        out.close();
                        target.delete();
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (callback != null) {
                        callback.onUploadProgress(info, done, total);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            info.setStatus(UploadFileInfo.Status.FAILURE);
            if (callback != null) {
                callback.onUploadFailed(info, "FileNotExist", e.getMessage());
            }
            return;
        } catch (InterruptedException e) {
            info.setStatus(UploadFileInfo.Status.FAILURE);
            target.delete();
            return;
        }
        info.setStatus(UploadFileInfo.Status.SUCCESS);
        if (callback != null) {
            callback.onUploadSucceed(info);
        }
    }

    private synchronized void waitWhilePaused() throws InterruptedException {
        while (paused) {
            wait();
        }
    }
}
