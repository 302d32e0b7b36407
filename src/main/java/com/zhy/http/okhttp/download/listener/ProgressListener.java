package com.zhy.http.okhttp.download.listener;

/**
 * 下载进度监听器
 */
public interface ProgressListener {

    /**
     * 下载进度变化监听方法
     *
     * @param currentBytes:当前下载字节数
     * @param contentLength:下载文件总字节大小
     * @param done:是否下载完成
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
