/*
 * Models a team summary: four counts kept as strings and a list of AgencyList entries. Each
 * AgencyList pairs two strings with one nested TeamList record, whose fields include AgencyNum and
 * SupAgencyNum. Calling toString on the outer bean prints the list, each entry and each entry's
 * TeamList in turn. Values are stored and returned as given, with no parsing, validation or
 * copying, and unset fields read as null.
 */
package com.evvobex.driversleague.model;

import java.util.List;

public class TeamBean {
    /**
     * All four counts are Strings, so a count of 3 arrives and leaves as the text "3", and summing
     * counts means the caller parses them first.
     */
    private String sjCount;
    private String xjAgencyCount;
    private String wjsfCount;
    private String todayCount;
    /**
     * Null until set; setAgencyList stores the given list reference, so changes the caller makes
     * to that list afterwards appear here.
     */
    private List<AgencyList> agencyList;

    public String getSjCount() {
        return sjCount;
    }

    /**
     * Uses this. because the parameter has the field's name; without it the field would stay null.
     */
    public void setSjCount(String sjCount) {
        this.sjCount = sjCount;
    }

    public String getXjAgencyCount() {
        return xjAgencyCount;
    }

    public void setXjAgencyCount(String xjAgencyCount) {
        this.xjAgencyCount = xjAgencyCount;
    }

    public String getWjsfCount() {
        return wjsfCount;
    }

    public void setWjsfCount(String wjsfCount) {
        this.wjsfCount = wjsfCount;
    }

    public String getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(String todayCount) {
        this.todayCount = todayCount;
    }

    public List<AgencyList> getAgencyList() {
        return agencyList;
    }

    public void setAgencyList(List<AgencyList> agencyList) {
        this.agencyList = agencyList;
    }

    @Override
    public String toString() {
        // Prints the counts quoted and agencyList through the list's own toString, so with sjCount
        // "2" and no list the text starts TeamBean{sjCount='2' and ends agencyList=null}.
        return "TeamBean{" +
                "sjCount='" + sjCount + '\'' +
                ", xjAgencyCount='" + xjAgencyCount + '\'' +
                ", wjsfCount='" + wjsfCount + '\'' +
                ", todayCount='" + todayCount + '\'' +
                ", agencyList=" + agencyList +
                '}';
    }

    /**
     * Static nested type, so it can be built without a TeamBean; it holds one entry, not a list:
     * one TeamList under xJagency plus two strings.
     */
    public static class AgencyList {

        private TeamList xJagency;
        private String developmentNum;
        private String orderNum;

        /**
         * The getter and the setter keep the lowercase x of the field, getxJagency and
         * setxJagency, so callers must use that exact spelling.
         */
        public TeamList getxJagency() {
            return xJagency;
        }

        public void setxJagency(TeamList xJagency) {
            this.xJagency = xJagency;
        }

        public String getDevelopmentNum() {
            return developmentNum;
        }

        public void setDevelopmentNum(String developmentNum) {
            this.developmentNum = developmentNum;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        /**
         * Prints developmentNum and orderNum before xJagency even though xJagency is declared
         * first, so the text order is not the field order.
         */
        @Override
        public String toString() {
            return "AgencyList{" +
                    "developmentNum='" + developmentNum + '\'' +
                    ", orderNum='" + orderNum + '\'' +
                    ", xJagency=" + xJagency +
                    '}';
        }
    }

    /**
     * Static nested record of one agency user; every field is a String, including CreateTime and
     * CheckTime, so no date parsing happens here.
     */
    public static class TeamList {

        private String Id;
        private String UserName;
        private String UserPhone;
        private String UserPhoto;
        private String AgencyNum;
        private String Address;
        /**
         * Kept as a raw string; nothing here limits it to a set of values.
         */
        private String AType;
        /**
         * A plain string; nothing here checks that it matches the AgencyNum of any other TeamList.
         */
        private String SupAgencyNum;
        private String State;
        private String CreateTime;
        private String Remark;
        private String CheckMan;
        private String CheckTime;
        private String CheckRemark;
        private String Red1;
        private String Red2;
        private String Red3;

        public String getId() {
            return Id;
        }

        /**
         * Every setter in TeamList names its parameter after the field, so each assignment must go
         * through this. to reach the field.
         */
        public void setId(String Id) {
            this.Id = Id;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserPhone() {
            return UserPhone;
        }

        public void setUserPhone(String UserPhone) {
            this.UserPhone = UserPhone;
        }

        public String getUserPhoto() {
            return UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
        }

        public String getAgencyNum() {
            return AgencyNum;
        }

        public void setAgencyNum(String AgencyNum) {
            this.AgencyNum = AgencyNum;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAType() {
            return AType;
        }

        public void setAType(String AType) {
            this.AType = AType;
        }

        public String getSupAgencyNum() {
            return SupAgencyNum;
        }

        public void setSupAgencyNum(String SupAgencyNum) {
            this.SupAgencyNum = SupAgencyNum;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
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

        /**
         * Prints all seventeen fields in declaration order, each quoted; a field added later has
         * to be appended here by hand or it will not appear.
         */
        @Override
        public String toString() {
            return "TeamList{" +
                    "Id='" + Id + '\'' +
                    ", UserName='" + UserName + '\'' +
                    ", UserPhone='" + UserPhone + '\'' +
                    ", UserPhoto='" + UserPhoto + '\'' +
                    ", AgencyNum='" + AgencyNum + '\'' +
                    ", Address='" + Address + '\'' +
                    ", AType='" + AType + '\'' +
                    ", SupAgencyNum='" + SupAgencyNum + '\'' +
                    ", State='" + State + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", Remark='" + Remark + '\'' +
                    ", CheckMan='" + CheckMan + '\'' +
                    ", CheckTime='" + CheckTime + '\'' +
                    ", CheckRemark='" + CheckRemark + '\'' +
                    ", Red1='" + Red1 + '\'' +
                    ", Red2='" + Red2 + '\'' +
                    ", Red3='" + Red3 + '\'' +
                    '}';
        }
    }
}
