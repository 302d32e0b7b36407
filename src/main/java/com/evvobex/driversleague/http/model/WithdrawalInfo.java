/*
 * Pairs a RechargeBean with a separate code string in one object.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;

@Data
public class WithdrawalInfo {
    RechargeBean rechargeBean;
    String code;
}
