/*
 * Order status codes "0" to "7", one per constant in declaration order. Lint accepts only these
 * eight strings where the annotation is applied, and the trailing comma after the last list entry
 * is legal Java.
 */
package com.evvobex.driversleague.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        OrderState.Unpaid,
        OrderState.UnderRelease,
        OrderState.InTheList,
        OrderState.ConfirmedByPublisher,
        OrderState.InOperation,
        OrderState.Completion,
        OrderState.ToBeStarted,
        OrderState.ConfirmationByDriving,
})
public @interface OrderState {

    String Unpaid = "0";//未支付
    String UnderRelease = "1";//已支付/发布中
    String InTheList = "2";//已接单
    String ConfirmedByPublisher = "3";//司机接单发布者同意(调度任务发布)
    String InOperation = "4";//服务中
    String Completion = "5";//已完成
    String ToBeStarted = "6";//待启动
    String ConfirmationByDriving = "7";//待司机确认
}
