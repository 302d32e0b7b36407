/*
 * Carries four separately named lists of SubmitOrder records. Nothing keeps an order out of more
 * than one list or requires any list to be present.
 */
package com.evvobex.driversleague.model;

import com.evvobex.driversleague.home.model.SubmitOrder;

import java.util.List;

public class AllOrderBean {

    /**
     * Each getter returns the held list itself, not a copy, and returns null until its setter
     * runs, so callers should check for null before iterating.
     */
    private List<SubmitOrder> UserOrder;
    private List<SubmitOrder> TempSjOrder;
    private List<SubmitOrder> TempXjOrder;
    private List<SubmitOrder> FinishOrder;

    public List<SubmitOrder> getUserOrder() {
        return UserOrder;
    }

    public void setUserOrder(List<SubmitOrder> userOrder) {
        UserOrder = userOrder;
    }

    public List<SubmitOrder> getTempSjOrder() {
        return TempSjOrder;
    }

    public void setTempSjOrder(List<SubmitOrder> tempSjOrder) {
        TempSjOrder = tempSjOrder;
    }

    public List<SubmitOrder> getTempXjOrder() {
        return TempXjOrder;
    }

    public void setTempXjOrder(List<SubmitOrder> tempXjOrder) {
        TempXjOrder = tempXjOrder;
    }

    public List<SubmitOrder> getFinishOrder() {
        return FinishOrder;
    }

    public void setFinishOrder(List<SubmitOrder> finishOrder) {
        FinishOrder = finishOrder;
    }

    @Override
    public String toString() {
        // Nests each list's own text, so the output grows with every order across all four lists.
        return "AllOrderBean{" +
                "UserOrder=" + UserOrder +
                ", TempSjOrder=" + TempSjOrder +
                ", TempXjOrder=" + TempXjOrder +
                ", FinishOrder=" + FinishOrder +
                '}';
    }
}
