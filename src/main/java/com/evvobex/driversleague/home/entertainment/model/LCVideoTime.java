/*
 * Holds a single package-private Time value, with accessors generated by Lombok.
 */
package com.evvobex.driversleague.home.entertainment.model;

import lombok.Data;

@Data
public class LCVideoTime {
    int Time;

}
