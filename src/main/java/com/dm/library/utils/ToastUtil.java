/*
 * Shows short toasts through one shared instance whose Handler is bound to the main looper.
 */
package com.dm.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示工具。可在任意线程调用，提示总是在主线程显示。
 */
public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static ToastUtil getInstant() {
        return INSTANCE;
    }

    /**
     * context 为 null（如界面已销毁）或内容为空时不提示
     */
    public void show(Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The posted Runnable captures only the application context when one is available, not the
        // calling Activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // On the main thread the toast appears at once; from other threads it is posted and
        // appears after the main thread reaches it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
