/*
 * Message category codes run "0" to "4" and then "45", so a default message matches only "45" and
 * never "5"; lint limits annotated strings to these six.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        NotiType.Notice,
        NotiType.Notification,
        NotiType.UserNotice,
        NotiType.ServiceCall,
        NotiType.SystemMessages,
        NotiType.DefMessages
})
public @interface NotiType {
    String Notice = "0";//公告
    String Notification = "1";//通知
    String UserNotice = "2";//用户公告
    String ServiceCall = "3";//客服电话
    String SystemMessages = "4";//系统消息
    String DefMessages = "45";//默认消息
}
