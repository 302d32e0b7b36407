/*
 * Pairs one page of NeedInfo records with paging totals, with the same Lombok-generated accessors
 * and superclass-aware equality as NeedInfo.
 */
package com.evvobex.driversleague.home.excavator.model;

import com.evvobex.driversleague.http.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NeedInfoList extends BaseModel {
    List<NeedInfo> List;
    LowerInfo Info;

    @Data
    public static class LowerInfo implements Serializable {
        /**
         * Unlike NeedInfo's text fields, these are ints and read as 0 when never set.
         */
        private int TotalCount;
        private int TotalPage;
        private int PageIndex;
    }
}
