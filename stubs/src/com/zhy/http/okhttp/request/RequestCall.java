// Stand-in for okhttputils (com.zhy.http.okhttp.request.RequestCall): a built request, run asynchronously or blocking.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    /** okhttputils numbers requests for its callbacks; every request here is 0. */
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Blocking call on the current thread; the caller closes the response.
     */
    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
    }

    /**
     * Enqueues on okhttp's dispatcher. A reply without a 2xx code is an error (IOException); a call
     * cancelled by tag gets no callback at all.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.deliver(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, ID);
            }
        });
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) return;
                    if (!response.isSuccessful()) {
                        fail(call, new IOException("HTTP " + response.code() + " from " + request.url()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    utils.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                        }
                    });
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Call call, final Exception e) {
                if (call.isCanceled()) return;
                utils.deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, ID);
                    }
                });
            }
        });
    }
}
