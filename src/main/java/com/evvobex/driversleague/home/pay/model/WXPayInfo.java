/*
 * Holds the server-issued WeChat pay parameters that WXChatUtil.doPay copies into a PayReq;
 * packageX maps to the JSON key package, which is a Java keyword.
 */
package com.evvobex.driversleague.home.pay.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * 微信支付所需必要信息
 */
@Data
public class WXPayInfo {

    private String appid;
    private String partnerid;
    private String timestamp;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String nonecStr;
    private String sign;
}
