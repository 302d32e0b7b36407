package com.evvobex.driversleague.home.model;

import lombok.Data;

/**
 * 用户信息
 */
@Data
public class EvvobexUser {
    /**
     * All values, including Money and the date and flag fields, are strings; parse them before
     * doing arithmetic or comparisons.
     */
    private String Id;//编号
    private String UserNum;
    private String UserPhoto;//用户头像
    private String Sex;//性别
    private String City;//城市
    private String UserName;//用户注册名称
    private String UserPhone;//注册手机
    private String SMSPhone;//联系手机
    private String Birthday;//生日
    private String VID;//验证编号
    private String PassWord;//密码
    private String PayPassWord;//支付密码
    private String LocationInfo;//注册会员当时所在的位置信息
    private String AgencyNum;//所在代理商编号
    private String Money;//钱包
    private String RegisterDateTime;//注册时间
    private String FamilyName;//会员家人的名称
    private String FamilyPhone;//会员家人的电话
    private String Habit;//爱好
    private String Address;//住址
    private String Remark;//备注
    private String State;//状态
    private String CheckMan;//验证人
    private String CheckTime;//验证时间
    private String CheckRemark;//验证备注
    private String BardianName;//绑定的守护者
    private String LastLoginTime;//最后一次登入时间
    private String LoginIP;//最后一次登录的ip地址
    private String UpDateTime;//最后更新时间
    private String RegistrationId;//推送注册id
    private String WeChatBind;//微信绑定
    private String WeChatOpenId;//微信openid
    private String AliPayBind;//支付宝绑定
    private String AliPayAccount;//支付宝账户
    private String Red1;//红包1
    private String Red2;//红包2
    private String Red3;//红包3

    private double distance;
    /**
     * Lombok keeps the "is" prefix here, so the accessors are isChecked() and setChecked().
     */
    private boolean isChecked;

}
