/*
 * Lombok-generated data holder for one evaluation: a work address plus a nested bean of mostly
 * string fields for order, phones, message, grade, face, time and state. EvaluateAdapter reads the
 * address, time, message, grade and face through the generated getters.
 */
package com.evvobex.driversleague.home.personalcenter.model;

import lombok.Data;

@Data
public class UserEvaluate {

    private UEvaluateBean uEvaluate;
    private String WorkAddress;

    @Data
    public static class UEvaluateBean {

        private int Id;
        private String EvaNum;
        private String OrderNum;
        private String UserPhone;
        private String MSG;
        private String EvaluateGrade;
        private String EvaluateFace;
        private String DataTime;
        private String State;
        private String Utype;
        private String ByUserPhone;
        private String Red1;
        private String Red2;
        private String Red3;

    }
}
