/*
 * Shares a fixed array of two comma-separated decimal pairs.
 */
package com.evvobex.driversleague.utils;

public interface Const {



    String[] googleWGS84 = new String[]{
            "22.855244,108.281237",
            "22.877581643741937,108.26255833437884",
    };
}
