/*
 * Models a response envelope: a success flag, a code and a message, all as strings, plus a list of
 * TaskListObj entries. Each entry pairs two strings with one nested TaskList record holding a
 * user's profile, account and check fields. The outer toString and the entry toString chain down
 * through the list and the nested record, so printing a TaskListBean prints every level. Nothing
 * here validates, converts or copies values; each getter returns exactly what its setter last
 * stored, or null if it was never set.
 */
package com.evvobex.driversleague.model;

import java.util.List;

public class TaskListBean {

    /**
     * Kept as a String, not a boolean, so a caller testing success has to compare text; no
     * conversion happens here.
     */
    private String IsSuccess;
    private String Code;
    private String Message;
    /**
     * Stays null until setData is called, and getData then returns null rather than an empty list,
     * so code that iterates it has to check first.
     */
    private List<TaskListObj> Data;

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Returns the held reference itself, so a caller that modifies the returned list changes the
     * list inside this bean.
     */
    public List<TaskListObj> getData() {
        return Data;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getData.
     */
    public void setData(List<TaskListObj> data) {
        Data = data;
    }

    /**
     * Appends Data through the list's own toString, which for the standard collections prints each
     * TaskListObj in brackets, as Data=[TaskListObj{...}]; an unset list prints as Data=null.
     */
    @Override
    public String toString() {
        return "TaskListBean{" +
                "IsSuccess='" + IsSuccess + '\'' +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

    /**
     * Declared static, so instances can be created without an enclosing TaskListBean; each one
     * holds two strings beside one nested TaskList.
     */
    public static class TaskListObj {

        /**
         * Both strings are stored and returned as given; no parsing or checking happens here.
         */
        private String StrEvaluate;
        private String NumUorder;
        /**
         * Holds a single TaskList object, not a collection.
         */
        private TaskList ListDriver;

        public String getStrEvaluate() {
            return StrEvaluate;
        }

        public void setStrEvaluate(String strEvaluate) {
            StrEvaluate = strEvaluate;
        }

        public String getNumUorder() {
            return NumUorder;
        }

        public void setNumUorder(String numUorder) {
            NumUorder = numUorder;
        }

        public TaskList getListDriver() {
            return ListDriver;
        }

        public void setListDriver(TaskList listDriver) {
            ListDriver = listDriver;
        }

        /**
         * Prints ListDriver through TaskList.toString, so one entry's text includes the whole
         * nested record.
         */
        @Override
        public String toString() {
            return "TaskListObj{" +
                    "StrEvaluate='" + StrEvaluate + '\'' +
                    ", NumUorder='" + NumUorder + '\'' +
                    ", ListDriver=" + ListDriver +
                    '}';
        }
    }

    /**
     * Static nested record of one user, with every value kept as a String, including Money and the
     * date and time fields, so any arithmetic or date handling must parse them outside this class.
     */
    public static class TaskList {

        private String VID;
        private String PassWord;
        private String PayPassWord;
        private String LocationInfo;
        /**
         * Text, not a number: a value such as 12.50 stays the string "12.50" until a caller parses
         * it.
         */
        private String Money;
        private String RegisterDateTime;
        private String FamilyName;
        private String FamilyPhone;
        private String Habit;
        private String Address;
        private String Remark;
        private String State;
        private String CheckMan;
        private String CheckTime;
        private String CheckRemark;
        private String BardianName;
        private String LastLoginTime;
        private String LoginIP;
        private String UpDateTime;
        private String Red1;
        private String Red2;
        private String Red3;
        /**
         * Id through Birthday are declared after the other fields but come first in toString.
         */
        private String Id;
        private String UserNum;
        private String UserPhoto;
        private String Sex;
        private String City;
        private String UserName;
        private String UserPhone;
        private String SMSPhone;
        private String Birthday;

        /**
         * Setters from setId to setBirthday take lowercased parameter names, so a bare assignment
         * reaches the field without this.
         */
        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getUserNum() {
            return UserNum;
        }

        public void setUserNum(String userNum) {
            UserNum = userNum;
        }

        public String getUserPhoto() {
            return UserPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            UserPhoto = userPhoto;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getUserPhone() {
            return UserPhone;
        }

        public void setUserPhone(String userPhone) {
            UserPhone = userPhone;
        }

        public String getSMSPhone() {
            return SMSPhone;
        }

        /**
         * The parameter has the field's exact name, so this. is required; a bare SMSPhone =
         * SMSPhone would assign the parameter to itself and leave the field unchanged.
         */
        public void setSMSPhone(String SMSPhone) {
            this.SMSPhone = SMSPhone;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getVID() {
            return VID;
        }

        /**
         * In every setter from here down the parameter shadows the field, which is why each
         * assignment goes through this.
         */
        public void setVID(String VID) {
            this.VID = VID;
        }

        public String getPassWord() {
            return PassWord;
        }

        public void setPassWord(String PassWord) {
            this.PassWord = PassWord;
        }

        public String getPayPassWord() {
            return PayPassWord;
        }

        public void setPayPassWord(String PayPassWord) {
            this.PayPassWord = PayPassWord;
        }

        public String getLocationInfo() {
            return LocationInfo;
        }

        public void setLocationInfo(String LocationInfo) {
            this.LocationInfo = LocationInfo;
        }

        public String getMoney() {
            return Money;
        }

        public void setMoney(String Money) {
            this.Money = Money;
        }

        public String getRegisterDateTime() {
            return RegisterDateTime;
        }

        public void setRegisterDateTime(String RegisterDateTime) {
            this.RegisterDateTime = RegisterDateTime;
        }

        public String getFamilyName() {
            return FamilyName;
        }

        public void setFamilyName(String FamilyName) {
            this.FamilyName = FamilyName;
        }

        public String getFamilyPhone() {
            return FamilyPhone;
        }

        public void setFamilyPhone(String FamilyPhone) {
            this.FamilyPhone = FamilyPhone;
        }

        public String getHabit() {
            return Habit;
        }

        public void setHabit(String Habit) {
            this.Habit = Habit;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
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

        public String getBardianName() {
            return BardianName;
        }

        public void setBardianName(String BardianName) {
            this.BardianName = BardianName;
        }

        public String getLastLoginTime() {
            return LastLoginTime;
        }

        public void setLastLoginTime(String LastLoginTime) {
            this.LastLoginTime = LastLoginTime;
        }

        public String getLoginIP() {
            return LoginIP;
        }

        public void setLoginIP(String LoginIP) {
            this.LoginIP = LoginIP;
        }

        public String getUpDateTime() {
            return UpDateTime;
        }

        public void setUpDateTime(String UpDateTime) {
            this.UpDateTime = UpDateTime;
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

        /**
         * Prints all fields quoted in a fixed order, Id first and Red3 last, which differs from
         * declaration order, so a new field has to be added here by hand or it is left out of the
         * text.
         */
        @Override
        public String toString() {
            return "TaskList{" +
                    "Id='" + Id + '\'' +
                    ", UserNum='" + UserNum + '\'' +
                    ", UserPhoto='" + UserPhoto + '\'' +
                    ", Sex='" + Sex + '\'' +
                    ", City='" + City + '\'' +
                    ", UserName='" + UserName + '\'' +
                    ", UserPhone='" + UserPhone + '\'' +
                    ", SMSPhone='" + SMSPhone + '\'' +
                    ", Birthday='" + Birthday + '\'' +
                    ", VID='" + VID + '\'' +
                    ", PassWord='" + PassWord + '\'' +
                    ", PayPassWord='" + PayPassWord + '\'' +
                    ", LocationInfo='" + LocationInfo + '\'' +
                    ", Money='" + Money + '\'' +
                    ", RegisterDateTime='" + RegisterDateTime + '\'' +
                    ", FamilyName='" + FamilyName + '\'' +
                    ", FamilyPhone='" + FamilyPhone + '\'' +
                    ", Habit='" + Habit + '\'' +
                    ", Address='" + Address + '\'' +
                    ", Remark='" + Remark + '\'' +
                    ", State='" + State + '\'' +
                    ", CheckMan='" + CheckMan + '\'' +
                    ", CheckTime='" + CheckTime + '\'' +
                    ", CheckRemark='" + CheckRemark + '\'' +
                    ", BardianName='" + BardianName + '\'' +
                    ", LastLoginTime='" + LastLoginTime + '\'' +
                    ", LoginIP='" + LoginIP + '\'' +
                    ", UpDateTime='" + UpDateTime + '\'' +
                    ", Red1='" + Red1 + '\'' +
                    ", Red2='" + Red2 + '\'' +
                    ", Red3='" + Red3 + '\'' +
                    '}';
        }
    }
}
