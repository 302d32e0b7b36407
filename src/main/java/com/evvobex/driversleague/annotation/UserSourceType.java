/*
 * Source tags kept as descriptive strings, not digits; a constant's name and value can differ,
 * such as login holding "login_source", so comparisons must use the value.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        UserSourceType.default_source,
        UserSourceType.login,
        UserSourceType.loginOut,
        UserSourceType.doInvalid
})
public @interface UserSourceType{

    String default_source = "default_source";//默认值 用于初始默认值

    String login = "login_source";//点击登录发起的需要进入首页
    String loginOut = "login_out";

    String doInvalid = "doInvalid_code_action";//加密传递特殊使用

}
