/*
 * Lombok-generated holder for two UserEvaluate lists, evaluate and byEvaluate.
 */
package com.evvobex.driversleague.home.personalcenter.model;

import java.util.List;

import lombok.Data;

@Data
public class EvaluateList {

    List<UserEvaluate> evaluate;
    List<UserEvaluate> byEvaluate;

}
