/*
 * Carries one order number on top of BaseModel; Lombok generates an empty constructor and one that
 * takes only OrderNum.
 */
package com.evvobex.driversleague.http.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class OrderNum extends BaseModel{
    private String OrderNum;
}
