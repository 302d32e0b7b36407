/*
 * Carries a status wrapper (success flag, code, message) around one RealData payload. Reaching the
 * name details takes getData().getUserid(), and each step can return null.
 */
package com.evvobex.driversleague.model;

public class RealObj {
    /**
     * The success flag is a String, not a boolean, so callers compare its text.
     */
    private String IsSuccess;
    private String Code;
    private String Message;
    private RealData Data;

    /**
     * Returns null until setData runs, so chained calls need a null check.
     */
    public RealData getData() {
        return Data;
    }

    public void setData(RealData data) {
        Data = data;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public String toString() {
        return "RealObj{" +
                "IsSuccess='" + IsSuccess + '\'' +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }
}
