/*
 * Paging request with a page index and two status values, all kept as strings.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;

@Data
public class OrderPageInd {
    String pageIndex;
    String orderStatus;
    String orderState;
}
