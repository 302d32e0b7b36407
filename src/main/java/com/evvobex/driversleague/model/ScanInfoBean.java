/*
 * Holds one phone string, UserPhone, on top of what BaseModel carries; toString prints only that
 * field, quoted, so inherited state does not appear in the text.
 */
package com.evvobex.driversleague.model;

import com.evvobex.driversleague.http.model.BaseModel;

public class ScanInfoBean extends BaseModel {

    private String UserPhone;

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    @Override
    public String toString() {
        return "ScanInfoBean{" +
                "UserPhone='" + UserPhone + '\'' +
                '}';
    }
}
