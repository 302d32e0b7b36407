/*
 * Holds a summary for one agency plus a list of its order records, as plain mutable fields with
 * matching get and set pairs. Every value except the wage on each order is kept as a String, so
 * counts and money enter and leave as text, and any arithmetic needs parsing by the caller. The
 * nested order type is a static class, so its instances exist without an enclosing AgencyBean and
 * can be listed or passed on their own. No setter validates or converts anything. Both toString
 * methods write out all their fields on one line.
 */
package com.evvobex.driversleague.model;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter runs.
 */
public class AgencyBean {

    /**
     * The three today counts are independent strings. Nothing here checks that finished plus
     * unfinished equals the total, so "5", "3" and "1" are stored exactly as given.
     */
    private String TodayCount;
    private String ToDayCountFinish;
    private String ToDayCountNoFinish;
    /**
     * The money total is text, unlike the double wage on each order. Summing order wages and
     * comparing the result with this value needs a parse step first.
     */
    private String SumMoney;
    private String AgencyUserPhoto;
    private String AgencyName;
    private String InvitationCode;
    /**
     * Fields start with a capital letter while the accessors use bean casing, so UorderList sits
     * behind getUorderList. Anything that binds by field name sees the capitalized form, and
     * renaming a field changes that name.
     */
    private List<UorderBean> UorderList;

    /**
     * Getters return the field as stored, so any field never set comes back as null.
     */
    public String getAgencyUserPhoto() {
        return AgencyUserPhoto;
    }

    public void setAgencyUserPhoto(String agencyUserPhoto) {
        AgencyUserPhoto = agencyUserPhoto;
    }

    public String getAgencyName() {
        return AgencyName;
    }

    public void setAgencyName(String agencyName) {
        AgencyName = agencyName;
    }

    public String getInvitationCode() {
        return InvitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        InvitationCode = invitationCode;
    }

    public String getTodayCount() {
        return TodayCount;
    }

    public void setTodayCount(String todayCount) {
        TodayCount = todayCount;
    }

    public String getToDayCountFinish() {
        return ToDayCountFinish;
    }

    public void setToDayCountFinish(String toDayCountFinish) {
        ToDayCountFinish = toDayCountFinish;
    }

    public String getToDayCountNoFinish() {
        return ToDayCountNoFinish;
    }

    public void setToDayCountNoFinish(String toDayCountNoFinish) {
        ToDayCountNoFinish = toDayCountNoFinish;
    }

    public String getSumMoney() {
        return SumMoney;
    }

