/*
 * String values for the auto-accept switch; the SOURCE-retained @StringDef lets lint flag any
 * other string where this annotation is applied.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自动接单设置 0不接单  1接单
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({
        AcceptOrderOff.OFF,
        AcceptOrderOff.ON
})
public @interface AcceptOrderOff {

    String OFF = "0";
    String ON = "1";
}
