/*
 * Generic response envelope holding a success flag, a code, a message and a typed Data payload.
 */
package com.evvobex.driversleague.http.model;

import lombok.Data;

@Data
public class ResInfo<T> {
    boolean IsSuccess;
    String Code;
    String Message;
    T Data;
}
