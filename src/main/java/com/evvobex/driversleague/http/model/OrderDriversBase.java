/*
 * Adds location text and start and end times, all as strings, to BaseModel; equality also compares
 * BaseModel's fields.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OrderDriversBase extends BaseModel {
    private String LocationInfo;
    private String StartTime;
    private String EndTime;
}
