/*
 * Source-only annotation holding int codes 0 to 6 for login page styles, with no presence at
 * runtime.
 */
package com.evvobex.driversleague.home.login.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UIConfig {
    int FULL_PORT = 0;
    int FULL_LAND = 1;
    int DIALOG_PORT = 2;
    int DIALOG_LAND = 3;
    int DIALOG_BOTTOM = 4;
    int CUSTOM_VIEW = 5;
    int CUSTOM_XML = 6;
}
