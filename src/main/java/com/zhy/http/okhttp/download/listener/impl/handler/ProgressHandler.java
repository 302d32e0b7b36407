/*
 * Delivers download progress events to a UIProgressListener on the main thread. A message's what
 * selects the start, update or finish stage, and its obj carries a ProgressModel whose byte counts
 * and done flag are unpacked and passed to the matching abstract method. Subclasses decide what to
 * do with the listener. The listener is held weakly, so events that arrive after it has been
 * collected are dropped.
 */
package com.zhy.http.okhttp.download.listener.impl.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zhy.http.okhttp.download.listener.impl.UIProgressListener;
import com.zhy.http.okhttp.download.listener.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {

    public static final int UPDATE = 0X01;
    public static final int START = 0X02;
    public static final int FINISH = 0X03;

    //持有监听器弱引用，避免内存泄漏
    private final WeakReference<UIProgressListener> mUIProgressListenerWeakReference;

    public ProgressHandler(UIProgressListener listener) {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        mUIProgressListenerWeakReference = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE: {
                UIProgressListener uiProgressListener = mUIProgressListenerWeakReference.get();
                if (uiProgressListener != null) {
                    // For the three stage codes msg.obj must be a ProgressModel; any other object
                    // makes this cast throw.
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    progress(uiProgressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
            }
            break;
            case START: {
                UIProgressListener uiProgressListener = mUIProgressListenerWeakReference.get();
                if (uiProgressListener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    start(uiProgressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
            }
            break;
            case FINISH: {
                UIProgressListener uiProgressListener = mUIProgressListenerWeakReference.get();
                if (uiProgressListener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    finish(uiProgressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
            }
            break;
            default: {
                // Codes other than the three stages go to the base Handler.
                super.handleMessage(msg);
            }
        }
    }

    /**
     * @param uiProgressListener
     * @param currentBytes:当前下载字节数
     * @param contentLength:下载文件总字节大小
     * @param done:是否下载完成
     */
    public abstract void progress(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done);

    public abstract void start(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done);

    public abstract void finish(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done);
}
