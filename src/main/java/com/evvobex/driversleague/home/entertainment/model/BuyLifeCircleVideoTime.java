/*
 * Record of a video-time purchase that carries amount, validity times and payment state. The
 * fields are public, and Lombok @Data still adds accessors for them.
 */
package com.evvobex.driversleague.home.entertainment.model;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper set to true, equals and hashCode also compare the BaseModel state, not just these
 * fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BuyLifeCircleVideoTime extends BaseModel {

    public int Id;
    public String Num;
    public String UserNum;
    public String UserName;
    public int VideoTime;
    public int TimeType;
    public int State;
    public int Money;
    public String StartTime;
    public String FailureTime;
    public String CreateMen;
    public String CreateTime;
    public String PayNum;
    public int PayState;
    public int PayType;
    public String Red1;
    public String Red2;
    public String Red3;
}
