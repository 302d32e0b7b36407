/*
 * Holds one order record as a serializable set of text values. Every field, including amounts,
 * times, states and flags, is a String with no parsing or checks. Any value a caller sets, null or
 * empty included, is kept and returned exactly as given. Each field has a plain getter and setter
 * with no side effects, and toString prints every field on one line for logging. Turning values
 * into numbers, dates or booleans is left to the code that reads the bean.
 */
package com.evvobex.driversleague.model;

import java.io.Serializable;

/**
 * Serializable lets the whole record travel through Java serialization. Every field is a
 * non-transient String, so all of them are written.
 */
public class UserOrderBean implements Serializable {

    /**
     * Fields start as null and nothing here gives a default, so a field never set reads back as
     * null and toString prints the word null for it.
     */
    private String Id;
    /**
     * OrderNum is kept separately from Id, and the class does not tie the two together or check
     * that either is present.
     */
    private String OrderNum;
    /**
     * The launching and taking users each have a name and a phone that are set independently. No
     * pairing or phone format is enforced here.
     */
    private String LaunchUserName;
    private String LaunchUserPhone;
    private String TakeUserName;
    private String TakeUserPhone;
    /**
     * MachineNum, MType and HandType are stored as given. Code that compares them against known
     * values must compare the text, for example with equals.
     */
    private String MachineNum;
    private String MType;
    private String HandType;
    /**
     * Only text is stored here. toString prints this field under the label PostOrderState, so log
     * lines show that name rather than OrderState.
     */
    private String OrderState;
    /**
     * Money is held as text. A value such as "120.50" stays a string, so sums or comparisons need
     * explicit parsing, and null or empty values must be handled at that point.
     */
    private String WageMoney;
    private String WorkInfo;
    private String WorkAddress;
    private String LocationInfo;
    /**
     * HandMan, HandTime and HandState are independent values. Setting one does not update or check
     * the others.
     */
    private String HandMan;
    private String HandTime;
    private String HandState;
    private String Remark;
    /**
     * Times are held as text in whatever format the setter received. StartTime is not checked to
     * come before EndTime, and CreateTime and FailureTime are not checked against them either.
     */
    private String StartTime;
    private String EndTime;
    private String CreateTime;
    private String FailureTime;
    /**
     * OrderOff and OrderOffMsg are stored separately, so a message may be present without the flag
     * or the other way round.
     */
    private String OrderOff;
    private String OrderOffMsg;
    /**
     * PayState is text like the other states. ReturnMoney and DeductionMoney follow the same
     * text-only rule as WageMoney.
     */
    private String PayState;
    private String ReturnMoney;
    private String DeductionMoney;
    /**
     * The Check fields form their own group of state, person, time and remark. Like the Hand
     * group, they are not kept in step with one another.
     */
    private String CheckState;
    private String CheckMan;
    private String CheckTime;
    private String CheckRemark;
    /**
     * Red1, Red2 and Red3 are stored and printed like every other field. Nothing in this class
     * reads them.
     */
    private String Red1;
    private String Red2;
    private String Red3;
    /**
     * This is a flag held as a String rather than a boolean, so its yes/no spelling is whatever
     * the setter was given.
     */
    private String IsEvaluate;

    /**
     * IsEvaluate's accessors come first in the class but are printed last by toString. Accessor
     * order has no effect on output.
     */
    public String getIsEvaluate() {
        return IsEvaluate;
    }

    public void setIsEvaluate(String IsEvaluate) {
        this.IsEvaluate = IsEvaluate;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String OrderNum) {
        this.OrderNum = OrderNum;
    }

    public String getLaunchUserName() {
        return LaunchUserName;
    }

    public void setLaunchUserName(String LaunchUserName) {
        this.LaunchUserName = LaunchUserName;
    }

    public String getLaunchUserPhone() {
        return LaunchUserPhone;
    }

    public void setLaunchUserPhone(String LaunchUserPhone) {
        this.LaunchUserPhone = LaunchUserPhone;
    }

    public String getTakeUserName() {
        return TakeUserName;
    }

    public void setTakeUserName(String TakeUserName) {
        this.TakeUserName = TakeUserName;
    }

    public String getTakeUserPhone() {
        return TakeUserPhone;
    }

    public void setTakeUserPhone(String TakeUserPhone) {
        this.TakeUserPhone = TakeUserPhone;
    }

    public String getMachineNum() {
        return MachineNum;
    }

    public void setMachineNum(String MachineNum) {
        this.MachineNum = MachineNum;
    }

