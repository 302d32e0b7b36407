package com.evvobex.driversleague.http;

import android.content.Context;

import com.evvobex.driversleague.home.entertainment.model.BuyLifeCircleVideoTime;
import com.evvobex.driversleague.home.model.RechargeInfo;
import com.evvobex.driversleague.home.model.WXChatBind;
import com.evvobex.driversleague.http.model.PayMoneyInfo;
import com.evvobex.driversleague.http.util.PostCallBack;

/**
 * 支付接口：账号绑定、工单支付、充值提现查询、生活圈视频时长购买
 */
public interface PayControl {
    /**
     * 微信绑定/解绑，BindType "1" 绑定，"0" 解绑
     */
    <T> void weChatBind(final Context context, WXChatBind userInfo, final PostCallBack<T> callBack);

    /**
     * 支付宝绑定/解绑
     *
     * @param bindType 绑定类型 "1" 绑定，"0" 解绑
     */
    <T> void aliPayBind(final Context context, final String bindType, final PostCallBack<T> callBack);

    /**
     * 支付宝授权结果回传
     */
    <T> void aliBindPayCallBack(final Context context, String alipayResult, final PostCallBack<T> callBack);

    /**
     * 工单支付，PayType 0：支付宝，2：微信，3：余额
     */
    <T> void payMoney(final Context context, PayMoneyInfo info, final PostCallBack<T> callBack);

    /**
     * 查询工单支付结果
     */
    <T> void queryPayMoney(final Context context, PayMoneyInfo info, final PostCallBack<T> callBack);

    /**
     * 查询工单退款结果
     */
    <T> void queryRefundOrder(final Context context, PayMoneyInfo info, final PostCallBack<T> callBack);

    /**
     * 购买生活圈视频时长
     *
     * @param payPwd 余额支付密码（明文，发送前加密），其他支付方式为空
     */
    <T> void BuyLCVideoTime(final Context context, BuyLifeCircleVideoTime info, String payPwd, final PostCallBack<T> callBack);

    /**
     * 查询视频时长购买结果
     */
    <T> void QueryBuyLCVideoTime(final Context context, BuyLifeCircleVideoTime info, String payType, final PostCallBack<T> callBack);

    /**
     * 查询提现结果
     */
    <T> void queryWithdraw(final Context context, RechargeInfo info, String rechargeType, final PostCallBack<T> callBack);

    /**
     * 查询充值结果
     */
    <T> void queryRecharge(final Context context, RechargeInfo info, String rechargeType, final PostCallBack<T> callBack);
}
