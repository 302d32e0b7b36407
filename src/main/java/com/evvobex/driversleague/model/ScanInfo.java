/*
 * Wraps one RealNameBean under the property UserId, and its toString embeds that bean's own
 * toString.
 */
package com.evvobex.driversleague.model;

public class ScanInfo {
    private RealNameBean UserId;

    public RealNameBean getUserId() {
        return UserId;
    }

    public void setUserId(RealNameBean userId) {
        UserId = userId;
    }

    @Override
    public String toString() {
        return "ScanInfo{" +
                "UserId=" + UserId +
                '}';
    }
}
