/*
 * Pairs an InputEntity.User object with a Data string.
 */
package com.evvobex.driversleague.model;

import com.evvobex.driversleague.http.model.InputEntity;

public class RegiterBean {

    /**
     * This is the only lower-case field among the shown classes' data fields. Anything that binds
     * by field name must use user, while the string stays capitalized as Data.
     */
    private InputEntity.User user;
    private String Data;

    public InputEntity.User getUser() {
        return user;
    }

    public void setUser(InputEntity.User user) {
        this.user = user;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "RegiterBean{" +
                "user=" + user +
                ", Data='" + Data + '\'' +
                '}';
    }
}
