/*
 * Holds one page of transfer listings from the list request: the items in List and the paging
 * counters in Info. Lombok @Data supplies getList and getInfo, which the activities read.
 */
package com.evvobex.driversleague.home.transfer;

import com.evvobex.driversleague.http.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TransferInfoList extends BaseModel {

    /**
     * Info : {"TotalCount":3,"TotalPage":1,"PageIndex":1}
     */

    List<TransferInfo> List;
    LowerInfo Info;




    /**
     * Paging counters for the page. TransferMeActivity compares TotalPage with the page it asked
     * for to decide whether more pages remain.
     */
    @Data
    public static class LowerInfo implements Serializable {
        /**
         * TotalCount : 3
         * TotalPage : 1
         * PageIndex : 1
         */

        private int TotalCount;
        private int TotalPage;
        private int PageIndex;
    }

}
