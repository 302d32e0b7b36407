/*
 * Sends requests from prepared OkHttpUtils builders and turns each JSON response body into a
 * JsonResult for the caller's callback. All four request methods follow the same path. They hold
 * the context weakly, tag the builder with it, call onStart before sending, and on completion
 * close the context's activity dialog. The body then goes to onJsonResponse, and network errors go
 * to onFailed. onJsonResponse checks the "Code" field, lets an AuthorizationCheckListener context
 * act on invalid codes, and deserializes "Data" with the callback's type. The one shared Gson
 * instance is used for every response.
 */
package com.evvobex.driversleague.http.util;

import android.content.Context;
import android.content.ContextWrapper;

import com.dm.library.http.AuthorizationCheckListener;
import com.dm.library.http.JsonResult;
import com.dm.library.http.RequestCallBack;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.google.gson.Gson;
import com.evvobex.driversleague.base.BaseActivity;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHttpImpl implements BaseHttpControl {
    private final Map<String, Long> timeMap = new ConcurrentHashMap<>();

    /**
     * One Gson instance reused for every "Data" payload that onJsonResponse deserializes.
     */
    private final Gson mGson = new Gson();

    /**
     * 发送post请求，json格式上传
     */
    @Override
    public <T> void postStringBuilder(final Context context,final PostStringBuilder postBuilder, final PostCallBack<T> callBack) {
        // The anonymous callback below outlives this call, so it keeps the context only weakly to
        // avoid holding an activity after it is gone. get() may therefore return null in the
        // handlers, and every helper they call accepts a null context.
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);
        //获取比如Activity对象，让网络请求与该对象的生命周期保持一致
        if(weakReference.get()!=null) postBuilder.tag(weakReference.get());

        // onBefore runs before sending, then exactly one of onResponse or onError runs. Both clear
        // the reference once the result has been delivered.
        postBuilder.build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (callBack!=null) {
                    callBack.onStart();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                log(postBuilder.getUrl(), response);
                // The dialog is closed before the body is handled, so the callback sees a closed
                // dialog even when parsing fails.
                dismissDialog(weakReference.get());
                onJsonResponse(weakReference.get(), response,callBack);
                weakReference.clear();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog(weakReference.get());
                // Transport errors become a user-facing message chosen by exception type, so the
                // callback never receives the exception itself.
                onFailed(weakReference.get(), getFailedString(e),callBack);
                weakReference.clear();
            }


        });
    }
    /**
     * PUT follows the same steps as the POST methods, with the URL taken from the
     * OtherRequestBuilder for logging.
     */
    @Override
    public <T> void putOtherRequestBuilder(final Context context, final OtherRequestBuilder otherBuilder, final PostCallBack<T> callBack) {
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);
        //获取比如Activity对象，让网络请求与该对象的生命周期保持一致
        if(weakReference.get()!=null) otherBuilder.tag(weakReference.get());

        otherBuilder.build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (callBack!=null) {
                    callBack.onStart();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                log(otherBuilder.getUrl(), response);
                dismissDialog(weakReference.get());
                onJsonResponse(weakReference.get(), response,callBack);
                weakReference.clear();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog(weakReference.get());
                onFailed(weakReference.get(), getFailedString(e),callBack);
                weakReference.clear();
            }


        });
    }
    /**
     * 发送post请求，键值对类型上传
     */
    @Override
    public <T> void postFormBuilder(final Context context,final PostFormBuilder postBuilder, final PostCallBack<T> callBack) {
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);
        //获取比如Activity对象，让网络请求与该对象的生命周期保持一致
        if(weakReference.get()!=null) postBuilder.tag(weakReference.get());

        postBuilder.build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (callBack!=null) {
                    callBack.onStart();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                log(postBuilder.getUrl(), response);
                dismissDialog(weakReference.get());
                onJsonResponse(weakReference.get(), response,callBack);
                weakReference.clear();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog(weakReference.get());
                onFailed(weakReference.get(), getFailedString(e),callBack);
                weakReference.clear();
            }


        });
    }

    /**
     * 发送get请求
     */
    @Override
    public <T> void getBuilder(final Context context, final GetBuilder getBuilder, final RequestCallBack<T> callBack) {
        // GET follows the same steps as the POST methods but accepts any RequestCallBack rather
        // than a PostCallBack.
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);//获取比如Activity对象，让网络请求与该对象的生命周期保持一致
        if(weakReference.get()!=null) getBuilder.tag(weakReference.get());
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (callBack!=null) callBack.onStart();
            }

            @Override
            public void onResponse(String response, int id) {
                log(getBuilder.getUrl(), response);
                dismissDialog(weakReference.get());
                onJsonResponse(weakReference.get(), response,callBack);
                weakReference.clear();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog(weakReference.get());
                onFailed(weakReference.get(), getFailedString(e),callBack);
                weakReference.clear();
            }

        });
    }

    /**
     * Every outcome ends in exactly one onSuccess or onFailed call. For example,
     * {"Code":"200","Message":"ok","Data":{...}} with a callback whose type is a bean gives
     * success with the parsed bean. {"Code":"500","Message":"x"} gives failure with "x". A body
     * that is not JSON gives the fixed parse-error message.
     */
    private <T> void onJsonResponse(Context context,String resultJsonString,RequestCallBack<T> callBack) {
        JSONObject resultObject;
        try {
            resultObject = new JSONObject(resultJsonString);
        } catch (JSONException e) {
            DMLog.i(e.getMessage());
            onFailed(context, "数据解析异常", callBack);
            return;
        }
        // Starts from code "200" and a generic server-error message. That message is what the
        // authorization path and the final catch report, because neither has read "Message" yet.
        JsonResult<T> jsonResult = new JsonResult<>("200", "服务器异常，请稍后再试");

        try {
            String returnCode = null;
            if (resultObject.has("Code")) {
                // org.json coerces the value, so a numeric Code of 200 is read as the string
                // "200".
                returnCode = resultObject.getString("Code");

                // The authorization check needs the context, so it is skipped when the weak
                // reference was already cleared or collected.
                if (context!=null) {
                    if (!authorization(context, returnCode,resultJsonString)) {
                        onFailed(context, jsonResult.getMessage(), callBack);
                        return;
                    }
                }
            }
            // A missing or empty Code counts as success, so bodies without a Code field fall
            // through to Data handling.
            if (StringUtils.isEmpty(returnCode)) {
                jsonResult.setCode("200");
            } else {
                jsonResult.setCode(returnCode);
            }

            jsonResult.setMessage(resultObject.has("Message") ? resultObject.getString("Message") : "");
        } catch (JSONException e) {
            onFailed(context, "数据解析异常", callBack);
            return;
        }

        String resultCode = jsonResult.getCode();

        // Any code other than exactly "200", for example "0" or "500", fails with the server's
        // Message, or with an empty string when Message is absent.
        if (!resultCode.equals("200")) {
            onFailed(context, jsonResult.getMessage(), callBack);
            return;
        }

        String jsonString;

        try { //如果提供了泛型对象的class,则返回对象的实体

            // Without a Data field, success is reported with data left null.
            if (resultObject.has("Data")) {


                // Data that is empty or the text null also gives success with null data. Gson is
                // never asked to parse an empty payload.
                if ( StringUtils.isEmptyOrNull(resultObject.getString("Data"))) {
                    jsonResult.setData(null);
                    onSuccess(jsonResult, callBack);
                    return;
                }

                jsonString = resultObject.getString("Data");



                // For a callback typed as String, Data is passed through as the raw JSON text,
                // unparsed.
                if (callBack.getType() == String.class) {
                    jsonResult.setData((T) jsonString);
                    onSuccess(jsonResult, callBack);

                } else if (callBack.getType() != null) {
                    // Otherwise Data is deserialized with the callback's declared type. A type
                    // mismatch throws and is caught below.
                    jsonResult.setData(mGson.<T>fromJson(jsonString, callBack.getType()));
                    onSuccess(jsonResult, callBack);
                } else {
                    jsonResult.setData(mGson.<T>fromJson(jsonString, callBack.getType()));
                    onSuccess(jsonResult, callBack);
                }
            } else {
                onSuccess(jsonResult, callBack);
            }
        }catch (Exception e){
            // Any exception during Data handling, including Gson errors, becomes a failure
            // carrying the generic server-error message.
            DMLog.i(e.getMessage());
            onFailed(context, jsonResult.getMessage(), callBack);
        }
    }

    /**
     * Null callbacks are tolerated so fire-and-forget requests still log.
     */
    private <T> void onFailed(Context context,String string, RequestCallBack<T> callBack) {
        DMLog.d("返回--> onFailed()");
        if (callBack != null) {
            callBack.onFailure(context, string);
        }
    }

    private <T> void onSuccess(JsonResult<T> jsonResult, RequestCallBack<T> callBack) {
        DMLog.d("返回--> onSuccess()");
        if (callBack != null) {
            callBack.onSuccess(jsonResult);
        }
    }

    @Override
    public boolean authorization(Context context, String returnCode,String resultJsonString) {
        if (context instanceof AuthorizationCheckListener) {
            if (!StringUtils.isEmptyOrNull(returnCode)) {
                AuthorizationCheckListener authorizationCheckListener = (AuthorizationCheckListener) context;
                List<String> list = authorizationCheckListener.getInvalidCodes();
                if (list != null) {
                    if (list.contains(returnCode)) {
                        dismissDialog(context);
                        authorizationCheckListener.doInvalidCodeAction(returnCode, resultJsonString);
                        return false;
                    }
                }
            }
        }
        return true;
    }



    private void dismissDialog(Context context) {
        if (context == null) return;
        BaseActivity activity = getActivity(context);
        if (activity != null) {
            activity.dismiss();
        }
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it finds a BaseActivity. A theme
     * wrapper around the activity is unwrapped once. A base context that is not a ContextWrapper
     * ends the walk with null.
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


    /**
     * An IOException maps to the server-connection message, and any other exception maps to the
     * generic network message.
     */
    private String getFailedString(Exception e) {
        DMLog.i(e.getMessage());
        if (e instanceof IOException) {
            return "服务器连接异常，请稍后再试";
        }
        return "网络异常，请稍后再试";
    }



    private void log(String url, String message) {
        DMLog.i(url +"->请求返回:\n" + message);
    }

    @Override
    public <T> boolean validateInTime(Context context, RequestCallBack<T> callBack, String url) {
        return true;
    }


}
