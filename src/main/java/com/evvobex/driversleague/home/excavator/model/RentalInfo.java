/*
 * Holds one rental listing as plain string fields. Lombok generates accessors, equals, hashCode
 * and toString, and equality also compares the fields inherited from BaseModel.
 */
package com.evvobex.driversleague.home.excavator.model;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RentalInfo extends BaseModel {
    private String Id;
    private String Num;
    private String UserNum;
    private String UserPhone;
    private String UserName;
    private String UserPhoto;
    private String CallTimes;  //拨打电话次数
    /**
     * Starts as "0" on every new instance, so an unset check state reads "0" rather than null.
     */
    private String CheckState = "0";
    private String Remark;
    private String CreateTime;
    private String UpdateTime;
    /**
     * Counts and timestamps such as this are stored as strings, not numbers, so arithmetic or date
     * logic has to parse them first.
     */
    private String PageViews;
    private String LocationInfo;
    private String LetTime;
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
