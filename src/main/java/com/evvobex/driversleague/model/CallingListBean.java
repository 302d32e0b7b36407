/*
 * Holds one entry of a user list: five text fields plus a selected flag. The flag lets the same
 * object carry both the entry's data and whether it is currently picked.
 */
package com.evvobex.driversleague.model;

public class CallingListBean {
    private String UserPhoto;
    private String UserName;
    /**
     * A primitive boolean that starts false, so a new entry is unselected until setSelected(true).
     * It is the only field not held as a String.
     */
    private boolean selected;
    private String RegistrationId;
    private String UserPhone;
    private String LocationInfo;

    public String getLocationInfo() {
        return LocationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        LocationInfo = locationInfo;
    }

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

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Uses the is prefix, the bean convention for boolean getters, so tools that look for
     * getSelected will not find it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Prints selected without quotes because it is a boolean, while string fields print quoted
        // and show 'null' when unset.
        return "CallingListBean{" +
                "UserPhoto='" + UserPhoto + '\'' +
                ", UserName='" + UserName + '\'' +
                ", selected=" + selected +
                ", RegistrationId='" + RegistrationId + '\'' +
                ", UserPhone='" + UserPhone + '\'' +
                ", LocationInfo='" + LocationInfo + '\'' +
                '}';
    }
}
