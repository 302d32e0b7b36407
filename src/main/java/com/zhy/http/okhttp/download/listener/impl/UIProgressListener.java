package com.zhy.http.okhttp.download.listener.impl;

import android.os.Message;

import com.zhy.http.okhttp.download.listener.ProgressListener;
import com.zhy.http.okhttp.download.listener.impl.handler.ProgressHandler;
import com.zhy.http.okhttp.download.listener.impl.model.ProgressModel;

/**
 * 主线程下载进度监听器: onProgress may be called from any thread; the onUI* methods run on the main
 * thread. Every report updates (onUIProgress), and the report with done finishes (onUIFinish). A
 * failed download finishes with done false and a contentLength of -1.
 */
public abstract class UIProgressListener implements ProgressListener {
    private final ProgressHandler mHandler = new ProgressHandler(this) {
        @Override
        public void progress(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done) {
            uiProgressListener.onUIProgress(currentBytes, contentLength, done);
        }

        /**
         * No START is sent: no caller needs the start of a download.
         */
        @Override
        public void start(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done) {
        }

        @Override
        public void finish(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done) {
            uiProgressListener.onUIFinish(currentBytes, contentLength, done);
        }
    };

    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        send(ProgressHandler.UPDATE, currentBytes, contentLength, done);
        if (done) {
            send(ProgressHandler.FINISH, currentBytes, contentLength, true);
        }
    }

    /**
     * 下载失败: finishes without done.
     */
    public void onFailure(long currentBytes) {
        send(ProgressHandler.FINISH, currentBytes, -1, false);
    }

    private void send(int what, long currentBytes, long contentLength, boolean done) {
        Message.obtain(mHandler, what, new ProgressModel(currentBytes, contentLength, done)).sendToTarget();
    }

    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);

    public void onUIFinish(long currentBytes, long contentLength, boolean done) {
    }
}
