package com.dm.library.http;

import android.content.Context;

/**
 * 请求发出前的地址拼接和检查
 */
public interface HttpCheck {
    /**
     * @param methodName 接口方法名
     * @return 完整的接口地址
     */
    String getMethodUrl(String methodName);

    /**
     * @return true 网络可用，可以发请求；false 时已回调失败
     */
    <T> boolean validateNetwork(Context context, RequestCallBack<T> callBack);

    /**
     * @return true 已登录，可以发请求；false 时已回调失败
     */
    <T> boolean validateLogin(Context context, RequestCallBack<T> callBack);
}
