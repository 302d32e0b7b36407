/*
 * Holds a wallet response with a balance and two lists of transaction records, one for recharges
 * and one for expenditures, with Lombok generating the accessors. Each record keeps most of its
 * values as strings. isExRecordInfo marks a record as a voucher when ExNum has text and
 * RechargeNum is empty, using a local null-or-empty check.
 */
package com.evvobex.driversleague.home.personalcenter.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WalletBean {

    /**
     * Balance : 0
     * Recharge : [{"Id":1645187223237,"RechargeNum":"10502041645187223237","RType":1,"Money":0.01,"State":"1","DateTime":1645187223237,"RechargeType":2,"PayNum":"","Msg":"","PayState":0,"IsAgency":false,"Remark":"","IfCheck":false,"CheckState":0,"CheckMan":"","CheckTime":0,"CheckRemark":"","Red1":0,"Red2":0,"Red3":0,"ExNum":"","CreateTime":1645187223237,"OrderNum":"","EType":0,"PayType":1,"TotalMoney":0}]
     * Expenditure : [{"Id":1641023160270,"RechargeNum":"10001041641023160270","RType":1,"Money":0.5,"State":"1","DateTime":1641023160270,"RechargeType":2,"PayNum":"","Msg":"","PayState":0,"IsAgency":false,"Remark":"","IfCheck":false,"CheckState":0,"CheckMan":"","CheckTime":0,"CheckRemark":"","Red1":0,"Red2":0,"Red3":0,"ExNum":"","CreateTime":1641023160270,"OrderNum":"","EType":0,"PayType":1,"TotalMoney":0}]
     */
    private double Balance;
    /**
     * Recharge and Expenditure share the RecordInfo type, so the same record class serves both
     * lists.
     */
    private List<RecordInfo> Recharge;
    private List<RecordInfo> Expenditure;

    /**
     * RecordInfo implements Serializable while the outer WalletBean does not, so single records
     * can be serialized on their own.
     */
    @Data
    public static class RecordInfo implements Serializable {
        /**
         * Id : 1645187223237，时间戳
         * RechargeNum : 10502041645187223237
         * UserName :
         * UserPhone : 充值记录时 手机号 = 当前登录账号
         *             RType : 1
         * Money : 0.01
         * State : 1
         * DateTime : 1645187223237 时间戳
         * RechargeType : 2 如果是充值记录 充值类型 1线下 2线上
         *                PayNum :
         * Msg :
         * PayState : 0
         * IsAgency : false
         * Remark :
         * IfCheck : false
         * CheckState : 0
         * CheckMan :
         * CheckTime : 0
         * CheckRemark :
         * Red1 : 0
         * Red2 : 0
         * Red3 : 0 冻结金额
         * ExNum :
         * CreateTime : 1645187223237
         * OrderNum :
         * EType : 0
         * PayType : 1  如果是消费记录 消费类型 1订单消费
         * TotalMoney : 0
         */

        private String Id;
        private String RechargeNum;
        private String UserName;
        private String UserPhone;
        private String RType;
        /**
         * Money and TotalMoney are the only double fields; values such as Id and DateTime are
         * numbers in the sample but are kept here as strings.
         */
        private double Money;
        private String State;
        private String DateTime;
        private String RechargeType;
        private String PayNum;
        private String Msg;
        private String PayState;
        private String IsAgency;
        private String Remark;
        private String IfCheck;
        private String CheckState;
        private String CheckMan;
        private String CheckTime;
        private String CheckRemark;
        private String Red1;
        private String Red2;
        private String Red3;
        //如果有值就是 发送凭证消息 ExNum 如果Money是支出的金额
        //ExNum不为空并且充值单号为空 校验方法
        private String ExNum;
        private String CreateTime;
        private String OrderNum;
        private String EType;
        private String PayType;
        private double TotalMoney;

        /**
         * 是否是凭证
         */
        public boolean isExRecordInfo() {
            //如果是充值 才需要判断是否是凭证
            if (!isEmpty(ExNum) && isEmpty(RechargeNum)) {
                // Example: ExNum "X1" with RechargeNum "" gives true, while the same ExNum with a
                // non-empty RechargeNum gives false, as does a null or empty ExNum.
                return true;
            }
            return false;
        }


        /**
         * Null and zero-length strings both count as empty; a string of only spaces has a length
         * above zero, so it counts as filled.
         */
        private boolean isEmpty(String s) {
            if (s == null) {
                return true;
            }
            if (s.length() < 1) {
                return true;
            }
            return false;
        }
    }
}
