/*
 * A plain holder for a check outcome: an integer pass flag and a message, each with a getter and a
 * setter.
 */
package com.evvobex.driversleague.oss.model;

public class OssCheckResult {

    private int IsPass;
    private String Msg;

    public int getIsPass() {
        return IsPass;
    }

    public void setIsPass(int IsPass) {
        this.IsPass = IsPass;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

}
