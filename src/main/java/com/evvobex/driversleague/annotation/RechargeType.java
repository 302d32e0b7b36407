/*
 * Top-up channel codes "0" to "3"; lint limits annotated strings to these four, and the
 * source-only annotation is gone at run time.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        RechargeType.ALi,
        RechargeType.BankCard,
        RechargeType.WXChat,
        RechargeType.Other
})
public @interface RechargeType {


    String ALi = "0";//支付宝充值
    String BankCard = "1";//银行卡充值
    String WXChat = "2";//微信充值
    String Other = "3";//其他充值
}
