/*
 * Money-movement kinds coded "0" to "3"; lint checks annotated strings against these four, and the
 * annotation itself is dropped at compile time.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        EType.Withdrawal,
        EType.Recharge,
        EType.Consumption,
        EType.Refund
})
public @interface EType {

    String Withdrawal = "0";//提现
    String Recharge = "1";//充值
    String Consumption = "2";//消费
    String Refund = "3";//退款
}
