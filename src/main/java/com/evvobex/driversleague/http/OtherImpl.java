package com.evvobex.driversleague.http;

import android.content.Context;
import android.text.TextUtils;

import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.http.model.CheckWord;
import com.evvobex.driversleague.http.model.InputEntity;
import com.evvobex.driversleague.http.util.BaseHttpControl;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.http.util.UrlConfigImpl;
import com.evvobex.driversleague.oss.model.OssCheckResult;
import com.evvobex.driversleague.oss.model.OssInfo;
import com.google.gson.Gson;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Other
 * The asynchronous members work like the other *Impl classes. The synchronous ones block the
 * calling thread (callers run them off the main thread), read the reply with the same rules as
 * BaseHttpImpl and return null when the request or the reply fails.
 */
class OtherImpl extends UrlConfigImpl implements OtherControl {

    private final Gson mGson = new Gson();

    OtherImpl(BaseHttpControl control) {
        super(control);
    }

    @Override
    public <T> void messagePushUser(Context context, String con, PostCallBack<T> callBack) {
        String url = getMethodUrl("MessagePushUser");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            builder.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson());
            builder.addParams("content", con);
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void aroundPushUser(Context context, String type, PostCallBack<T> callBack) {
        String url = getMethodUrl("AroundPushUser");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            builder.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson());
            builder.addParams("type", type);
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public JsonResult<OssInfo> getAliOSSToken() {
        String url = getMethodUrl("GetAliOSSToken");
        PostFormBuilder builder = postFormBuilder(url);
        builder.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson());
        return toJsonResult(execute(url, builder), OssInfo.class);
    }

    /**
     * Checks several files at once; each field holds the values joined by ",", in the same order.
     */
    @Override
    public <T> void aliOSSUploadCheck(Context context, String[] names, String[] types, String[] fileSizes, PostCallBack<T> callBack) {
        String url = getMethodUrl("AliOSSUploadCheck");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            builder.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson());
            builder.addParams("FileName", TextUtils.join(",", names));
            builder.addParams("Type", TextUtils.join(",", types));
            builder.addParams("FileSize", TextUtils.join(",", fileSizes));
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    /**
     * Content check of a file already put to OSS. The only caller, OssSync, passes the OSS request
     * id of the upload, the object key and "IMAGE" or "VIDEO", so the parameters are named for
     * those.
     */
    @Override
    public JsonResult<OssCheckResult> aliOSSUploadCheck(String requestId, String fileName, String type) {
        String url = getMethodUrl("AliOSSUploadCheck");
        PostFormBuilder builder = postFormBuilder(url);
        builder.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson());
        builder.addParams("RequestId", requestId);
        builder.addParams("FileName", fileName);
        builder.addParams("Type", type);
        return toJsonResult(execute(url, builder), OssCheckResult.class);
    }

    /**
     * Chat history, newest page first. The only caller, IMMessageActivity, passes the page number
     * first and the two bare JIDs in the fourth and fifth place, so the parameters are named for
     * what it passes. Empty values are left out of the form.
     */
    @Override
    public <T> void getIMArchive(Context context, String pageIndex, String pageSize, String types, String from, String to, String sort, PostCallBack<T> callBack) {
        String url = getMethodUrl("GetIMArchive");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            builder.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson());
            if (!StringUtils.isEmpty(pageIndex)) builder.addParams("pageIndex", pageIndex);
            if (!StringUtils.isEmpty(pageSize)) builder.addParams("pageSize", pageSize);
            if (!StringUtils.isEmpty(types)) builder.addParams("types", types);
            if (!StringUtils.isEmpty(from)) builder.addParams("from", from);
            if (!StringUtils.isEmpty(to)) builder.addParams("to", to);
            if (!StringUtils.isEmpty(sort)) builder.addParams("sort", sort);
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    /**
     * 隐私号绑定：phoneA 主叫，phoneX 被叫，返回中间号 RelationNum
     */
    @Override
    public <T> void aXBBinding(Context context, String phoneA, String phoneX, PostCallBack<T> callBack) {
        String url = getMethodUrl("AXBBinding");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            builder.addHeader("inputEntity", InputEntity.builder().User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType())).build().toJson());
            builder.addParams("phoneA", phoneA);
            builder.addParams("phoneX", phoneX);
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    /**
     * The word service answers in its own format ({code, msg, result}) instead of Code, Message,
     * Data, so its whole reply becomes the data of a "200" result.
     */
    @Override
    public JsonResult<CheckWord> sensitiveWords(String content) {
        PostFormBuilder builder = postFormBuilder(SENSITIVE_WORDS_URL);
        builder.addParams("content", content);
        String body = execute(SENSITIVE_WORDS_URL, builder);
        if (body == null) return null;
        try {
            CheckWord checkWord = mGson.fromJson(body, CheckWord.class);
            if (checkWord == null) return null;
            JsonResult<CheckWord> jsonResult = new JsonResult<>("200", "");
            jsonResult.setData(checkWord);
            return jsonResult;
        } catch (Exception e) {
            DMLog.i(e.getMessage());
            return null;
        }
    }

    /**
     * Blocking request. A failed call or a reply without a 2xx status gives null.
     */
    private String execute(String url, PostFormBuilder builder) {
        try (Response response = builder.build().execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                DMLog.i(url + "->请求失败: " + response.code());
                return null;
            }
            String body = response.body().string();
            DMLog.i(url + "->请求返回:\n" + body);
            return body;
        } catch (Exception e) {
            DMLog.i(e.getMessage());
            return null;
        }
    }

    /**
     * Same rules as BaseHttpImpl.onJsonResponse: a missing or empty Code counts as "200", a missing
     * Message becomes "", and empty Data gives null data. Where that method would report a
     * failure (unreadable reply, a code other than "200", Data that does not parse), this returns
     * null.
     */
    private <T> JsonResult<T> toJsonResult(String body, Class<T> dataClass) {
        if (body == null) return null;
        try {
            JSONObject resultObject = new JSONObject(body);
            String returnCode = resultObject.has("Code") ? resultObject.getString("Code") : null;
            JsonResult<T> jsonResult = new JsonResult<>(StringUtils.isEmpty(returnCode) ? "200" : returnCode,
                    resultObject.has("Message") ? resultObject.getString("Message") : "");
            if (!"200".equals(jsonResult.getCode())) {
                DMLog.i("返回--> onFailed() " + jsonResult.getMessage());
                return null;
            }
            if (resultObject.has("Data") && !StringUtils.isEmptyOrNull(resultObject.getString("Data"))) {
                jsonResult.setData(mGson.fromJson(resultObject.getString("Data"), dataClass));
            }
            return jsonResult;
        } catch (Exception e) {
            DMLog.i(e.getMessage());
            return null;
        }
    }
}
