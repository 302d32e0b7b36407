/*
 * Downloads a named object to a local file and reports the outcome through an OssCallback,
 * choosing one of three paths. With no RSA token, it fetches the file over plain HTTP through
 * DownLoadUtils. With a token and a context that unwraps to a BaseActivity, it prepares the OSS
 * client on an Rx io thread. With a token and any other context, it prepares the client on
 * EvvobexThreadPool. Both token paths then call startDownFile, which streams the object to disk.
 * The first and third paths mark the file name in downHashMap, so repeat requests within 30 s wait
 * for the same result; answerWaiting clears the mark and answers them.
 */
package com.evvobex.driversleague.oss;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.common.EvvobexThreadPool;
import com.evvobex.driversleague.oss.model.OssFileInfo;
import com.zhy.http.okhttp.download.DownLoadUtils;
import com.zhy.http.okhttp.download.listener.impl.UIProgressListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OssDown {

    /**
     * Every GetObjectRequest here reads from this bucket, using the file name as the object key.
     */
    private static final String sBucketName = "bosswjj";

    private static OssDown mOssUtil;
    /**
     * Maps file name to request start time in ms; the no-token and non-Activity paths use it to
     * hold repeat requests for 30 s.
     */
    private static final Map<String, Long> downHashMap = new ConcurrentHashMap<>();
    /**
     * The callbacks of those repeat requests, answered with the running download's result.
     */
    private static final Map<String, List<OssCallback>> waiting = new HashMap<>();

    /**
     * The constructor stores the new object in mOssUtil, which this method then returns.
     */
    public static OssDown instance() {
        if (mOssUtil == null)
            new OssDown();
        return mOssUtil;
    }

    private OssDown() {
        mOssUtil = this;
    }


    public void downFile(final Context context, final OssFileInfo ossFileInfo, final OssCallback callback) {
        // An empty token selects the HTTP path, which needs no OSS client.
        if (StringUtils.isEmpty(AppConfig.getRsaToken())) {
            // A repeat within 30 000 ms waits for the running download and gets its result.
            // Example: first start at t=0, a repeat at t=10 s is answered when the first ends, a
            // repeat at t=31 s downloads again.
            if (waitForRunning(ossFileInfo, callback)) {
                return;
            }
            // Records the start time that waitForRunning later compares against.
            downHashMap.put(ossFileInfo.getFileName(), System.currentTimeMillis());
            final File file = new File(ossFileInfo.getFilePath());
            // The URL is a fixed host followed by the file name, and the file is saved at
            // getFilePath. Unlike the OSS path, this path does not fill in the file or request id
            // on ossFileInfo before calling onSuccess.
            DownLoadUtils.downloadAndSaveFile("https://files.example/" + ossFileInfo.getFileName(), file.getAbsolutePath(), new UIProgressListener() {
                @Override
                public void onUIProgress(long currentBytes, long contentLength, boolean done) {
                }

                @Override
                public void onUIFinish(long currentBytes, long contentLength, boolean done) {
                    // Only the finish report is acted on; progress reports are ignored.
                    if (done) {
                        if (callback != null)
                            callback.onSuccess(ossFileInfo);
                        answerWaiting(ossFileInfo, null, null);
                    } else if (contentLength < 1) {
                        if (callback != null)
                            callback.onFailure("300", "获取不到文件");
                        answerWaiting(ossFileInfo, "300", "获取不到文件");
                    }
                }
            });
            return;
        }
        // Follows the ContextWrapper chain looking for a BaseActivity.
        BaseActivity activity = getActivity(context);
        // 上下文不是activity时,为了操作不中断
        if (activity == null) {
            // Uses the same 30 s wait for repeats as the no-token path.
            if (waitForRunning(ossFileInfo, callback)) {
                return;
            }
            // The mark is set before the pool task starts, so repeats arriving while the token
            // request is in flight also wait.
            downHashMap.put(ossFileInfo.getFileName(), System.currentTimeMillis());
            // initOss blocks on a network request, so it runs on the pool. A failed token request
            // reports failure and is not retried here.
            EvvobexThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // 初始化oss等待完成
                    if (OssClient.instance().initOss(context) == null) {
                        DMLog.d("oss初始化未完成");
                        if (callback != null)
                            callback.onFailure("301", "oss init failed");
                        answerWaiting(ossFileInfo, "301", "oss init failed");
                        return;
                    }
                    // Runs on the same pool thread that prepared the client.
                    startDownFile(ossFileInfo, callback);
                }
            });
            return;
        }
        // This path neither checks nor sets downHashMap, so parallel requests through an Activity
        // each download separately. Token work runs on an io thread, startDownFile runs on a new
        // thread via observeOn, and the subscription is handed to the activity.
        activity.setDisposable(Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        // 初始化oss等待完成
                        if (OssClient.instance().initOss(context) == null) {
                            DMLog.d("oss初始化未完成");
                            // Once the subscription is disposed, the failure is not reported.
                            // onComplete without onNext means startDownFile never runs.
                            if (!e.isDisposed() && callback != null)
                                callback.onFailure("301", "oss init failed");
                            e.onComplete();
                            return;
                        }
                        e.onNext(true);
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Reached only after onNext(true), which means the client exists.
                        startDownFile(ossFileInfo, callback);
                    }
                })
        );
    }

    /**
     * getOss is called directly, so initOss must already have returned a client.
     */
    private void startDownFile(final OssFileInfo ossFileInfo, final OssCallback callback) {

        DMLog.d("要下载的文件： " + ossFileInfo.toString());

        GetObjectRequest get = new GetObjectRequest(sBucketName, ossFileInfo.getFileName());

        // OSS progress values are passed straight through to the callback.
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                if (callback != null)
                    callback.onProgress(currentSize, totalSize);
            }
        });

        // The SDK runs the request asynchronously and calls back later. The returned task is
        // handed to onStart so the caller can keep it.
        OSSAsyncTask task = OssClient.instance().getOss().asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult byteArray) {

                Log.d("asyncGetObject", "DownloadSuccess");
                Log.d("Content-Length", "" + byteArray.getContentLength());

                // Copies the stream in 2048-byte chunks, creating missing parent folders first. An
                // existing file at the path is overwritten.
                InputStream inputStream = byteArray.getObjectContent();
                byte[] buffer = new byte[2048];
                FileOutputStream fileout = null;
                File file = new File(ossFileInfo.getFilePath());
                try {
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    fileout = new FileOutputStream(file);
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        // 写入输出流
                        fileout.write(buffer, 0, len);
                    }
                    // Forces the bytes onto the storage device before success is reported, so a
                    // reader of the file sees the whole content.
                    fileout.getFD().sync();
                    fileout.flush();

                    // Only this success path fills in requestId and file.
                    ossFileInfo.setRequestId(byteArray.getRequestId());
                    ossFileInfo.setFile(file);
                    if (callback != null)
                        callback.onSuccess(ossFileInfo);
                    answerWaiting(ossFileInfo, null, null);
                } catch (IOException io_e) {
                    io_e.printStackTrace();
                    if (callback != null)
                        callback.onFailure("300", io_e.getMessage());
                    answerWaiting(ossFileInfo, "300", io_e.getMessage());
                } finally {
                    // Cleared on both success and write failure; onFailure clears it as well.
                    downHashMap.remove(ossFileInfo.getFileName());
                    try {
                        if (fileout != null)
                            fileout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 关闭输入流，必须关闭
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The mark is cleared before reporting, so a callback that retries starts a fresh
                // download.
                downHashMap.remove(ossFileInfo.getFileName());
                // 请求异常
                if (clientException != null) {
                    // 客户端异常，如网络异常等
                    if (callback != null)
                        callback.onFailure("301", clientException.getMessage());
                    answerWaiting(ossFileInfo, "301", clientException.getMessage());
                    clientException.printStackTrace();
                }
                // If both exceptions are set, the caller is told twice. The client error already
                // emptied the waiting list, so waiters hear only that first error.
                if (serviceException != null) {
                    // 服务异常
                    if (callback != null)
                        callback.onFailure(serviceException.getErrorCode(), serviceException.getRawMessage());
                    answerWaiting(ossFileInfo, serviceException.getErrorCode(), serviceException.getRawMessage());
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

        // Called only after asyncGetObject has returned its task.
        if (callback != null)
            callback.onStart(task);
    }

    /**
     * True when a download of the same file started less than 30 s ago; the callback then waits
     * for its result.
     */
    private static boolean waitForRunning(OssFileInfo ossFileInfo, OssCallback callback) {
        // Checking and enqueueing happen under the same lock that answerWaiting uses for removal,
        // so a callback never joins a list that has already been answered.
        synchronized (waiting) {
            Long aLong = downHashMap.get(ossFileInfo.getFileName());
            // Marks older than 30 s are ignored rather than removed. A null callback still returns
            // true, so that request is dropped with no answer.
            if (aLong != null && (System.currentTimeMillis() < (aLong + 30 * 1000))) {
                if (callback != null) {
                    if (!waiting.containsKey(ossFileInfo.getFileName()))
                        waiting.put(ossFileInfo.getFileName(), new ArrayList<OssCallback>());
                    waiting.get(ossFileInfo.getFileName()).add(callback);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Ends the running mark and gives the result to the repeats that waited; a null code is
     * success.
     */
    private static void answerWaiting(OssFileInfo ossFileInfo, String code, String message) {
        List<OssCallback> callbacks;
        synchronized (waiting) {
            // Mark and list are removed together under the lock. The callbacks then run after the
            // lock is released, and a callback that calls downFile again starts a new download
            // because the mark is already gone.
            downHashMap.remove(ossFileInfo.getFileName());
            callbacks = waiting.remove(ossFileInfo.getFileName());
        }
        if (callbacks == null)
            return;
        for (OssCallback callback : callbacks) {
            if (code == null)
                callback.onSuccess(ossFileInfo);
            else
                callback.onFailure(code, message);
        }
    }

    /**
     * 判断当前Context是否是activity,不是就会用下一个contextWrapper包裹的进行判断
     */
    private BaseActivity getActivity(Context context) {

        // For example, a wrapper whose base context is a BaseActivity unwraps once and returns it.
        // A chain ending in a context that is not a ContextWrapper returns null, which sends
        // downFile to the thread-pool path.
        if (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;

    }
}
