/*
 * Pairs a phone string with a registration id string, both null until set and neither validated.
 */
package com.evvobex.driversleague.model;

public class CallingUserBean {
    private String UserPhone;
    /**
     * Stored independently of UserPhone, so nothing ensures the two belong to the same user.
     */
    private String RegistrationId;

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(String registrationId) {
        RegistrationId = registrationId;
    }

    @Override
    public String toString() {
        return "CallingUserBean{" +
                "UserPhone='" + UserPhone + '\'' +
                ", RegistrationId='" + RegistrationId + '\'' +
                '}';
    }
}
