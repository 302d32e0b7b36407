/*
 * Wraps a list of EmergencyBean records in a Serializable holder.
 */
package com.evvobex.driversleague.model;

import com.evvobex.driversleague.http.model.EmergencyBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes the list and every element in it, so the list type
 * and EmergencyBean must be serializable too, or writing fails.
 */
public class EmergencyListBean implements Serializable {

    private List<EmergencyBean> EmergencyList;

    public List<EmergencyBean> getEmergencyList() {
        return EmergencyList;
    }

    public void setEmergencyList(List<EmergencyBean> emergencyList) {
        EmergencyList = emergencyList;
    }

    @Override
    public String toString() {
        return "EmergencyListBean{" +
                "EmergencyList=" + EmergencyList +
                '}';
    }
}
