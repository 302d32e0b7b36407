/*
 * Holds one emergency record as a set of plain String fields. Lombok's @Data generates the
 * accessors, toString, equals and hashCode, and callSuper makes equality also depend on
 * BaseModel's equals.
 */
package com.evvobex.driversleague.http.model;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class EmergencyBean extends BaseModel implements Serializable {
    private String Id;
    private String Num;
    private String UserName;
    private String UserPhone;
    private String EType;
    private String Location;
    private String AgencyPhone;
    private String SendUser;
    private String Address;
    private String Remark;
    private String State;
    private String CheckMan;
    /**
     * CheckTime and CreateTime are kept as Strings, so this class never parses or validates their
     * format.
     */
    private String CheckTime;
    private String CheckRemark;
    private String CreateTime;
    private String Red1;
    private String Red2;
    private String Red3;
}
