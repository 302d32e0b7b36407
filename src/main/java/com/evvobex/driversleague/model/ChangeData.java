/*
 * Wraps a single VID string; the setter needs this. because its parameter shadows the field.
 */
package com.evvobex.driversleague.model;

public class ChangeData {
    private String VID;

    public String getVID() {
        return VID;
    }

    public void setVID(String VID) {
        this.VID = VID;
    }

    @Override
    public String toString() {
        return "ChangeData{" +
                "VID='" + VID + '\'' +
                '}';
    }
}
