/*
 * Static logging helpers that forward to android.util.Log, using the fixed tag DMLog unless a tag
 * is passed; String.valueOf prints a null message as "null".
 */
package com.dm.library.log;

import android.util.Log;

/**
 * 日志工具，DEBUG 为 false 时不输出
 */
public final class DMLog {
    /**
     * A compile-time constant, so with false every guarded Log call becomes dead code; as set,
     * every call logs.
     */
    private static final boolean DEBUG = true;
    private static final String TAG = "DMLog";

    private DMLog() {
    }

    public static void v(String msg) {
        if (DEBUG) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(Object msg) {
        if (DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (DEBUG) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (DEBUG) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }
}
