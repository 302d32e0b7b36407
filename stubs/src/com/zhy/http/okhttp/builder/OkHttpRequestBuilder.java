// Stand-in for okhttputils (com.zhy.http.okhttp.builder.OkHttpRequestBuilder): what every request builder shares.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * url, tag and headers of one request; build() makes the okhttp Request. Null header or parameter values are left out.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * The url as given, without the query parameters a GET adds.
     */
    public String getUrl() {
        return url;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addHeader(String key, String value) {
        if (value != null) headers.put(key, value);
        return (T) this;
    }

    protected Request.Builder requestBuilder() {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        return builder;
    }

    public abstract RequestCall build();
}
