/*
 * Withdrawal-check setting as "0" or "1"; the source-only @StringDef makes lint reject any other
 * string.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        WithdrawalCheck.IfCheckOff,
        WithdrawalCheck.IfCheckOn
})
public @interface WithdrawalCheck {

    String IfCheckOff = "0";//默认
    String IfCheckOn = "1";//启用
}
