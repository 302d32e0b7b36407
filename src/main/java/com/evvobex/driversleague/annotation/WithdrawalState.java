/*
 * Two result codes with Failed first at "0"; the source-only @StringDef lets lint reject any other
 * string where it is applied.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 提现异常的状态
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({
        WithdrawalState.Failed,
        WithdrawalState.Success
})
public @interface WithdrawalState {

    String Failed = "0";//提现失败
    String Success = "1";//提现成功
}
