package com.evvobex.driversleague.model;

import java.util.ArrayList;

/**
 * Holds a status wrapper (success flag, code, message) around a list of AreaJsonBean entries.
 */
public class CityListBean {

    /**
     * The success flag is a String, not a boolean, so callers must compare its text, and null
     * means it was never set.
     */
    private String IsSuccess;
    private String Code;
    private String Message;
    private ArrayList<AreaJsonBean> Data;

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

    public ArrayList<AreaJsonBean> getData() {
        return Data;
    }

    /**
     * Declared as ArrayList, not List, so callers must pass that concrete type. The reference is
     * kept as is, so later changes by the caller show up here.
     */
    public void setData(ArrayList<AreaJsonBean> data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "CityListBean{" +
                "IsSuccess='" + IsSuccess + '\'' +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

}
