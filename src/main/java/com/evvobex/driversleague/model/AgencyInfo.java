/*
 * Holds one agency's profile as ten independent String fields with get and set pairs and a
 * toString that prints all of them. No setter checks, trims or converts its input, and each field
 * stays null until set.
 */
package com.evvobex.driversleague.model;

public class AgencyInfo {

    /**
     * Every field is a String, including Id and CreateTime, so ordering by creation time depends
     * on the text format, which nothing here fixes.
     */
    private String Id;
    private String UserName;
    private String UserPhone;
    private String UserPhoto;
    private String AgencyNum;
    private String Address;
    private String AType;
    /**
     * This is another agency number stored as plain text. Nothing links it to an AgencyInfo object
     * or checks it against AgencyNum, so it may be null or equal to this entry's own number.
     */
    private String SupAgencyNum;
    private String State;
    private String CreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public String getAgencyNum() {
        return AgencyNum;
    }

    public void setAgencyNum(String agencyNum) {
        AgencyNum = agencyNum;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAType() {
        return AType;
    }

    /**
     * The parameter shadows the field, so this. is required for the assignment to reach the field.
     */
    public void setAType(String AType) {
        this.AType = AType;
    }

    public String getSupAgencyNum() {
        return SupAgencyNum;
    }

    public void setSupAgencyNum(String supAgencyNum) {
        SupAgencyNum = supAgencyNum;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as 'null'.
        return "AgencyInfo{" +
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
                '}';
    }
}
