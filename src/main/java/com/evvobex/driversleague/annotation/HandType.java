/*
 * Two binding-side codes, "0" and "1"; the @StringDef restricts annotated strings to these two.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        HandType.backBand,
        HandType.forBand
})
public @interface HandType {
    String backBand = "0";//发起者手绑定
    String forBand = "1";//关联者手绑定
}
