/*
 * Pairs one list of rental listings with paging counters. Lombok generates accessors, and equals
 * also compares BaseModel's fields.
 */
package com.evvobex.driversleague.home.excavator.model;

import com.evvobex.driversleague.http.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RentalInfoList extends BaseModel {
    List<RentalInfo> List;
    LowerInfo Info;


    @Data
    public static class LowerInfo implements Serializable {

        /**
         * These counters are ints, so any left unset read as zero.
         */
        private int TotalCount;
        private int TotalPage;
        private int PageIndex;
    }
}
