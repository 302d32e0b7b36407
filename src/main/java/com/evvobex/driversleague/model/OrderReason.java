/*
 * Serializable holder for one reason's display name, so it can travel in a Bundle or Intent.
 */
package com.evvobex.driversleague.model;

import java.io.Serializable;

/**
 * 可选原因（如取消工单的原因），LoanDialogFragment 中的一行
 */
public class OrderReason implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
