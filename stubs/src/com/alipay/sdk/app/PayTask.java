// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The served SDK can't run on the
// test host: its timed waits never end on Robolectric's paused clock, and its service can't be reached from
// here. There is no Alipay app either, so a payment ends the way the SDK ends it when its service can't be
// reached: resultStatus 6002, nothing paid. Only a test's own call (answerNext) makes the Alipay app answer
// otherwise; the app's server still decides whether anything was paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> next;

    public PayTask(Activity activity) {
    }

    /** Test seam: what the Alipay app answers the next payV2 (once), e.g. resultStatus 9000 when the user paid there. */
    public static synchronized void answerNext(String resultStatus, String result) {
        next = answer(resultStatus, result, "");
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            Map<String, String> out = next != null ? next : answer("6002", "", "网络连接出错");
            next = null;
            return out;
        }
    }

    static Map<String, String> answer(String resultStatus, String result, String memo) {
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", resultStatus);
        m.put("result", result);
        m.put("memo", memo);
        return m;
    }
}
