/*
 * Pairs one evaluation record with a list of reply records, as plain serializable data. Lombok's
 * @Data generates getters, setters, equals, hashCode and toString, and no logic runs here.
 */
package com.evvobex.driversleague.home.entertainment.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class ResultLifeCircleCommentsBean implements Serializable {

    private LifeCircleEvaluationBean lifeCircleEvaluation;
    /**
     * Starts null, since nothing here initializes the list.
     */
    private List<ReplyLifeCircleEvaluationBean> replyLifeCircleEvaluation;

    @Data
    @NoArgsConstructor
    public static class LifeCircleEvaluationBean implements Serializable{

        /**
         * Fields start with capitals, and Lombok still generates getId/setId-style accessors from
         * these names as they stand.
         */
        private String Id;
        private String Num;
        private String LCNum;
        private String UserNum;
        private String UserName;
        private String ImgURL;
        private String Content;
        private String CreateTime;
        /**
         * Counts, times and states are all held as text, and nothing in this class parses or
         * checks them.
         */
        private String LikeCount;
        private String CheckState;
        private String CheckMen;
        private String CheckTime;
        private String CheckRemark;
        private String Red1;
        private String Red2;
        private String Red3;
    }

    @Data
    @NoArgsConstructor
    public static class ReplyLifeCircleEvaluationBean implements Serializable {

        private String Id;
        private String Num;
        private String LCNum;
        /**
         * This is the only field the reply type has beyond the evaluation type.
         */
        private String LCCNum;
        private String UserNum;
        private String UserName;
        private String ImgURL;
        private String Content;
        private String CreateTime;
        private String LikeCount;
        private String CheckState;
        private String CheckMen;
        private String CheckTime;
        private String CheckRemark;
        private String Red1;
        private String Red2;
        private String Red3;
    }
}
