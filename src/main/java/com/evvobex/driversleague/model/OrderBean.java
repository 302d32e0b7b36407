/*
 * Wraps one list of OrderInfo records under the name UserOrder.
 */
package com.evvobex.driversleague.model;

import com.evvobex.driversleague.home.model.OrderInfo;

import java.util.List;

public class OrderBean {
    private List<OrderInfo> UserOrder;

    /**
     * Returns the held list, not a copy, or null if it was never set.
     */
    public List<OrderInfo> getUserOrder() {
        return UserOrder;
    }

    public void setUserOrder(List<OrderInfo> userOrder) {
        UserOrder = userOrder;
    }

    @Override
    public String toString() {
        return "OrderBean{" +
                "UserOrder=" + UserOrder +
                '}';
    }
}
