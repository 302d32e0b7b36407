// Stand-in for okhttputils (com.zhy.http.okhttp.builder.GetBuilder): GET with parameters in the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    /**
     * A null value is dropped here, while okhttputils' GetBuilder stores it as given.
     */
    public GetBuilder addParams(String key, String value) {
        if (value != null) params.put(key, value);
        return this;
    }

    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        return new RequestCall(requestBuilder().url(urlBuilder.build()).get().build());
    }
}
