/*
 * Voice-pack switch as "0" or "1", checked only by lint through the source-only @StringDef.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 是否打开语音包
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({
        VoiceOff.OFF,
        VoiceOff.ON
})
public @interface VoiceOff {

    String OFF = "0";
    String ON = "1";
}
