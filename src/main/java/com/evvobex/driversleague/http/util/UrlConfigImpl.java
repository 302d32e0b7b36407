/*
 * Builds request URLs and builders for one API group and runs the pre-request checks. A subclass
 * named like XxxImpl addresses the group "Xxx", and getMethodUrl joins the base address, the group
 * and a method name. The URL it last built is kept in tempUrl and used only in the check logs.
 * validateNetwork and validateLogin rely on a context implementing CheckListener to verify the
 * public key or login state. They close or show the activity dialog and report failures to the
 * callback. Parament collects string-valued JSON fields for request bodies.
 */
package com.evvobex.driversleague.http.util;

import android.content.Context;
import android.content.ContextWrapper;

import com.dm.library.http.CheckListener;
import com.dm.library.http.HttpCheck;
import com.dm.library.http.JsonResult;
import com.dm.library.http.RequestCallBack;
import com.dm.library.log.DMLog;
import com.dm.library.utils.NetworkUtils;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.utils.RSAUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlConfigImpl implements UrlConfig, HttpCheck {
    protected String className;
    protected BaseHttpControl mControl;
    private String tempUrl;

    public UrlConfigImpl(BaseHttpControl control) {
        this.mControl = control;
        // replace removes every "Impl" in the simple name. OrderImpl gives "Order", and a class
        // without Impl keeps its full name.
        String className = this.getClass().getSimpleName().replace("Impl","");
        this.className = className;
    }

    protected Parament newParament(String methodUrl){
        return new Parament(methodUrl);
    }

    /**
     * Builder for a flat JSON body tied to the method URL it logs with.
     */
    public static class Parament {
        private final String methodUrl;
        private final JSONObject jsonObject;

        private Parament(String methodUrl) {
            this.methodUrl = methodUrl;
            jsonObject = new JSONObject();
        }

        public Parament add(String key, String value) {
            if (jsonObject != null) {
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        /**
         * Numbers are stored as strings, so add("page", 2) writes "page":"2", not a JSON number.
         * The float and long overloads do the same.
         */
        public Parament add(String key, int value) {
            if (jsonObject != null) {
                try {
                    jsonObject.put(key, String.valueOf(value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        public Parament add(String key, float value) {
            if (jsonObject != null) {
                try {
                    jsonObject.put(key, String.valueOf(value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return this;
        }
        public Parament add(String key, long value) {
            if (jsonObject != null) {
                try {
                    jsonObject.put(key, String.valueOf(value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        /**
         * Logs the method URL and body joined by "&" before returning the serialized object.
         */
        public String toJson() {
            if (jsonObject != null) {
                String json = jsonObject.toString();
                DMLog.d(methodUrl  + "&" + json);
                return  json;
            }
            return "";
        }

    }

    public GetBuilder getBuilder(String url) {
        return OkHttpUtils.get().url(url);
    }

    public PostStringBuilder postStringBuilder(String url) {
        // Sets the JSON UTF-8 media type with empty content. Callers supply the real body through
        // content().
        return OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8")).content("");
    }
    public PostFormBuilder postFormBuilder(String url,String key,Map<String, File> files) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        // All files in the map are attached under the same form key.
        postFormBuilder.files(key,files);
        return postFormBuilder;
    }
    public PostFormBuilder postFormBuilder(String url) {
        return OkHttpUtils.post().url(url);
    }

    public OtherRequestBuilder putRequestBuilder(String url) {
        return OkHttpUtils.put().url(url);
    }

    /**
     * 获取url地址，未将参数拼接到url
     */
    @Override
    public String getMethodUrl(String methodName) {
        // With className "Order", getMethodUrl("OrderList") gives BASE_URL followed by
        // "Order/OrderList". The result is also saved in tempUrl, so logs from a later check name
        // this URL.
        String url = BASE_URL + className + "/" + methodName;
        DMLog.i(url);
        tempUrl = url;
        return url;
    }

    /**
     * 用于校验网络连接是否可用，是否需要弹框提醒用户检查网络连接是否正常
     */
    @Override
    public <T> boolean validateNetwork(Context context, final RequestCallBack<T> callBack) {
        // A null context skips every check and lets the request proceed.
        if (context == null) return true;
        if(context instanceof CheckListener){
            CheckListener checkListener = (CheckListener) context;
            // A CheckListener context without a public key fails first: the callback gets
            // onFailure, the dialog closes, and the listener is asked to fetch the key.
            if (!RSAUtils.isPublicKey()) {
                onFailed(context, "连接不上服务器", callBack);
                DMLog.i("validateNetwork->公钥不存在：" + tempUrl);
                dismissDialog(context);
                checkListener.getPublicKey();
                return false;
            }
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissDialog(context);
            if (callBack != null) {
                DMLog.i("网络连接不可用: " + tempUrl);
                // Uses onConnectFailure rather than onFailure, so a PostCallBack shows a toast
                // before its normal failure handling.
                callBack.onConnectFailure(context,"网络连接不可用");
            }
            return false;
        } else {
            // The dialog opens only once both checks pass, just before the request is sent.
            showDialog(context);
        }

        return true;
    }

    /**
     * 用于校验请求 是否需要用户登录
     */
    @Override
    public <T> boolean validateLogin(Context context, final RequestCallBack<T> callBack) {
        if (context == null) return true;

        if (context instanceof CheckListener) {
            CheckListener checkListener = (CheckListener) context;
            // A failed login check closes the dialog, reports failure, and sends the user to login
            // through the listener. Contexts that are not CheckListeners are never blocked.
            if (!checkListener.checkLogin()) {
                dismissDialog(context);
                DMLog.i("validateLogin()-->该URL需要登录：" + tempUrl);
                onFailed(context, "需要登录", callBack);
                checkListener.goLogin();
                return false;
            }
        } else {
            DMLog.d("validateLogin()  the application not implements LoginCheckListener ,so won't check login");
        }

        return true;
    }




    /**
     * 隐藏掉context对象包含的BaseActivity的弹框
     */
    private void dismissDialog(final Context context) {
        if (context == null) return;
        BaseActivity activity = getActivity(context);
        if (activity != null) {
            activity.dismiss();
        }
    }

    /**
     * 显示context对象包含的BaseActivity的弹框
     */
    private void showDialog(final Context context) {
        if (context == null) return;
        BaseActivity activity = getActivity(context);
        if (activity != null) {
            activity.show();
        }
    }

    /**
     * 通过递归,获取context对象包含的BaseActivity
     */
    private BaseActivity getActivity(Context context) {
        if (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    private <T> void onFailed(Context context,String string, RequestCallBack<T> callBack) {
        DMLog.d("返回--> onFailed()");
        if (callBack != null) {
            callBack.onFailure(context,string);
        }
    }


    private <T> void onSuccess(JsonResult<T> jsonResult, RequestCallBack<T> callBack) {
        DMLog.d("返回--> onSuccess()");
        if (callBack != null) {
            callBack.onSuccess(jsonResult);
        }
    }

    public static boolean isEmpty(String value) {
        // String.valueOf turns null into "null", so isEmpty(null) is true and the length check is
        // short-circuited. The literal text "null" also counts as empty, and "" fails the length
        // check.
        return String.valueOf(value).equals("null") || value.length() < 1;
    }
}
