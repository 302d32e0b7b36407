/*
 * Cancellation flag where "0" marks an order cancelled and "1" one not cancelled; lint limits
 * annotated strings to these.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        OrderOff.Cancel,
        OrderOff.NotCancelled
})
public @interface OrderOff {
    String Cancel = "0";//已取消
    String NotCancelled = "1";//未取消
}
