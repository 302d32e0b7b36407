package com.evvobex.driversleague.home.model;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * equals and hashCode also compare the BaseModel fields, so two records matching in every field
 * here can still be unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RechargeInfo extends BaseModel {

    /**
     * Id : 主键ID
     * RechargeNum : 充值单号
     * UserName : 用户名
     * UserPhone : 用户手机
     * RType : 充值类型
     * Money : 充值金额
     * State : 充值状态
     * DateTime : 充值时间
     * RechargeType : 充值方式
     * PayNum : 微信/支付宝 充值单号
     * Msg : 审核不通过信息
     * PayState : 充值成功/失败
     * IsAgency : 是否代充值
     * Remark : 充值不成功 提示信息
     * IfCheck : 是否人工审核
     * CheckState : 审核状态
     * CheckMan : 审核人员
     * CheckTime : 审核时间
     * CheckRemark : 审核备注
     */

    private String Id;
    private String RechargeNum;
    private String UserName;
    private String UserPhone;
    private String RType;
    /**
     * The amount is text, like every field here, so parse it before any arithmetic or comparison.
     */
    private String Money;
    private String State;
    private String DateTime;
    private String RechargeType;
    private String PayNum;
    private String Msg;
    private String PayState;
    private String IsAgency;
    private String Remark;
    private String IfCheck;
    private String CheckState;
    private String CheckMan;
    private String CheckTime;
    private String CheckRemark;
    private String Red1;
    private String Red2;
    private String Red3;
}
