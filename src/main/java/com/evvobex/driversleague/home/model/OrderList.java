/*
 * Holds three OrderInfo lists and two int counters; Lombok @Data generates public accessors,
 * equals, hashCode and toString.
 */
package com.evvobex.driversleague.home.model;

import java.util.List;

import lombok.Data;

@Data
public class OrderList {

    int pageIndex;
    int number;

    List<OrderInfo> resurtOrderList;
    List<OrderInfo> searchLaunchOrderList;
    List<OrderInfo> searchTakeOrderList;
}
