/*
 * Serializable value object that pairs one nested order record with location text and two counts.
 * Lombok generates accessors and field-by-field equality for both the outer and the nested type.
 */
package com.evvobex.driversleague.home.map.moddel;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class UserOrderMap  implements Serializable {
    private OrderInfo UserOrder;
    private String userLocationInfo;
    /**
     * Both counts are held as strings, so no parsing or range check happens in this class.
     */
    private String scoreCount;
    private String orderCount;

    @Data
    @EqualsAndHashCode
    public static class OrderInfo  {
    /**
     * Lombok derives accessor names from the capitalised field names, giving getOrderNum and
     * setOrderNum, for example.
     */
    private String OrderNum; //订单号
    private String LaunchUserName; //发单用户姓名
    private String LaunchUserPhone; //发单用户电话
    private String TakeUserName; //接单用户姓名
    private String TakeUserPhone; //接单用户电话
    private String WorkAddress; //工作地址
    private String LocationInfo; //位置信息
    }

}
