/*
 * Holds six text fields for real-name details on top of BaseModel: a name, an ID number and four
 * card image references.
 */
package com.evvobex.driversleague.model;

import com.evvobex.driversleague.http.model.BaseModel;

/**
 * Everything inherited from BaseModel is left out of this class's toString, which prints only the
 * six fields declared here.
 */
public class RealNameBean extends BaseModel {
    private String RealName;
    /**
     * These fields start with an upper-case acronym, so their setters use this. because the
     * parameter names shadow them. The other setters assign without it.
     */
    private String IDNum;
    private String IDCardT;
    private String IDCardF;
    private String DrivingCardT;
    private String DrivingCardF;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIDNum() {
        return IDNum;
    }

    public void setIDNum(String IDNum) {
        this.IDNum = IDNum;
    }

    public String getIDCardT() {
        return IDCardT;
    }

    public void setIDCardT(String IDCardT) {
        this.IDCardT = IDCardT;
    }

    public String getIDCardF() {
        return IDCardF;
    }

    public void setIDCardF(String IDCardF) {
        this.IDCardF = IDCardF;
    }

    public String getDrivingCardT() {
        return DrivingCardT;
    }

    public void setDrivingCardT(String drivingCardT) {
        DrivingCardT = drivingCardT;
    }

    public String getDrivingCardF() {
        return DrivingCardF;
    }

    public void setDrivingCardF(String drivingCardF) {
        DrivingCardF = drivingCardF;
    }

    @Override
    public String toString() {
        return "RealNameBean{" +
                "RealName='" + RealName + '\'' +
                ", IDNum='" + IDNum + '\'' +
                ", IDCardT='" + IDCardT + '\'' +
                ", IDCardF='" + IDCardF + '\'' +
                ", DrivingCardT='" + DrivingCardT + '\'' +
                ", DrivingCardF='" + DrivingCardF + '\'' +
                '}';
    }
}
