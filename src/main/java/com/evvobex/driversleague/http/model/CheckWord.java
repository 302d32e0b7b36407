/*
 * Holds the sensitive-word check reply as a plain data object. Callers read the verdict by walking
 * getResult, getShowapi_res_body, getLabels and then each label's getSug.
 */
package com.evvobex.driversleague.http.model;

import java.util.List;

/**
 * 敏感词检测服务的应答：code 为 "10000" 表示查询成功，
 * result.showapi_res_body.labels[0].sug 为 "pass" 表示内容可用。
 */
public class CheckWord {

    private String code;
    private String msg;
    private Result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private Body showapi_res_body;

        public Body getShowapi_res_body() {
            return showapi_res_body;
        }
    }

    public static class Body {
        /**
         * Nothing here sets labels, so it stays null unless it is filled in; check it before
         * reading labels[0].
         */
        private List<Label> labels;

        public List<Label> getLabels() {
            return labels;
        }
    }

    public static class Label {
        /**
         * 建议：pass 通过，其他值表示不通过
         */
        private String sug;

        public String getSug() {
            return sug;
        }
    }
}
