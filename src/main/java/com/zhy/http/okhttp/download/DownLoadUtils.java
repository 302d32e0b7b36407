/*
 * downloadAndSaveFile queues the request and returns at once. okhttp later calls back on one of
 * its own threads. There the body streams through an 8 KB buffer into the temp file, and the
 * listener gets one report per chunk. The download then ends with either one done report or one
 * failure.
 */
package com.zhy.http.okhttp.download;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.download.listener.impl.UIProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载: GETs url on okhttp's dispatcher and saves the body at savePath, reporting progress to
 * the listener. The body is written to savePath + ".tmp" and renamed when complete, so savePath
 * only ever holds a whole file.
 */
public class DownLoadUtils {

    public static void downloadAndSaveFile(String url, final String savePath, final UIProgressListener listener) {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The request failed before any response arrived, so no bytes are reported.
                listener.onFailure(0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(savePath);
                File temp = new File(savePath + ".tmp");
                // current is declared outside the try so that the catch can report how many bytes
                // were written before the failure.
                long current = 0;
                try {
                    // A non-2xx status is turned into an IOException so it reaches the same
                    // cleanup and failure report, with 0 bytes.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // This is -1 when the server sends no length, and it is passed on unchanged in
                    // the in-progress reports.
                    long total = response.body().contentLength();
                    File dir = target.getParentFile();
                    // The result of mkdirs is ignored; if the folder is still missing,
                    // FileOutputStream throws instead.
                    if (dir != null) dir.mkdirs();
                    byte[] buffer = new byte[8192];
                    // Both streams are closed before the rename, so the temp file is complete when
                    // it is moved.
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            current += len;
                            listener.onProgress(current, total, false);
                        }
                    }
                    // renameTo signals failure by returning false, so that result is turned into
                    // an IOException.
                    if (!temp.renameTo(target)) throw new IOException("cannot write " + savePath);
                    // With an unknown length, the bytes read stand in for the total: a 5000-byte
                    // body with -1 reports (5000, 5000, true).
                    listener.onProgress(current, total < 0 ? current : total, true);
                } catch (IOException e) {
                    // The partial temp file is removed; the file at savePath is never touched on
                    // failure.
                    temp.delete();
                    listener.onFailure(current);
                } finally {
                    // Closing the response in finally releases the connection after success and
                    // failure alike.
                    response.close();
                }
            }
        });
    }
}
