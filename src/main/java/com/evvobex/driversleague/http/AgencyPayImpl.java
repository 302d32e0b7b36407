/*
 * Implements the payment-binding, withdrawal and recharge requests of AgencyPayControl, using the
 * same flow as the agency requests. Each method resolves its endpoint by name and requires
 * validateNetwork and then validateLogin to return true. It then attaches the inputEntity header
 * built from the phone, token and type stored in AppConfig, adds its form fields, and passes the
 * builder and callback to mControl.postFormBuilder. Every method here uses the form builder, and
 * the class keeps no state, so calls are independent.
 */
package com.evvobex.driversleague.http;

import android.content.Context;

import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.model.RechargeInfo;
import com.evvobex.driversleague.home.model.WXChatBind;
import com.evvobex.driversleague.http.model.InputEntity;
import com.evvobex.driversleague.http.util.BaseHttpControl;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.http.util.UrlConfigImpl;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Agency
 */
class AgencyPayImpl extends UrlConfigImpl implements AgencyPayControl {

    /**
     * Passes the BaseHttpControl to UrlConfigImpl; this class holds no fields of its own.
     */
    AgencyPayImpl(BaseHttpControl control) {
        super(control);
    }

    @Override
    public <T> void WeChatBind(Context context, WXChatBind userInfo, PostCallBack<T> callBack) {
        String url = getMethodUrl("WeChatBind");
        // If either check returns false, short-circuiting skips the rest of the method and no
        // request is sent.
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            // BindType and Code are read from the WXChatBind object and sent as two plain form
            // fields, not as one JSON entity.
            builder.addParams("BindType", userInfo.getBindType());
            builder.addParams("Code", userInfo.getCode());
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void QueryWithdraw(Context context, RechargeInfo userInfo, PostCallBack<T> callBack) {
        String url = getMethodUrl("QueryWithdraw");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            // The full RechargeInfo goes in as JSON under RechargeInfo, and getRechargeType() is
            // also sent as its own RechargeType field.
            builder.addParams("RechargeInfo", userInfo.toJson());
            builder.addParams("RechargeType", userInfo.getRechargeType());
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void AliPayBind(Context context, String bindType, PostCallBack<T> callBack) {
        String url = getMethodUrl("AliPayBind");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            // The field key here is lowercase bindType, while WeChatBind uses BindType, so keep
            // the exact casing when editing either method.
            builder.addParams("bindType", bindType);
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void AliBindPayCallBack(Context context, String result, PostCallBack<T> callBack) {
        String url = getMethodUrl("AliBindPayCallBack");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            // The result string is passed on unchanged as the Result field; nothing on the client
            // side parses it.
            builder.addParams("Result", result);
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

    @Override
    public <T> void QueryRecharge(Context context, RechargeInfo userInfo, String rechargeKey, PostCallBack<T> callBack) {
        String url = getMethodUrl("QueryRecharge");
        if (validateNetwork(context, callBack) && validateLogin(context, callBack)) {
            PostFormBuilder builder = postFormBuilder(url);
            InputEntity entity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            builder.addHeader("inputEntity", entity.toJson());
            // The payment method comes in as the separate rechargeKey argument and is sent as
            // PayType next to the Recharge JSON. For example, a rechargeKey of K gives PayType=K.
            builder.addParams("Recharge", userInfo.toJson());
            builder.addParams("PayType", rechargeKey);
            mControl.postFormBuilder(context, builder, callBack);
        }
    }

}
