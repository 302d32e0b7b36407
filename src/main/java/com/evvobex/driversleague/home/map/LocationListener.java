/*
 * Callback contract: reverse-geocode results through GetReverseListener, plus device positions as
 * LatLng.
 */
package com.evvobex.driversleague.home.map;

import com.baidu.mapapi.model.LatLng;

public interface LocationListener extends GetReverseListener{

    void onLocationChange(LatLng latLng);

}
