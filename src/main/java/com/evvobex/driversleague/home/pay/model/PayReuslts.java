/*
 * Payment result from the server that adds recharge, user, order, video-time and AliPayOrderString
 * data to the inherited WeChat pay fields; the Lombok equality includes those superclass fields.
 */
package com.evvobex.driversleague.home.pay.model;

import com.google.gson.annotations.SerializedName;
import com.evvobex.driversleague.home.entertainment.model.BuyLifeCircleVideoTime;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.model.RechargeInfo;
import com.evvobex.driversleague.home.model.UserInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 支付结果model
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PayReuslts extends WXPayInfo{

    private RechargeInfo Recharge;

    /**
     * Deserializes from either the UserInfo or the userInfo key, and serializes as UserInfo.
     */
    @SerializedName(value = "UserInfo", alternate = "userInfo")
    private UserInfo userInfo;

    private String AliPayOrderString;

    private OrderInfo UOrder;

    private BuyLifeCircleVideoTime BuyTimeOrder;
}
