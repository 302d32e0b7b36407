/*
 * Holds one parts record as plain string fields, with accessors, toString, equals and hashCode
 * generated by Lombok; equality also takes BaseModel's state into account.
 */
package com.evvobex.driversleague.home.parts;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Because callSuper is true, two instances compare equal only when their own fields match and
 * BaseModel's equals also agrees.
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class PartsInfo extends BaseModel {

    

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
    private String ModelInfo ;
    private String Title ;
    private String Address ;
    /**
     * Starts as "0" rather than null, so a new instance reports "0" until it is set.
     */
    private String CheckState = "0" ;
    private String CheckTime ;
    private String CheckRemark ;
    private String State ;
    private String EndRemark ;
    private String EndTime ;
    private String Red1 ;
    private String Red2 ;
    private String Red3 ;
}
