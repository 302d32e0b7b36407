/*
 * Order search filter with address, order number, time range, page index and mark, all as strings.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;

@Data
public class SearchInfo {
    String workAddress;
    String orderNum;
    String startTime;
    String endTime;
    String pageIndex;
    String orderMark;
}
