/*
 * Wraps one RealNameBean under a field named Userid.
 */
package com.evvobex.driversleague.model;

public class RealData {
    /**
     * Despite its name, this field holds the whole RealNameBean, not an id string.
     */
    private RealNameBean Userid;

    public RealNameBean getUserid() {
        return Userid;
    }

    public void setUserid(RealNameBean userid) {
        Userid = userid;
    }

    @Override
    public String toString() {
        return "RealData{" +
                "Userid=" + Userid +
                '}';
    }
}
