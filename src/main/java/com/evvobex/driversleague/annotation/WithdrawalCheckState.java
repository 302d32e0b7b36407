/*
 * AuditCompleted is "1" here but "3" in CheckState, and NotApproved here stands for the in-review
 * state, so values from the two sets must not be mixed.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        WithdrawalCheckState.NotApproved,
        WithdrawalCheckState.AuditCompleted,
        WithdrawalCheckState.FailAudit
})
public @interface WithdrawalCheckState {
    String NotApproved = "0";//审核中
    String AuditCompleted = "1";//审核完成
    String FailAudit = "2";//审核失败
}
