/*
 * Wraps a single OrderInfo in one field named SubmitOrder.
 */
package com.evvobex.driversleague.home.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubmitOrder implements Serializable {

    OrderInfo SubmitOrder;
}