    public void setSumMoney(String sumMoney) {
        SumMoney = sumMoney;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean. It is null if setUorderList was never called.
     */
    public List<UorderBean> getUorderList() {
        return UorderList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setUorderList(List<UorderBean> uorderList) {
        UorderList = uorderList;
    }

    /**
     * One order record. Being static, it holds no reference to an AgencyBean, so new
     * AgencyBean.UorderBean() works on its own.
     */
    public static class UorderBean {

        /**
         * Id and OrderNum are strings, so compare them with equals rather than ==. The class
         * defines no equals or hashCode, so two records with the same Id still count as different
         * keys in a set or map.
         */
        private String Id;
        private String OrderNum;
        private String LaunchUserName;
        private String LaunchUserPhone;
        private String TakeUserName;
        private String TakeUserPhone;
        private String MachineNum;
        private String MType;
        private String HandType;
        /**
         * Status-like fields such as OrderState, HandState, PayState and CheckState are free text,
         * and nothing here limits them to a fixed set of values.
         */
        private String OrderState;
        /**
         * This is the only numeric field. As a primitive double it defaults to 0.0 rather than
         * null, so an unset wage cannot be told apart from a real zero.
         */
        private double WageMoney;
        private String WorkInfo;
        private String WorkAddress;
        private String LocationInfo;
        private String HandMan;
        private String HandTime;
        private String HandState;
        private String Remark;
        /**
         * Times are unparsed strings, so sorting records by them depends on a text format that
         * this class does not fix.
         */
        private String StartTime;
        private String EndTime;
        private String CreateTime;
        private String FailureTime;
        private String OrderOff;
        private String OrderOffMsg;
        private String PayState;
        /**
         * Return and deduction amounts stay strings, unlike WageMoney. A net figure needs
         * Double.parseDouble first: 120.0 minus "20" gives 100.0 only after parsing, and null or
         * non-numeric text makes that parse throw.
         */
        private String ReturnMoney;
        private String DeductionMoney;
        private String AgencyNum;
        private String AType;
        private String RechargeType;
        private String CheckState;
        private String CheckMan;
        private String CheckTime;
        private String CheckRemark;
        /**
         * This flag is a String rather than a boolean, so callers compare text, and null means it
         * was never set.
         */
        private String IsEvaluate;

        public double getWageMoney() {
            return WageMoney;
        }

        public void setWageMoney(double wageMoney) {
            WageMoney = wageMoney;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String orderNum) {
            OrderNum = orderNum;
        }

        public String getLaunchUserName() {
            return LaunchUserName;
        }

        public void setLaunchUserName(String launchUserName) {
            LaunchUserName = launchUserName;
        }

        public String getLaunchUserPhone() {
            return LaunchUserPhone;
        }

        public void setLaunchUserPhone(String launchUserPhone) {
            LaunchUserPhone = launchUserPhone;
        }

        public String getTakeUserName() {
            return TakeUserName;
        }

        public void setTakeUserName(String takeUserName) {
            TakeUserName = takeUserName;
        }

        public String getTakeUserPhone() {
            return TakeUserPhone;
        }

        public void setTakeUserPhone(String takeUserPhone) {
            TakeUserPhone = takeUserPhone;
        }

        public String getMachineNum() {
            return MachineNum;
        }

        public void setMachineNum(String machineNum) {
            MachineNum = machineNum;
        }

        public String getMType() {
            return MType;
        }

        /**
         * The parameter shares the field's name, so this. is needed. Without it the assignment
         * would only write the parameter and leave the field unchanged.
         */
        public void setMType(String MType) {
            this.MType = MType;
        }

        public String getHandType() {
            return HandType;
        }

        public void setHandType(String handType) {
            HandType = handType;
        }

        public String getOrderState() {
            return OrderState;
        }

        public void setOrderState(String orderState) {
            OrderState = orderState;
        }

        public String getWorkInfo() {
            return WorkInfo;
        }

        public void setWorkInfo(String workInfo) {
            WorkInfo = workInfo;
        }

        public String getWorkAddress() {
            return WorkAddress;
        }

        public void setWorkAddress(String workAddress) {
            WorkAddress = workAddress;
        }

        public String getLocationInfo() {
            return LocationInfo;
        }

        public void setLocationInfo(String locationInfo) {
            LocationInfo = locationInfo;
        }

        public String getHandMan() {
            return HandMan;
        }

        public void setHandMan(String handMan) {
            HandMan = handMan;
        }

        public String getHandTime() {
            return HandTime;
        }

        public void setHandTime(String handTime) {
            HandTime = handTime;
        }

        public String getHandState() {
            return HandState;
        }

        public void setHandState(String handState) {
            HandState = handState;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getFailureTime() {
            return FailureTime;
        }

        public void setFailureTime(String failureTime) {
            FailureTime = failureTime;
        }

        public String getOrderOff() {
            return OrderOff;
        }

        public void setOrderOff(String orderOff) {
            OrderOff = orderOff;
        }

        public String getOrderOffMsg() {
            return OrderOffMsg;
        }

        public void setOrderOffMsg(String orderOffMsg) {
            OrderOffMsg = orderOffMsg;
        }

        public String getPayState() {
            return PayState;
        }

        public void setPayState(String payState) {
            PayState = payState;
        }

        public String getReturnMoney() {
            return ReturnMoney;
        }

        public void setReturnMoney(String returnMoney) {
            ReturnMoney = returnMoney;
        }

        public String getDeductionMoney() {
            return DeductionMoney;
        }

        public void setDeductionMoney(String deductionMoney) {
            DeductionMoney = deductionMoney;
        }

        public String getAgencyNum() {
            return AgencyNum;
        }

        public void setAgencyNum(String agencyNum) {
            AgencyNum = agencyNum;
        }

        public String getAType() {
            return AType;
        }

        /**
         * Same shadowing as setMType: this. is what makes the assignment reach the field.
         */
        public void setAType(String AType) {
            this.AType = AType;
        }

        public String getRechargeType() {
            return RechargeType;
        }

        public void setRechargeType(String rechargeType) {
            RechargeType = rechargeType;
        }

        public String getCheckState() {
            return CheckState;
        }

        public void setCheckState(String checkState) {
            CheckState = checkState;
        }

        public String getCheckMan() {
            return CheckMan;
        }

        public void setCheckMan(String checkMan) {
            CheckMan = checkMan;
        }

        public String getCheckTime() {
            return CheckTime;
        }

        public void setCheckTime(String checkTime) {
            CheckTime = checkTime;
        }

        public String getCheckRemark() {
            return CheckRemark;
        }

        public void setCheckRemark(String checkRemark) {
            CheckRemark = checkRemark;
        }

        public String getIsEvaluate() {
            return IsEvaluate;
        }

        public void setIsEvaluate(String isEvaluate) {
            IsEvaluate = isEvaluate;
        }

        @Override
        public String toString() {
            // The order state is printed under the label PostOrderState, not OrderState, so log
            // searches must use that label. WageMoney appears without quotes, and null strings
            // show as the word null inside quotes.
            return "UorderBean{" +
                    "Id='" + Id + '\'' +
                    ", OrderNum='" + OrderNum + '\'' +
                    ", LaunchUserName='" + LaunchUserName + '\'' +
                    ", LaunchUserPhone='" + LaunchUserPhone + '\'' +
                    ", TakeUserName='" + TakeUserName + '\'' +
                    ", TakeUserPhone='" + TakeUserPhone + '\'' +
                    ", MachineNum='" + MachineNum + '\'' +
                    ", MType='" + MType + '\'' +
                    ", HandType='" + HandType + '\'' +
                    ", PostOrderState='" + OrderState + '\'' +
                    ", WageMoney=" + WageMoney +
                    ", WorkInfo='" + WorkInfo + '\'' +
                    ", WorkAddress='" + WorkAddress + '\'' +
                    ", LocationInfo='" + LocationInfo + '\'' +
                    ", HandMan='" + HandMan + '\'' +
                    ", HandTime='" + HandTime + '\'' +
                    ", HandState='" + HandState + '\'' +
                    ", Remark='" + Remark + '\'' +
                    ", StartTime='" + StartTime + '\'' +
                    ", EndTime='" + EndTime + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", FailureTime='" + FailureTime + '\'' +
                    ", OrderOff='" + OrderOff + '\'' +
                    ", OrderOffMsg='" + OrderOffMsg + '\'' +
                    ", PayState='" + PayState + '\'' +
                    ", ReturnMoney='" + ReturnMoney + '\'' +
                    ", DeductionMoney='" + DeductionMoney + '\'' +
                    ", AgencyNum='" + AgencyNum + '\'' +
                    ", AType='" + AType + '\'' +
                    ", RechargeType='" + RechargeType + '\'' +
                    ", CheckState='" + CheckState + '\'' +
                    ", CheckMan='" + CheckMan + '\'' +
                    ", CheckTime='" + CheckTime + '\'' +
                    ", CheckRemark='" + CheckRemark + '\'' +
                    ", IsEvaluate='" + IsEvaluate + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The list part uses the list's own text, which for standard lists calls each
        // UorderBean.toString. An agency with many orders therefore yields one very long line, and
        // a null list prints as null.
        return "AgencyBean{" +
                "TodayCount='" + TodayCount + '\'' +
                ", ToDayCountFinish='" + ToDayCountFinish + '\'' +
                ", ToDayCountNoFinish='" + ToDayCountNoFinish + '\'' +
                ", SumMoney='" + SumMoney + '\'' +
                ", AgencyUserPhoto='" + AgencyUserPhoto + '\'' +
                ", AgencyName='" + AgencyName + '\'' +
                ", InvitationCode='" + InvitationCode + '\'' +
                ", UorderList=" + UorderList +
                '}';
    }

}
