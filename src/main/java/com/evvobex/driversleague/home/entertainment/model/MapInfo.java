/*
 * Serializable place record with a name, address and coordinates, plus a selection flag that
 * starts false.
 */
package com.evvobex.driversleague.home.entertainment.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class MapInfo implements Serializable {

    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private boolean isCheck = false;
}
