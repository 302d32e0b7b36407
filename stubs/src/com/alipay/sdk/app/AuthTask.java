// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk:alipaysdk-android), for the reasons given in PayTask:
// with no Alipay app and no reachable service an authorisation ends in resultStatus 6002, no account. Only a
// test's own call (answerNext) makes the Alipay app answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    private static Map<String, String> next;

    public AuthTask(Activity activity) {
    }

    /** Test seam: what the Alipay app answers the next authV2 (once), e.g. 9000 with "result_code=200&user_id=…". */
    public static synchronized void answerNext(String resultStatus, String result) {
        next = PayTask.answer(resultStatus, result, "");
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        synchronized (AuthTask.class) {
            Map<String, String> out = next != null ? next : PayTask.answer("6002", "", "网络连接出错");
            next = null;
            return out;
        }
    }
}
