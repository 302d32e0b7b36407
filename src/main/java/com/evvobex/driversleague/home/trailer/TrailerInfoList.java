/*
 * Pairs one page of TrailerInfo records with its paging counts.
 */
package com.evvobex.driversleague.home.trailer;

import com.evvobex.driversleague.http.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TrailerInfoList extends BaseModel {
    List<TrailerInfo> List;
    LowerInfo Info;

    /**
     * The int counts default to 0 when never set.
     */
    @Data
    public static class LowerInfo implements Serializable{
        private int TotalCount;
        private int TotalPage;
        private int PageIndex;
    }
}
