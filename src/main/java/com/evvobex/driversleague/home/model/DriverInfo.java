/*
 * Serializable driver profile in which every field is a string, with accessors, equality and text
 * output generated by Lombok.
 */
package com.evvobex.driversleague.home.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 司机信息
 */


@Data
public class DriverInfo implements Serializable {
    private String UserPhone;
    private String UserName;
    private String LocationInfo;
    private String Habit;
    private String UserPhoto;
    private String BardianName;
    private String EvaluateNum;
    private String UOrderNum;
    private String ReportNum;
    private String UOrderReport;
}