    public String getMType() {
        return MType;
    }

    public void setMType(String MType) {
        this.MType = MType;
    }

    public String getHandType() {
        return HandType;
    }

    public void setHandType(String HandType) {
        this.HandType = HandType;
    }

    public String getOrderState() {
        return OrderState;
    }

    /**
     * This replaces the state outright. No transition from the previous state is checked.
     */
    public void setOrderState(String OrderState) {
        this.OrderState = OrderState;
    }

    public String getWageMoney() {
        return WageMoney;
    }

    /**
     * A non-numeric text is accepted here without complaint; it only fails later, where a reader
     * parses it.
     */
    public void setWageMoney(String WageMoney) {
        this.WageMoney = WageMoney;
    }

    public String getWorkInfo() {
        return WorkInfo;
    }

    public void setWorkInfo(String WorkInfo) {
        this.WorkInfo = WorkInfo;
    }

    public String getWorkAddress() {
        return WorkAddress;
    }

    public void setWorkAddress(String WorkAddress) {
        this.WorkAddress = WorkAddress;
    }

    public String getLocationInfo() {
        return LocationInfo;
    }

    public void setLocationInfo(String LocationInfo) {
        this.LocationInfo = LocationInfo;
    }

    public String getHandMan() {
        return HandMan;
    }

    public void setHandMan(String HandMan) {
        this.HandMan = HandMan;
    }

    public String getHandTime() {
        return HandTime;
    }

    public void setHandTime(String HandTime) {
        this.HandTime = HandTime;
    }

    public String getHandState() {
        return HandState;
    }

    public void setHandState(String HandState) {
        this.HandState = HandState;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getFailureTime() {
        return FailureTime;
    }

    /**
     * FailureTime is stored independently of OrderOff and the Check fields.
     */
    public void setFailureTime(String FailureTime) {
        this.FailureTime = FailureTime;
    }

    public String getOrderOff() {
        return OrderOff;
    }

    public void setOrderOff(String OrderOff) {
        this.OrderOff = OrderOff;
    }

    public String getOrderOffMsg() {
        return OrderOffMsg;
    }

    public void setOrderOffMsg(String OrderOffMsg) {
        this.OrderOffMsg = OrderOffMsg;
    }

    public String getPayState() {
        return PayState;
    }

    public void setPayState(String PayState) {
        this.PayState = PayState;
    }

    public String getReturnMoney() {
        return ReturnMoney;
    }

    public void setReturnMoney(String ReturnMoney) {
        this.ReturnMoney = ReturnMoney;
    }

    public String getDeductionMoney() {
        return DeductionMoney;
    }

    /**
     * Like ReturnMoney, this stores any text and performs no arithmetic against WageMoney.
     */
    public void setDeductionMoney(String DeductionMoney) {
        this.DeductionMoney = DeductionMoney;
    }

    public String getCheckState() {
        return CheckState;
    }

    public void setCheckState(String CheckState) {
        this.CheckState = CheckState;
    }

    public String getCheckMan() {
        return CheckMan;
    }

    public void setCheckMan(String CheckMan) {
        this.CheckMan = CheckMan;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public void setCheckTime(String CheckTime) {
        this.CheckTime = CheckTime;
    }

    public String getCheckRemark() {
        return CheckRemark;
    }

    public void setCheckRemark(String CheckRemark) {
        this.CheckRemark = CheckRemark;
    }

    public String getRed1() {
        return Red1;
    }

    public void setRed1(String Red1) {
        this.Red1 = Red1;
    }

    public String getRed2() {
        return Red2;
    }

    public void setRed2(String Red2) {
        this.Red2 = Red2;
    }

    public String getRed3() {
        return Red3;
    }

    public void setRed3(String Red3) {
        this.Red3 = Red3;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an empty string prints as '' and null prints
        // as 'null'. Fields are printed in declaration order with IsEvaluate at the end.
        return "UserOrderBean{" +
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
                ", WageMoney='" + WageMoney + '\'' +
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
                ", CheckState='" + CheckState + '\'' +
                ", CheckMan='" + CheckMan + '\'' +
                ", CheckTime='" + CheckTime + '\'' +
                ", CheckRemark='" + CheckRemark + '\'' +
                ", Red1='" + Red1 + '\'' +
                ", Red2='" + Red2 + '\'' +
                ", Red3='" + Red3 + '\'' +
                ", IsEvaluate='" + IsEvaluate + '\'' +
                '}';
    }
}
