/*
 * Creates, on first use, one cached thread pool for background work and one Handler on the main
 * looper. Both methods are synchronized on the class, so two threads calling at the same time
 * still create only one of each.
 */
package com.alvivo.uushow.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程与主线程 Handler
 */
public class ThreadManager {

    private static ExecutorService sNetWorkExecutor;
    private static Handler sMainHandler;

    public static synchronized void executeOnNetWorkThread(Runnable runnable) {
        if (sNetWorkExecutor == null) {
            // A cached pool starts new threads as tasks arrive and reuses idle ones, with no fixed
            // upper limit.
            sNetWorkExecutor = Executors.newCachedThreadPool();
        }
        sNetWorkExecutor.execute(runnable);
    }

    public static synchronized Handler getMainThreadHandler() {
        if (sMainHandler == null) {
            // The Handler is bound to the main looper, so a caller on any thread can post work to
            // the UI thread.
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
