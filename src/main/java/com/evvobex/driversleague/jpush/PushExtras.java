/*
 * Holds the single extras tag parsed from a push's notification extras, along with the string
 * constants that the tag is compared against when a push is routed.
 */
package com.evvobex.driversleague.jpush;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushExtras {
    private String extras;
    public String getExtras() {
        return extras;
    }
    public void setExtras(String extras) {
        this.extras = extras;
    }

    /**
     * SOURCE retention keeps the annotation out of class files, and its fields are compile-time
     * String constants, so they can serve as switch case labels.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String myOrderW = "myOrderW";// 待接单
        String myOrderL = "myOrderL";// 待服务
        String myMessage = "myMessage";// 我的消息
        String myWallet = "myWallet";// 我的钱包
        String myEvaluate= "myEvaluate";//  我的评价
        String myRescueMine = "myRescueMine";// 我的求助
        String myRescueToMe = "myRescueToMe";// 求助我的
        String newTasks = "newTasks";// 推送的订单
        String myHome="myHome";// 首页
        String userExit="userExit";// LogOut
        String myLC="myLC";// MORELC
        /**
         * Holds the same value as myRescueMine.
         */
        String DefMessages="myRescueMine";
    }
}
