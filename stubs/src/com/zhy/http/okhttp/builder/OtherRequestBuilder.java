// Stand-in for okhttputils (com.zhy.http.okhttp.builder.OtherRequestBuilder): a PUT-like request with an empty body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    public RequestCall build() {
        // This stub always sends an empty body, while okhttputils rejects a PUT without content.
        return new RequestCall(requestBuilder().url(url).method(method, RequestBody.create(null, new byte[0])).build());
    }
}
