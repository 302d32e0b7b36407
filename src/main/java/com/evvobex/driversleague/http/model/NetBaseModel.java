/*
 * Generic wrapper that holds a single payload in a field named List.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;

@Data
public class NetBaseModel<T> {
    private T List;
}
