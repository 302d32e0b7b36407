/*
 * Holds one page of parts listings from the server: the items in List and, in Info, the total
 * count, total page count and page index.
 */
package com.evvobex.driversleague.home.parts;

import com.evvobex.driversleague.http.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PartsInfoList extends BaseModel {
    List<PartsInfo> List;
    LowerInfo Info;

    @Data
    public static class LowerInfo implements Serializable {
        private int TotalCount;
        private int TotalPage;
        private int PageIndex;
    }
}
