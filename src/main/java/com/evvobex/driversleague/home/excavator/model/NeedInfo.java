/*
 * Holds one need record as plain string fields. Lombok's @Data generates the accessors, toString,
 * equals and hashCode, and callSuper makes equality also compare the BaseModel fields.
 */
package com.evvobex.driversleague.home.excavator.model;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NeedInfo extends BaseModel {
    private String Id;
    private String Num;
    private String UserNum;
    private String UserPhone;
    private String UserName;
    private String UserPhoto;
    /**
     * Counts and times such as this are kept as text, so callers must parse them before doing
     * arithmetic or ordering.
     */
    private String CallTimes;
    /**
     * Defaults to the string "0" rather than null, so a record built without this value still has
     * a check state.
     */
    private String CheckState = "0";
    private String Remark;
    private String CreateTime;
    private String UpdateTime;
    private String PageViews;
    private String LocationInfo;
    private String NeedTime;
    private String PicUrl;
    private String MoreInfo;
    private String ModelInfo;
    private String Title;
    private String CheckTime;
    private String CheckRemark;
    private String State;
    private String EndRemark;
    private String EndTime;
    private String Address;
    private String Red1;
    private String Red2;
    private String Red3;
}
