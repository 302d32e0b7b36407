/*
 * Holds one relation number. It does not extend BaseModel, so it has no toJson.
 */
package com.evvobex.driversleague.http.model;

public class CallPhone {

    private String RelationNum;

    public String getRelationNum() {
        return RelationNum;
    }

    public void setRelationNum(String relationNum) {
        RelationNum = relationNum;
    }
}
