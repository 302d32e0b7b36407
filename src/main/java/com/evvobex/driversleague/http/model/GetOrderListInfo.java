/*
 * Groups order-list query values; Lombok adds a no-argument constructor and an all-field
 * constructor taking them in declared order.
 */
package com.evvobex.driversleague.http.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetOrderListInfo {

    String workAddress;
    String orderNum;
    String startTime;
    String endTime;
    String pageIndex;
}
