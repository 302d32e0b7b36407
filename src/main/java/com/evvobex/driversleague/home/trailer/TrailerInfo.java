/*
 * Holds one trailer record as plain string fields. Lombok generates getters, setters and toString,
 * and its equals and hashCode also take in the result of BaseModel's own equals and hashCode.
 */
package com.evvobex.driversleague.home.trailer;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TrailerInfo extends BaseModel {
    private String Id;
    private String Num;
    private String UserNum;
    private String UserPhone;
    private String UserName;
    private String UserPhoto;
    private String CallTimes;
    private String Remark;
    private String CreateTime;
    private String UpdateTime;
    private String PageViews;
    private String LocationInfo;
    private String PicUrl;
    private String MoreInfo;
    private String ModelInfo;
    private String Title;
    private String Address;
    /**
     * Starts as "0" rather than null, so a newly built record has a non-null check state until a
     * setter replaces it.
     */
    private String CheckState = "0";
    private String CheckTime;
    private String CheckRemark;
    private String State;
    private String EndRemark;
    private String EndTime;
    private String Red1;
    private String Red2;
    private String Red3;
}
