/*
 * Wraps one MineInfo object under the field User.
 */
package com.evvobex.driversleague.model;

import com.evvobex.driversleague.http.model.MineInfo;

public class MineData {
    private MineInfo User;

    public MineInfo getUser() {
        return User;
    }

    public void setUser(MineInfo user) {
        User = user;
    }

    @Override
    public String toString() {
        // Prints the label UserInfo, not User, so log searches must use that label.
        return "MineData{" +
                "UserInfo=" + User +
                '}';
    }
}
