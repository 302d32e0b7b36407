package com.zhy.http.okhttp.download.listener.impl.model;

import java.io.Serializable;

/**
 * 下载进度: one progress report carried to the main thread in a Message.
 */
public class ProgressModel implements Serializable {
    //当前下载字节数
    private final long currentBytes;
    //下载文件总字节大小, -1 when unknown
    private final long contentLength;
    //是否下载完成
    private final boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
