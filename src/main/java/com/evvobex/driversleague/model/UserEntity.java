/*
 * Holds a phone, a token, a type and one data string as public fields, which callers can read or
 * write directly as well as through the accessors.
 */
package com.evvobex.driversleague.model;

public class UserEntity {
    // 手机号码
    public String Phone;

    // token
    public String Token;

    // 用户类型
    public String Type;

    /**
     * A plain String, unlike the list or TypeData held under Data in TaskListBean and TypeObj, so
     * any structured content arrives here as text.
     */
    public String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    @Override
    public String toString() {
        return "UserEntity{" +
                "Phone='" + Phone + '\'' +
                ", Token='" + Token + '\'' +
                ", Type='" + Type + '\'' +
                ", Data='" + Data + '\'' +
                '}';
    }
}
