/*
 * Review states as the strings "0" to "3"; as a source-only @StringDef it lets lint reject other
 * values but checks nothing at run time.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        CheckState.NotApproved,
        CheckState.UnderReview,
        CheckState.FailAudit,
        CheckState.AuditCompleted
})
public @interface CheckState {

    String NotApproved = "0";//未提交
    String UnderReview = "1";//审核中
    String FailAudit = "2";//审核失败
    String AuditCompleted = "3";//审核完成
}
