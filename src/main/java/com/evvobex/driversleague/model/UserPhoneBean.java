/*
 * Carries a single phone number as text, with a getter, setter and a toString for logs. The value
 * is unchecked and starts as null.
 */
package com.evvobex.driversleague.model;

/**
 * 电话返回结果集
 */
public class UserPhoneBean {

    private String UserPhone;

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String UserPhone) {
        this.UserPhone = UserPhone;
    }

    @Override
    public String toString() {
        return "UserPhoneBean{" +
                "UserPhone='" + UserPhone + '\'' +
                '}';
    }
}
