/*
 * Constant file-name suffixes; WJPic and WJPic_thumb append JPG, giving "-WJPic.jpg" and
 * "-WJPic_thumb.jpg".
 */
package com.evvobex.driversleague.oss;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SuffixType {
    String JPG = ".jpg";
    String MP4 = ".mp4";
    String WJPic = "-WJPic" + JPG;
    String WJPic_thumb = "-WJPic_thumb" + JPG;

}
