/*
 * Holds one staff record: its ids, the store it belongs to, two phone numbers, name, skill,
 * remark, creation details and three Red fields. Lombok supplies the accessors.
 */
package com.evvobex.driversleague.http.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class MenBase implements Serializable{

    private String Id;
    private String Num;
    private String StoreNum;
    private String StoreName;
    private String Phone;
    private String Name;
    private String SparePhone;
    private String Skill;
    private String Remark;
    private String CreateMan;
    private String CreateTime;
    private String Red1;
    private String Red2;
    private String Red3;
}
