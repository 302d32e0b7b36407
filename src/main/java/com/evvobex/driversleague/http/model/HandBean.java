/*
 * Adds a single Habit string to BaseModel, with equality that includes the superclass.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HandBean extends BaseModel {
    private String Habit;
}
