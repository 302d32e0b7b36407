/*
 * Carries one order's number, the launching and taking users' names and phones, and address and
 * location strings, all as strings, with accessors generated by Lombok's @Data.
 */
package com.evvobex.driversleague.model;

import lombok.Data;

@Data
public class TakerUserOrder {
    /**
     * 订单号
     */
    private String OrderNum;
    private String LaunchUserName;
    private String LaunchUserPhone;
    private String TakeUserName;
    private String TakeUserPhone;
    private String WorkAddress;
    private String LocationInfo;
}
