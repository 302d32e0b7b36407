/*
 * Runs carrier one-tap login and turns its token into app login data. initSDK gets the
 * PhoneNumberAuthHelper instance with a token listener, sets the scheme secret and builds the
 * full-screen portrait page style. start then applies that style and requests a token with a 5000
 * ms timeout. A success code closes the page and hands the token to oneKeyLogin on the UI thread,
 * which posts it to the server. Server and SDK failures both end in LoginListenr.onTokenFailed.
 * initSDK must run before start, since start uses fields that only initSDK sets.
 */
package com.evvobex.driversleague.home.login;

import android.app.Activity;
import android.content.Context;

import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.evvobex.driversleague.home.login.config.BaseUIConfig;
import com.evvobex.driversleague.home.login.config.UIConfig;
import com.evvobex.driversleague.home.model.LoginInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ResultCode;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.TokenRet;

/**
 * 本机号码一键登录：拉起授权页取运营商 token，交给服务端 Home/OneKeyLogin 换成登录信息。
 * 取不到 token（无 SIM、无数据网络、用户切换其他方式等）时回调 onTokenFailed，由调用方改走账号登录。
 */
public class PhoneNumberKey {

    /**
     * 号码认证方案密钥（号码认证控制台生成）
     */
    private static final String AUTH_SECRET = "YOUR_AUTH_SECRET";
    /**
     * 取 token 超时，毫秒
     */
    private static final int TOKEN_TIMEOUT = 5000;

    /**
     * Used for the UI-thread hops, the token request and the HTTP call, and held strongly for as
     * long as this object lives.
     */
    private Activity mActivity;
    private LoginListenr mLoginListenr;
    private PhoneNumberAuthHelper mAuthHelper;
    private BaseUIConfig mUIConfig;

    public interface LoginListenr {
        void onTokenSuccess(LoginInfo loginInfo);

        void onTokenFailed(String msg);
    }

    public PhoneNumberKey initSDK(Activity activity, LoginListenr listener) {
        mActivity = activity;
        mLoginListenr = listener;
        mAuthHelper = PhoneNumberAuthHelper.getInstance(activity, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // A null parse and the page-launched code both end here without a callback; any
                // code other than that one and CODE_SUCCESS is also dropped.
                TokenRet tokenRet = TokenRet.fromJson(s);
                // 授权页拉起成功也走这里，等用户点登录
                if (tokenRet == null || ResultCode.CODE_START_AUTHPAGE_SUCCESS.equals(tokenRet.getCode())) {
                    return;
                }
                if (ResultCode.CODE_SUCCESS.equals(tokenRet.getCode())) {
                    // The page is closed before the server exchange starts.
                    mAuthHelper.quitLoginPage();
                    final String token = tokenRet.getToken();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            oneKeyLogin(token);
                        }
                    });
                }
            }

            @Override
            public void onTokenFailed(String s) {
                DMLog.d("一键登录失败 " + s);
                mAuthHelper.quitLoginPage();
                // The parsed message is preferred; if the string does not parse, the raw string is
                // passed on.
                TokenRet tokenRet = TokenRet.fromJson(s);
                failed(tokenRet != null ? tokenRet.getMsg() : s);
            }
        });
        mAuthHelper.setAuthSDKInfo(AUTH_SECRET);
        mUIConfig = BaseUIConfig.init(UIConfig.FULL_PORT, activity, mAuthHelper);
        return this;
    }

    public void start() {
        mUIConfig.configAuthPage();
        mAuthHelper.getLoginToken(mActivity, TOKEN_TIMEOUT);
    }

    /**
     * 运营商 token 换登录信息
     */
    private void oneKeyLogin(String token) {
        // The listener gets result.getData() on success, and the server's message on failure after
        // PostCallBack's own failure handling.
        HttpManager.getHomeControl().OneKeyLogin(mActivity, token, new PostCallBack<LoginInfo>() {
            @Override
            public void onSuccess(JsonResult<LoginInfo> result) {
                mLoginListenr.onTokenSuccess(result.getData());
            }

            @Override
            public void onFailure(Context context, String msg) {
                super.onFailure(context, msg);
                mLoginListenr.onTokenFailed(msg);
            }
        });
    }

    /**
     * SDK 的回调可能不在主线程，都转到主线程处理
     */
    private void failed(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoginListenr.onTokenFailed(msg);
            }
        });
    }
}
