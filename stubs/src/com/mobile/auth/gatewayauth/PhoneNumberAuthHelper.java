// Stand-in for the one-key (carrier) login SDK's PhoneNumberAuthHelper. One-key login is unavailable on this
// device: every token request answers the listener, on the main thread, with onTokenFailed and a JSON text
// {"code":"600025","msg":...}. It never produces a token and never shows its login page, so the page
// settings (UI config, added views, click listener) are taken and dropped.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper sInstance;

    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.listener = listener;
        return sInstance;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    /** The answer goes to the listener: always "unavailable" here. */
    public void getLoginToken(Context context, int timeoutMillis) {
        fail();
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    /** The login page is never open here. */
    public void quitLoginPage() {
    }

    private void fail() {
        String text;
        try {
            text = new JSONObject().put("code", ResultCode.CODE_ERROR_ENV_CHECK_FAIL)
                    .put("msg", "本机不支持一键登录").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TokenResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onTokenFailed(text);
            }
        });
    }
}
