/*
 * Recharge request fields on top of BaseModel, written with hand-made getters and setters and no
 * equals or hashCode override.
 */
package com.evvobex.driversleague.http.model;

public class RechargeBean extends BaseModel {
    private String RType;

    /**
     * The amount is stored as a string, so nothing here checks that it is numeric or rounds it.
     */
    private String Money;
    private String RechargeType;

    public String getRType() {
        return RType;
    }

    public void setRType(String RType) {
        this.RType = RType;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String Money) {
        this.Money = Money;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String RechargeType) {
        this.RechargeType = RechargeType;
    }

    /**
     * Prints only this class's three fields; BaseModel's fields are left out of the text.
     */
    @Override
    public String toString() {
        return "RechargeBean{" +
                "RType='" + RType + '\'' +
                ", Money='" + Money + '\'' +
                ", RechargeType='" + RechargeType + '\'' +
                '}';
    }
}
