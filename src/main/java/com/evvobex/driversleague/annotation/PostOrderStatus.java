/*
 * Two order modes, "0" and "1"; the @StringDef lists Acceptance before Initiate, which does not
 * matter because only the set of values counts.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        PostOrderStatus.Acceptance,
        PostOrderStatus.Initiate
})
public @interface PostOrderStatus {

    String Initiate = "0";//订单发起模式 抢单
    String Acceptance = "1";//订单受理模式  审核
}
