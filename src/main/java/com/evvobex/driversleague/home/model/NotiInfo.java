/*
 * Gson-mapped record of string fields such as a head, body and state, extending BaseModel, with
 * equals and hashCode that also compare BaseModel's fields.
 */
package com.evvobex.driversleague.home.model;

import com.google.gson.annotations.SerializedName;
import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NotiInfo extends BaseModel {
    /**
     * Gson fills this field from the JSON key Id, not from its own name.
     */
    @SerializedName("Id")
    private String NotiId;

    private String NewsNum;

    private String NType;

    private String NewsHead;

    private String NewsBody;

    private String State;

    private String CreateMan;

    private String CreateTime;

    private String UpDateTime;

    private String Remark;

    private String Red1;

    private String Red2;

    private String Red3;

    /**
     * Starts at 0 unless the JSON carries a status value.
     */
    private int status = 0;

}
