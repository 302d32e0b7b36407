/*
 * Holds one parsed API response: a string code, a message and a typed payload, with plain getters
 * and setters and a toString that prints all three for logging.
 */
package com.dm.library.http;

/**
 * 接口返回结果：{"Code": ..., "Message": ..., "Data": ...}。Code 为 "200" 表示成功。
 *
 * @param <T> Data 的类型
 */
public class JsonResult<T> {
    private String code;
    private String message;
    private T data;

    /**
     * Only code and message are set here, so data stays null until setData is called.
     */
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
