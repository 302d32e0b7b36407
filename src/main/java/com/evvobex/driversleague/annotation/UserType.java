/*
 * User role codes "1" to "3", with no "0" entry; lint limits annotated strings to these three.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        UserType.manager,
        UserType.ordinary,
        UserType.Agency
})
public @interface UserType {
    String manager = "1";//管理员
    String ordinary = "2";//普通司机
    String Agency = "3";//代理人
}
