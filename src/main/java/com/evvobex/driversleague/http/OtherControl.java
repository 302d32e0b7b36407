/*
 * Declares further server calls in two styles. Methods taking a Context and a PostCallBack deliver
 * their result through the callback, while methods without one return a JsonResult directly.
 * aliOSSUploadCheck is overloaded: the array form sends parallel name, type and size arrays and
 * answers through a callback, while the three-string form takes a request id, file name and type
 * and returns an OssCheckResult.
 */
package com.evvobex.driversleague.http;

import android.content.Context;

import com.dm.library.http.JsonResult;
import com.evvobex.driversleague.http.model.CheckWord;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.oss.model.OssCheckResult;
import com.evvobex.driversleague.oss.model.OssInfo;

public interface OtherControl {

    <T> void messagePushUser(Context mContext, String con, PostCallBack<T> mPostCallBack);

    <T> void aroundPushUser(Context mContext, String type, PostCallBack<T> mPostCallBack);

    /**
     * 阿里云Token
     */
    JsonResult<OssInfo> getAliOSSToken();

    /**
     * 阿里OSS认证 校验是否允许上传
     */
    <T> void aliOSSUploadCheck(Context mContext, String[] names, String[] types, String[] fileSizes, PostCallBack<T> mBack);

    /**
     * 同步-阿里OSS认证 校验是否允许上传
     *
     * @param fileName 文件名
     */
    JsonResult<OssCheckResult> aliOSSUploadCheck(String requestId, String fileName, String type);

    <T> void getIMArchive(Context mContext, String pageIndex, String pageSize, String types, String from, String to, String sort, PostCallBack<T> mPostCallBack);

    <T> void aXBBinding(Context mContext, String phoneA, String phoneX, PostCallBack<T> mPostCallBack);

    /**
     * 同步-敏感词汇认证
     */
    JsonResult<CheckWord> sensitiveWords(String content);
}
