/*
 * Carries one report record linked to an order, with every value kept in a String field and
 * BaseModel as its parent. Lombok writes the getters, setters and toString, and its equals and
 * hashCode also take in the fields inherited from BaseModel.
 */
package com.evvobex.driversleague.home.model;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true makes two reports equal only when their own fields and their BaseModel part
 * both match.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderReport  extends BaseModel {
    /**
     * "Id":"5770d6ef3d9846f2880fe369c833dd0a",
     * 		"Num":"HCZX20200709S2565B",
     * 		"OrderNum":"HC202007093C9691",
     * 		"OrderAgencyNum":"202006300ABCA0",
     * 		"ReportType":"ZX",
     * 		"Type":"ZX01",
     * 		"ByUserNum":"ZX20200630EFEEAF",
     * 		"ReportContent":"qwfsdfsdfsdf",
     * 		"CreateTime":"2020-07-09 04:04:18",
     * 		"UpdateTime":"2020-07-09 04:04:18",
     * 		"CreateUserNum":"ZX20200629BEF2BE",
     * 		"State":"0",
     * 		"ResultReport":"",
     * 		"ResultReason":"",
     * 		"Red1":"",
     * 		"Red2":"",
     * 		"Red3":""
     */

    private String Id;
    private String Num;
    private String OrderNum;
    private String OrderAgencyNum;
    private String ReportType;
    private String Type;
    private String ByUserNum;
    /**
     * ByUserName and CreateUserName have no entry in the sample above; State and both times are
     * Strings as well.
     */
    private String ByUserName;
    private String ReportContent;
    private String CreateTime;
    private String UpdateTime;
    private String CreateUserNum;
    private String CreateUserName;
    private String State;
    private String ResultReport;
    private String ResultReason;
    private String Red1;
    private String Red2;
    private String Red3;
}
