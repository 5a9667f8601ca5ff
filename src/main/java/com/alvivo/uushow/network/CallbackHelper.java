/*
 * Keeps a set of registered callbacks and runs a caller-supplied action on each one, in
 * registration order, on the calling thread.
 */
package com.alvivo.uushow.network;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 回调管理：保存注册的回调，通知时逐个调用。
 */
public class CallbackHelper<T> {

    /**
     * Iteration walks a snapshot, so a callback may register or unregister during a notify without
     * an exception; the change applies from the next notify.
     */
    private final CopyOnWriteArrayList<T> mCallbacks = new CopyOnWriteArrayList<T>();

    public void register(T cb) {
        if (cb != null) {
            // addIfAbsent stops duplicates, so a callback registered twice is still called once
            // per notify.
            mCallbacks.addIfAbsent(cb);
        }
    }

    public void unregister(T cb) {
        mCallbacks.remove(cb);
    }

    /**
     * 在当前线程通知每一个注册的回调。
     */
    public void notifyDataChanged(Caller<T> caller) {
        for (T cb : mCallbacks) {
            caller.call(cb);
        }
    }

    public interface Caller<T> {
        void call(T cb);
    }
}
