/*
 * Groups a Baidu map coordinate, an int icon value and an Android Bundle for one point on a map.
 */
package com.evvobex.driversleague.http.model;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import lombok.Data;

@Data
public class OrderDriverLatLngModel {
    /**
     * This is the only constructor, so all three values must be supplied together.
     */
    public OrderDriverLatLngModel(LatLng mLatLng, int icon, Bundle mBundle) {
        this.mLatLng = mLatLng;
        this.icon = icon;
        this.mBundle = mBundle;
    }
    private LatLng mLatLng;
    private int icon;
    private Bundle mBundle;
}
