/*
 * Keeps a process-wide stack of Activity references in one eagerly created singleton, with add and
 * remove synchronized on that instance.
 */
package com.evvobex.driversleague.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用中打开的 Activity 栈：DBaseActivity 在 onCreate 时加入，onDestroy 时移除。
 */
public class AppManager {

    private static final AppManager sInstance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return sInstance;
    }

    /**
     * 添加 Activity 到栈顶
     */
    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除 Activity（不结束它）
     */
    public synchronized void removeActivity(Activity activity) {
        // Removes the first matching reference, and does nothing if the activity was never added.
        activityStack.remove(activity);
    }
}
