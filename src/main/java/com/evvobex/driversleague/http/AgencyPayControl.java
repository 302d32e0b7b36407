package com.evvobex.driversleague.http;

import android.content.Context;

import com.evvobex.driversleague.home.model.RechargeInfo;
import com.evvobex.driversleague.home.model.WXChatBind;
import com.evvobex.driversleague.http.util.PostCallBack;

/**
 * 代理支付接口
 */
public interface AgencyPayControl {
    /**
     * 微信绑定接口
     */
    <T> void WeChatBind(final Context context, WXChatBind userInfo, final PostCallBack<T> callBack);

    /**
     * 提现申请接口
     */
    <T> void QueryWithdraw(final Context context, final RechargeInfo userInfo, final PostCallBack<T> callBack);

    /**
     * 支付宝绑定
     *
     * @param bindType 绑定类型
     */
    <T> void AliPayBind(final Context context, final String bindType, final PostCallBack<T> callBack);

    /**
     * 支付宝绑定回调
     */
    <T> void AliBindPayCallBack(final Context context, String result, final PostCallBack<T> callBack);

    /**
     * 充值申请接口
     *
     * @param userInfo    充值信息
     * @param rechargeKey 支付方式
     */
    <T> void QueryRecharge(final Context context, final RechargeInfo userInfo, final String rechargeKey, final PostCallBack<T> callBack);

}
