/*
 * Keeps one instance, created on first use, and a static stack of activities. Each add first drops
 * entries that are already finishing and then pushes the new activity on top. This stops the stack
 * from holding finished activities that were never removed.
 */
package com.alvivo.uushow.app;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 保存已打开的 Activity，用于统一关闭
 */
public class AppActManager {

    private static Stack<Activity> activityStack;
    private static AppActManager instance;

    private AppActManager() {
    }

    public static AppActManager getAppManager() {
        if (instance == null) {
            instance = new AppActManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The stack is created on the first add, so it is null until then.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Removing through the iterator, and not through the stack, avoids the
        // ConcurrentModificationException that changing the stack during the loop would cause.
        for (Iterator<Activity> it = activityStack.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activityStack.add(activity);
    }
}
