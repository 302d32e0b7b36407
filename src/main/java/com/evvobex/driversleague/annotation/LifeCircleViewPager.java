/*
 * Page keys numbered "1" to "4" rather than from "0"; as a source-only @StringDef, it limits
 * annotated strings to these four under lint.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        LifeCircleViewPager.HOME,
        LifeCircleViewPager.LifeCircle,
        LifeCircleViewPager.LiveVideo,
        LifeCircleViewPager.RadioStation
})
public @interface LifeCircleViewPager {

    String HOME = "1";
    String LifeCircle = "2";
    String LiveVideo = "3";
    String RadioStation = "4";
}
