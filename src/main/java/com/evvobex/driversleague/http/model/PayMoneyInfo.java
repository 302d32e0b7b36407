/*
 * Serializable payment request that pairs an OrderInfo with a pay type and pay password;
 * serializing it also needs OrderInfo to be serializable.
 */
package com.evvobex.driversleague.http.model;

import com.evvobex.driversleague.home.model.OrderInfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PayMoneyInfo implements Serializable {
    OrderInfo UOrder;
    String PayType;
    String PayPassword;
}
