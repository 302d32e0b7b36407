/*
 * Two-value string flag; with SOURCE retention the check is done by lint, not at run time.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        HandState.NotDistributed,
        HandState.Distributed
})
public @interface HandState {
    String NotDistributed = "0";//未发放
    String Distributed = "1";//已发放
}
