/*
 * Holds the figures for one home summary: a name, a photo reference and three order statistics,
 * all kept as strings.
 */
package com.evvobex.driversleague.model;

public class DriversHomeBean {

    private String UserName;
    private String UserPhoto;
    /**
     * These three fields use lower-case names, unlike UserName and UserPhoto, so anything that
     * binds by field name must use orderCount, orderMoney and orderEvaluation as written. Being
     * strings, they need parsing before any arithmetic.
     */
    private String orderCount;
    private String orderMoney;
    private String orderEvaluation;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderEvaluation() {
        return orderEvaluation;
    }

    public void setOrderEvaluation(String orderEvaluation) {
        this.orderEvaluation = orderEvaluation;
    }

    @Override
    public String toString() {
        return "DriversHomeBean{" +
                "UserName='" + UserName + '\'' +
                ", UserPhoto='" + UserPhoto + '\'' +
                ", orderCount='" + orderCount + '\'' +
                ", orderMoney='" + orderMoney + '\'' +
                ", orderEvaluation='" + orderEvaluation + '\'' +
                '}';
    }
}
