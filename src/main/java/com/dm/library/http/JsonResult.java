package com.dm.library.http;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回结果：{"Code": ..., "Message": ..., "Data": ...}。Code 为 "200" 表示成功。
 *
 * @param <T> Data 的类型
 */
public class JsonResult<T> {
    @SerializedName("Code")
    private String code;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private T data;

    public JsonResult() {
    }

    public JsonResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "JsonResult{code='" + code + "', message='" + message + "', data=" + data + "}";
    }
}
