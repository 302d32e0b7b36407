/*
 * Builds the request body sent to the server from a User node (phone, token and request type) and
 * a Data string. It is assembled through the builder and serialized with Gson. toJson and
 * getInputEntity turn a null Data into an empty string, so Data stays in the JSON, which Gson
 * would otherwise leave out.
 */
package com.evvobex.driversleague.http.model;

import android.text.TextUtils;

import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.google.gson.Gson;

/**
 * 请求实体类，匹配接口文档的请求参数。
 */
public class InputEntity {
    User User;
    String Data; // 请求数据

    /**
     * Package-private, so outside code creates instances through builder().
     */
    InputEntity(User User, String Data) {
        this.User = User;
        this.Data = Data;
    }


    public static InputEntityBuilder builder(){
        return new InputEntityBuilder();
    }

    static public class InputEntityBuilder {
        private String Data;
        private User User;

        InputEntityBuilder() {
        }

        public InputEntityBuilder Data(String Data) {
            this.Data = Data;
            return this;
        }

        public InputEntityBuilder User(User User) {
            this.User = User;
            return this;
        }

        /**
         * A builder that was never given Data yields null Data, which toJson later replaces with
         * "".
         */
        public InputEntity build() {
            return new InputEntity(User, Data);
        }

        public String toString() {
            return "InputEntity.InputEntityBuilder(User=" + this.User + ", Data=" + this.Data + ")";
        }
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public void setUser(User User) {
        this.User = User;
    }

    public User getUser() {
        return User;
    }

    /**
     * Changes this instance and returns it, so the call can sit inside a chain.
     */
    public InputEntity getInputEntity() {
        if (TextUtils.isEmpty(Data)) {
            Data = "";
        }
        return this;
    }

    public String toJson() {
        if (StringUtils.isEmpty(Data)) {
            Data = "";
        }
        // Gson uses the declared field names as keys, so the JSON has User and Data, and User
        // nests Phone, Token and Type.
        String json = new Gson().toJson(this);
        // 调试用，不输出含口令的请求内容
        DMLog.d(getClass().getName() + " : toJson");
        return json;
    }

    /**
     * 请求实体类，匹配接口文档的请求参数中的User 节点。
     */
    public static class User {
        String Phone;          // 电话
        String Token;          // 口令
        String Type;          //请求类型

        @Override
        public String toString() {
            return "InputEntity.User(Phone=" + this.getPhone() + ", Token=" + this.getToken() + ", Type=" + this.getType() + ")";
        }

        public String getPhone() {
            return Phone;
        }

        public String getToken() {
            return Token;
        }

        public User(String Phone, String Token,String Type) {
            this.Phone = Phone;
            this.Token = Token;
            this.Type = Type;
        }
        /**
         * Empty strings rather than nulls keep all three keys in the serialized JSON.
         */
        public User() {
            this.Phone = "";
            this.Token = "";
            this.Type = "";
        }

        public String getType() {
            return Type;
        }
    }
}
