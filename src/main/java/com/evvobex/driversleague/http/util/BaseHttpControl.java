/*
 * Declares the four request entry points, GET, form POST, JSON-string POST and PUT, that take a
 * prepared OkHttpUtils builder and a callback. It extends HttpCodeCheck, so implementations also
 * answer the authorization-code check. GET takes any RequestCallBack; the other three take
 * PostCallBack.
 */
package com.evvobex.driversleague.http.util;

import android.content.Context;

import com.dm.library.http.HttpCodeCheck;
import com.dm.library.http.RequestCallBack;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

public interface BaseHttpControl extends HttpCodeCheck{
    public <T> void getBuilder(Context context,GetBuilder getBuilder,final RequestCallBack<T> callBack);

    public <T> void postFormBuilder(Context context,PostFormBuilder postBuilder,final PostCallBack<T> callBack);

    public <T> void postStringBuilder(Context context,PostStringBuilder postBuilder,final PostCallBack<T> callBack);

    public <T> void putOtherRequestBuilder(Context context,OtherRequestBuilder otherBuilder,final PostCallBack<T> callBack);

}
