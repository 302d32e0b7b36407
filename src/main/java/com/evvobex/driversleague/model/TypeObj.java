/*
 * Models a response envelope of success flag, code and message strings plus one TypeData payload,
 * so a response's type list is reached as getData().getTypeList().
 */
package com.evvobex.driversleague.model;

public class TypeObj {
    /**
     * A String flag, not a boolean, so callers compare its text.
     */
    private String IsSuccess;

    private String Code;

    private String Message;

    private TypeData Data;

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

    public TypeData getData() {
        return Data;
    }

    public void setData(TypeData data) {
        Data = data;
    }

    /**
     * Nests TypeData's toString, so printing the envelope also prints every DriverType in the
     * list.
     */
    @Override
    public String toString() {
        return "TypeObj{" +
                "IsSuccess='" + IsSuccess + '\'' +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }
}
