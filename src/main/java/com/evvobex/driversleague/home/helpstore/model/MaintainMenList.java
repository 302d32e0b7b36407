/*
 * Holds one page of staff records together with paging totals. InfoBean carries the total count
 * and the page count, MenBase is one staff member, and the outer class pairs one InfoBean with
 * that page's list.
 */
package com.evvobex.driversleague.home.helpstore.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

public class MaintainMenList {
    public static class InfoBean {
        private int TotalCount;
        private int TotalPage;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public int getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(int TotalPage) {
            this.TotalPage = TotalPage;
        }
    }

    @Data
    public static class MenBase implements Serializable {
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

    private InfoBean Info;
    private List<MenBase> List;

    public InfoBean getInfo() {
        return Info;
    }

    public void setInfo(InfoBean Info) {
        this.Info = Info;
    }

    /**
     * The accessors spell the type as java.util.List, which keeps it distinct from the field that
     * is also named List.
     */
    public java.util.List<MenBase> getList() {
        return List;
    }

    public void setList(java.util.List<MenBase> List) {
        this.List = List;
    }
}
