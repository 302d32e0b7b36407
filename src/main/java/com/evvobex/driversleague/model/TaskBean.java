/*
 * Pairs a location string with an order number, each stored and returned unchanged through plain
 * accessors.
 */
package com.evvobex.driversleague.model;

public class TaskBean {
    /**
     * 定位地点信息
     */
    private String LocationInfo;
    /**
     * 工单号
     */
    private String OrderNum;

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    public String getLocationInfo() {
        return LocationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        LocationInfo = locationInfo;
    }

    /**
     * Quotes both values in declaration order, and a null prints as the text null, so LocationInfo
     * "A" with no order number gives TaskBean{LocationInfo='A', OrderNum='null'}.
     */
    @Override
    public String toString() {
        return "TaskBean{" +
                "LocationInfo='" + LocationInfo + '\'' +
                ", OrderNum='" + OrderNum + '\'' +
                '}';
    }
}
