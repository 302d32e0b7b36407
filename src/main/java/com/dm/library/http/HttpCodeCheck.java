package com.dm.library.http;

import android.content.Context;

/**
 * 返回码和请求频率的检查
 */
public interface HttpCodeCheck {
    /**
     * @param context    发起请求的界面
     * @param returnCode 返回码
     * @param json       原始返回内容
     * @return false 返回码被拦截，不再回调结果
     */
    boolean authorization(Context context, String returnCode, String json);

    /**
     * @param url 请求地址
     * @return true 可以发出此请求
     */
    <T> boolean validateInTime(Context context, RequestCallBack<T> callBack, String url);
}
