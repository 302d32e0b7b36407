/*
 * Holds one order record as plain text fields, with Lombok generating accessors, equality and a
 * string form on top of BaseModel.
 */
package com.evvobex.driversleague.home.model;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code also compare the fields inherited from BaseModel, so orders matching here
 * but differing there are unequal.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class OrderInfo extends BaseModel {
    /**
     * Capitalized field names still yield accessors such as getId and setOrderNum.
     */
    private String Id;
    private String OrderNum;
    private String LaunchUserName;
    private String LaunchUserPhone;
    private String TakeUserName;
    private String TakeUserPhone;
    private String MachineNum;
    private String MType;
    private String HandType;
    private String OrderType;
    private String OrderState;
    /**
     * Amounts are strings, so arithmetic needs parsing first, and this class neither converts nor
     * validates them.
     */
    private String WageMoney;
    private String WorkInfo;
    private String WorkAddress;
    private String LocationInfo;
    private String HandMan;
    private String HandTime;   //处理时间
    private String HandState;   //处理状态
    private String Remark; //备注
    /**
     * Times are strings too, in no format this class enforces.
     */
    private String StartTime;
    private String EndTime;
    private String CreateTime; //创建时间
    private String FailureTime;
    private String OrderOff;
    private String OrderOffMsg;
    private String PayState;
    private String ReturnMoney;  //返回金额
    private String DeductionMoney; //扣掉多少钱
    private String AgencyNum;
    private String AType;
    private String RechargeType;
    private String PayNum;
    private String CheckState;
    private String CheckMan; //验证是谁
    private String CheckTime ; //验证时间
    private String CheckRemark;
    private String BossIsEvaluate; //老板是否评价
    private String DriverIsEvaluate; //车师傅是否评价
    private String RefuseDriver;
    private String IsDriverIsOrder;
    private String Red1;
    private String Red2;
    private String Red3;
}
