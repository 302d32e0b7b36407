/*
 * Holds one user's profile, account and status data as plain text fields, with Lombok generating
 * the accessors, equals, hashCode and toString. Every field is a String, so dates, amounts and
 * flags carry no type checks here.
 */
package com.evvobex.driversleague.home.model;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Unlike equals and hashCode, this toString leaves out the BaseModel fields, because callSuper
 * defaults to false.
 */
@ToString
@Data
@EqualsAndHashCode(callSuper = true)
public class UserInfo extends BaseModel {

    private String Id;
    private String UserNum;
    private String UserPhoto;
    private String Sex;
    private String City;
    private String UserName;
    private String UserPhone;
    private String SMSPhone;
    private String Birthday;
    private String VID;
    private String PassWord;
    private String PayPassWord;
    private String LocationInfo;
    private String AgencyNum;
    /**
     * Amount is held as text, so any arithmetic must parse it first.
     */
    private String Money;
    private String RegisterDateTime;
    private String FamilyName;
    private String FamilyPhone;
    private String Habit;
    private String Address;
    private String Remark;
    private String State;
    private String CheckMan;
    private String CheckTime;
    private String CheckRemark;
    private String BardianName;
    private String LastLoginTime;
    private String LoginIP;
    private String UpDateTime;
    private String RegistrationId;
    private String WeChatBind;
    private String WeChatOpenId;
    private String AliPayBind;
    private String AliPayAccount;
    private String IsReceiveOrder;
    private String IsVoiceMessage;
    private String CheckState;
    private String TaskId;
    private String IsFirstTimeLaunchOrder;
    private String IsFirstTimeTakeOrder;
    private String Red1;
    private String Red2;
    private String Red3;
    /**
     * sourceType is the only field with an initializer, so a new instance reads "default_source"
     * until setSourceType replaces it.
     */
    private String sourceType = "default_source";
}
