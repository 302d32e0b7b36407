/*
 * Groups a location string, two counts kept as strings and one TakerUserOrder; Lombok's @Data
 * generates the accessors.
 */
package com.evvobex.driversleague.model;

import lombok.Data;

@Data
public class TakerUserData {
    private String userLocationInfo;
    private String scoreCount;
    private String orderCount;
    private TakerUserOrder UserOrder;
}
