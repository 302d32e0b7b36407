/*
 * Content kinds coded "0", "1" and "2"; the constant VOIDE is used as spelled, and lint accepts
 * only these three values.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        LifeCircleConType.IMG,
        LifeCircleConType.VOIDE,
        LifeCircleConType.TEXT
})
public @interface LifeCircleConType {
    String IMG = "0";//图片
    String VOIDE = "1";//视频
    String TEXT = "2";//纯文本
}
