/*
 * Holds an identity upload response with one nested bean for the real name and the card image
 * fields. Lombok generates its accessors, equals and toString.
 */
package com.evvobex.driversleague.http.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class IdenUpResult implements Serializable{

    private UseridBean Userid;

    @Data
    public static class UseridBean implements Serializable{
        private String RealName;
        private String IDCardT;
        private String IDCardF;
        private Object DrivingCardT;
        private Object DrivingCardF;
    }
}
