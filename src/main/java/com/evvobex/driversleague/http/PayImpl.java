package com.evvobex.driversleague.http;

import android.content.Context;

import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.entertainment.model.BuyLifeCircleVideoTime;
import com.evvobex.driversleague.home.model.RechargeInfo;
import com.evvobex.driversleague.home.model.WXChatBind;
import com.evvobex.driversleague.http.model.InputEntity;
import com.evvobex.driversleague.http.model.PayMoneyInfo;
import com.evvobex.driversleague.http.util.BaseHttpControl;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.RSAUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Pay
 * The bind and query requests have the same fields as AgencyPayImpl, so they are inherited from
 * it. The path segment comes from this class name, so they go to "Pay/<Method>", not
 * "AgencyPay/<Method>".
 */
class PayImpl extends AgencyPayImpl implements PayControl {

    PayImpl(BaseHttpControl control) {
        super(control);
    }

    @Override
    public <T> void weChatBind(Context context, WXChatBind userInfo, PostCallBack<T> callBack) {
        WeChatBind(context, userInfo, callBack);
    }

    @Override
    public <T> void aliPayBind(Context context, String bindType, PostCallBack<T> callBack) {
        AliPayBind(context, bindType, callBack);
    }

    @Override
    public <T> void aliBindPayCallBack(Context context, String alipayResult, PostCallBack<T> callBack) {
        AliBindPayCallBack(context, alipayResult, callBack);
    }

    @Override
    public <T> void queryRecharge(Context context, RechargeInfo info, String rechargeType, PostCallBack<T> callBack) {
        QueryRecharge(context, info, rechargeType, callBack);
    }

    /**
     * QueryWithdraw sends the withdrawal method from the RechargeInfo, so the given one is put
     * there first.
     */
    @Override
    public <T> void queryWithdraw(Context context, RechargeInfo info, String rechargeType, PostCallBack<T> callBack) {
        info.setRechargeType(rechargeType);
        QueryWithdraw(context, info, callBack);
    }

    @Override
    public <T> void payMoney(Context context, PayMoneyInfo info, PostCallBack<T> callBack) {
        postPayMoneyInfo(context, "PayMoney", info, callBack);
    }

    @Override
    public <T> void queryPayMoney(Context context, PayMoneyInfo info, PostCallBack<T> callBack) {
        postPayMoneyInfo(context, "QueryPayMoney", info, callBack);
    }

    @Override
    public <T> void queryRefundOrder(Context context, PayMoneyInfo info, PostCallBack<T> callBack) {
        postPayMoneyInfo(context, "QueryRefundOrder", info, callBack);
    }

    /**
     * The whole PayMoneyInfo (order, pay type and the already encrypted pay password) goes as JSON
     * under Entity.
     */
    private <T> void postPayMoneyInfo(Context context, String method, PayMoneyInfo info, PostCallBack<T> callBack) {
        String url = getMethodUrl(method);
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            builder.addParams("Entity", new Gson().toJson(info));
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    /**
     * The caller passes the pay password in plain text; like every other pay password it is sent
     * RSA-encrypted, in its own PayPassword header (as User/Withdrawal does). It is empty for
     * WeChat and Alipay.
     */
    @Override
    public <T> void BuyLCVideoTime(Context context, BuyLifeCircleVideoTime info, String payPwd, PostCallBack<T> callBack) {
        String url = getMethodUrl("BuyLCVideoTime");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            if (!StringUtils.isEmpty(payPwd)) {
                builder.addHeader("PayPassword", RSAUtils.getRSAString(payPwd));
            }
            builder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void QueryBuyLCVideoTime(Context context, BuyLifeCircleVideoTime info, String payType, PostCallBack<T> callBack) {
        String url = getMethodUrl("QueryBuyLCVideoTime");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            builder.addParams("Entity", info.toJson());
            // A missing pay type is left out of the form.
            if (!StringUtils.isEmpty(payType)) {
                builder.addParams("PayType", payType);
            }
            mControl.postFormBuilder(context, builder, callBack);
        }
    }
}
