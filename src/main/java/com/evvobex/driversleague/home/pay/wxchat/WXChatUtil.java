/*
 * Wraps the WeChat SDK as a process-wide singleton that starts payment or login and routes each
 * result to a single stored callback. init must run before doPay or doLogin. Each of those first
 * checks that WeChat is installed and supports the needed API level, then sends its request. When
 * WeChat returns, WXLoginCallbackActivity (and its pay subclass) passes the intent to
 * handleIntent, and the SDK delivers the response to onResp here. onResp picks a callback method
 * by response type and error code. detach clears the SDK handle, so init must run again before the
 * next request.
 */
package com.evvobex.driversleague.home.pay.wxchat;

import android.app.Activity;
import android.content.Intent;

import com.dm.library.log.DMLog;
import com.evvobex.driversleague.home.pay.model.WXPayInfo;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Objects;

/**
 * 微信工具类
 */
public class WXChatUtil implements IWXAPIEventHandler {

    /**
     * SDK handle; it is null until init runs and becomes null again after detach.
     */
    private IWXAPI mWXApi;
    /**
     * Login and pay share this field, and each doPay or doLogin call overwrites it, so only the
     * latest caller receives the next response.
     */
    private ResultCallBack mCallback;

    /**
     * The private constructor stores itself in sWXChatUtil, so the result of the bare new
     * expression still fills the field that is returned.
     */
    public static WXChatUtil instance() {
        if (sWXChatUtil == null) {
            new WXChatUtil();
        }
        return sWXChatUtil;
    }

    private static WXChatUtil sWXChatUtil;

    // 未安装微信或版本过低
    public static final int NO_OR_LOW_WX = 1;
    // 订单参数错误
    public static final int ERROR_PAY_PARAM = 2;
    // 支付失败
    public static final int ERROR_PAY = 3;

    private WXChatUtil() {
        sWXChatUtil = this;
    }

    /**
     * Registers this object as the activity's handler before the SDK parses the intent, so the
     * activity's onResp can forward the result here; mWXApi must already be set by init.
     */
    void handleIntent(Intent intent, WXLoginCallbackActivity wxchat) {
        wxchat.setIWXAPIEventHandler(this);
        mWXApi.handleIntent(intent, wxchat);
    }

    void detach() {
        if (mWXApi != null) {
            mWXApi.detach();
        }
        mWXApi = null;
    }

    /**
     * 初始化，其他功能之前必须执行
     * 只执行一次即可
     *
     * @param activity 上下文
     */
    public void init(Activity activity) {
        // The guard makes repeated calls harmless, and using the application context keeps the SDK
        // handle from referencing the activity.
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
            mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * 吊起微信支付
     *
     * @param info     支付信息
     * @param callBack 结果回调
     */
    public void doPay(WXPayInfo info, ResultCallBack callBack) {
        // The callback is stored before the check, so a missing or outdated WeChat is reported
        // through it as NO_OR_LOW_WX.
        mCallback = callBack;
        if (!check()) {
            if (mCallback != null) {
                mCallback.onError(NO_OR_LOW_WX);
            }
            return;
        }
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageX();
        req.nonceStr = info.getNonecStr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        Objects.requireNonNull(mWXApi, "没有运行init(Activity activity)").sendReq(req);
    }

    /**
     * 吊起微信登录
     *
     * @param callBack 结果回调
     */
    public void doLogin(ResultCallBack callBack) {
        mCallback = callBack;
        if (!check()) {
            if (mCallback != null) {
                mCallback.onError(NO_OR_LOW_WX);
            }
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Asks for an authorization code, which onResp later passes to onSuccess.
        req.scope = "snsapi_userinfo";
        req.state = "com.evvobex.driversleague";
        Objects.requireNonNull(mWXApi, "没有运行init(Activity activity)").sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        DMLog.d("微信支付结果 " + resp.toString());
        // Only login (COMMAND_SENDAUTH) and pay responses reach the callback; responses of any
        // other type are only logged.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // 登录回调
                if (mCallback == null) {
                    return;
                }
                // On ERR_OK the authorization code goes to onSuccess, and a cancel goes to
                // onCancel. A denial passes the SDK's ERR_AUTH_DENIED value itself rather than one
                // of this class's constants, and any other code reaches no callback.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        String code = ((SendAuth.Resp) resp).code;
                        mCallback.onSuccess(code);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        mCallback.onCancel();
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        mCallback.onError(BaseResp.ErrCode.ERR_AUTH_DENIED);
                        break;
                }
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                // 支付回调
                if (mCallback == null) {
                    return;
                }
                // Success passes extData, not a code. ERR_COMM is reported as ERROR_PAY;
                // other codes reach no callback.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    PayResp response = ((PayResp) resp);
                    mCallback.onSuccess(response.extData);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                    mCallback.onError(ERROR_PAY);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    mCallback.onCancel();
                }
                break;
        }
    }

    /**
     * 是否安装微信，并且版本是否支持，比如说 微信支付版本支持
     */
    private boolean check() {
        // 570425345 (0x22000001): 支持支付的最低微信 SDK 版本
        return mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * 结果回调
     */
    public interface ResultCallBack {
        // 失败
        void onError(int reason);
        // 成功
        void onSuccess(String result);
        // 取消
        void onCancel();
    }
}
