/*
 * Turns each JPush tag, tag-check, alias and mobile-number operation result into one info log
 * line. The four public callbacks differ only in the operation label and the detail string they
 * pass to the shared log helper. A lazily created singleton is the only instance, and no state is
 * kept between calls.
 */
package com.evvobex.driversleague.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * 处理 JPush 标签/别名/手机号操作的回调结果：只记录日志，不重试。
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JPush-TagAlias";
    private static TagAliasOperatorHelper sInstance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TagAliasOperatorHelper();
        }
        return sInstance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("tags", jPushMessage, "tags=" + jPushMessage.getTags());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("check tag", jPushMessage, "tags=" + jPushMessage.getTags() + ", bound=" + jPushMessage.getTagCheckStateResult());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage, "alias=" + jPushMessage.getAlias());
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        log("mobile number", jPushMessage, "mobileNumber=" + jPushMessage.getMobileNumber());
    }

    // errorCode 0 表示成功
    private void log(String operation, JPushMessage jPushMessage, String detail) {
        // A non-zero error code is written out with its value; for example, errorCode 5 logs
        // "failed, errorCode=5".
        String result = jPushMessage.getErrorCode() == 0 ? "success" : "failed, errorCode=" + jPushMessage.getErrorCode();
        Log.i(TAG, "[" + operation + "] sequence=" + jPushMessage.getSequence() + ", " + result + ", " + detail);
    }
}
