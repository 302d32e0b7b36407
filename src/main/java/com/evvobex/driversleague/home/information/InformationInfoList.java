/*
 * Holds one page of information items returned by the server, together with its paging counts, and
 * includes the BaseModel fields in equals and hashCode.
 */
package com.evvobex.driversleague.home.information;

import com.evvobex.driversleague.http.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InformationInfoList extends BaseModel {

    List<InformationInfo> List;
    LowerInfo Info;

    @Data
    public static class LowerInfo implements Serializable {
        private int TotalCount;
        private int TotalPage;
        private int PageIndex;
    }
}
