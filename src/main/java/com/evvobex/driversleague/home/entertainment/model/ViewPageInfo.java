/*
 * Plain serializable record of one page item's fields, every one held as a String, whose
 * accessors, equals, hashCode and toString come from Lombok's @Data rather than being written out
 * here.
 */
package com.evvobex.driversleague.home.entertainment.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ViewPageInfo implements Serializable {

    private String Id;
    private String Num;
    private String Title;
    private String Content;
    private String Type;
    private String ImageURL;
    private String SmallImageURL;
    private String VideoURL;
    private String VideoImageURL;
    private String LinkURL;
    private String AreaID;
    private String State;
    private String CreateMen;
    private String CreateTime;
    private String FailureTime;
    private String Red1;
    private String Red2;
    private String Red3;
}
