/*
 * Runs Alipay authorization and payment requests through the Alipay SDK and reports their outcome
 * through ResultCallBack. Each public method submits the SDK call to EvvobexThreadPool. It then
 * posts a Runnable to a main-looper Handler, which wraps the returned map in AuthResult, reads its
 * status and invokes exactly one callback method on the main thread. Callers get the shared
 * instance from instance() and must supply a non-null callback. The two flows differ only in the
 * SDK task they use and in what counts as success.
 */
package com.evvobex.driversleague.home.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.evvobex.driversleague.common.EvvobexThreadPool;

import java.util.Map;
import java.util.Objects;

/**
 * 支持支付宝授权 ，支持支付宝支付
 */
public class AliUtil {

    /**
     * Lazily created by instance() and never replaced afterwards.
     */
    private static AliUtil sAliUtil;

    public static AliUtil instance(){
        if(sAliUtil == null) {
            sAliUtil = new AliUtil();
        }
        return sAliUtil;
    }

    private AliUtil(){ }

    /**
     * 发送支付宝认证请求
     * @param activity 调用此接口的activity 用于支付宝认证
     * @param authInfo  签名后的授权信息
     * @param resultCallBack 授权结果回调
     */
    public void aliAuth(final Activity activity, final String authInfo,final ResultCallBack resultCallBack ) {
        // Checked before any work is scheduled, so a null callback throws on the caller's thread
        // instead of later inside the posted Runnable.
        Objects.requireNonNull(resultCallBack,"resultCallBack is null ");

        // Created on the caller's thread but bound to the main looper, so results reach the
        // callback on the UI thread whichever thread called aliAuth.
        final Handler handler = new Handler(Looper.getMainLooper() );

        EvvobexThreadPool.submit(new Runnable() {

            @Override
            public void run(){
                // authV2 is a blocking call, which is why it runs on a pool thread rather than the
                // caller's.
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                final Map<String, String> resultMap = authTask.authV2(authInfo, true);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AuthResult authResult = new AuthResult(resultMap, true);
                        String resultStatus = authResult.getResultStatus();

                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            resultCallBack.onSuccess(authResult.getResult());
                        } else {
                            // 其他状态值则为授权失败
                            if( TextUtils.equals(resultStatus, "8000")){
                                // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
                                resultCallBack.onDealing("支付结果因为支付渠道原因或者系统原因还在等待支付结果确认");
                            }else if(TextUtils.equals(resultStatus, "6001")) {
                                // Cancellation goes to onCancel rather than onError, keeping it
                                // apart from failures.
                                resultCallBack.onCancel("支付取消");
                            }else if(TextUtils.equals(resultStatus, "6002")) {
                                resultCallBack.onError("网络连接出错");
                            }else if(TextUtils.equals(resultStatus, "4000")) {
                                resultCallBack.onError("支付错误");
                            }else{
                                // Any status not matched above, including a null one, ends here
                                // with the same message as 4000.
                                resultCallBack.onError("支付错误");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送支付宝支付请求
     * @param activity 调用此接口的activity 用于支付宝支付
     * @param authInfo  签名后的支付信息
     * @param resultCallBack 支付结果回调
     */
    public void aliPay(final Activity activity, final String authInfo, final ResultCallBack resultCallBack ) {
        // Same validation and main-looper hand-off as aliAuth.
        Objects.requireNonNull(resultCallBack,"resultCallBack is null ");
        final Handler handler = new Handler(Looper.getMainLooper() );
        EvvobexThreadPool.submit(new Runnable() {

            @Override
            public void run(){
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                final Map<String, String> resultMap  = alipay.payV2(authInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The pay result is read through AuthResult, the same wrapper aliAuth
                        // uses.
                        AuthResult authResult = new AuthResult(resultMap, true);
                        String resultStatus = authResult.getResultStatus();

                        // Unlike aliAuth, success here depends on status 9000 alone and no result
                        // code is checked. For example, a map with resultStatus 9000 goes to
                        // onSuccess with its result string.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            //支付成功
                            resultCallBack.onSuccess(authResult.getResult());
                        } else {
                            if( TextUtils.equals(resultStatus, "8000")){
                                // 判断resultStatus 为非“9000”则代表可能支付失败
                                // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
                                resultCallBack.onDealing("支付结果因为支付渠道原因或者系统原因还在等待支付结果确认");
                            }else if(TextUtils.equals(resultStatus, "6001")) {
                                resultCallBack.onCancel("支付取消");
                            }else if(TextUtils.equals(resultStatus, "6002")) {
                                resultCallBack.onError("网络连接出错");
                            }else if(TextUtils.equals(resultStatus, "4000")) {
                                resultCallBack.onError("支付错误");
                            }else{
                                resultCallBack.onError("支付错误");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Exactly one of these methods is called per request, on the main thread.
     */
    public interface ResultCallBack{

        /**
         * 支付成功
         * @param result
         */
        void onSuccess(String result);

        /**
         * 支付取消
         * @param msg
         */
        void onCancel(String msg);

        /**
         * 支付失败
         * @param msg
         */
        void onError(String msg);

        /**
         * 支付结果处理中
         * @param msg
         */
        void onDealing(String msg);

    }
}
