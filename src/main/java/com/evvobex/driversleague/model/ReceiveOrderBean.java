/*
 * Adds one String flag, IsReceiveOrder, to BaseModel.
 */
package com.evvobex.driversleague.model;

import com.evvobex.driversleague.http.model.BaseModel;

public class ReceiveOrderBean extends BaseModel {

    private String IsReceiveOrder;

    public void setIsReceiveOrder(String IsReceiveOrder) {
        this.IsReceiveOrder = IsReceiveOrder;
    }

    @Override
    public String toString() {
        // Reads the flag through the getter and prints it in parentheses, unlike the brace style
        // of the other classes. Inherited BaseModel state is not included.
        return "ReceiveOrderBean(IsReceiveOrder=" + getIsReceiveOrder() + ")";
    }

    public String getIsReceiveOrder() {
        return this.IsReceiveOrder;
    }
}
