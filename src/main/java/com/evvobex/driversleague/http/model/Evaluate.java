/*
 * Carries an evaluation for an order, with Lombok accessors and equality that includes the
 * superclass.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class Evaluate extends BaseModel {
    private String OrderNum;// 订单编号
    private String MSG;
    private String EvaluateGrade;
    private String EvaluateFace;
}
