/*
 * Holds a single RelationNum string with a getter and setter.
 */
package com.evvobex.driversleague.home.helpstore.model;

public class CallPhone {
    private String RelationNum;

    public String getRelationNum() {
        return RelationNum;
    }

    public void setRelationNum(String RelationNum) {
        this.RelationNum = RelationNum;
    }
}
