// Stand-in for the Baidu map SDK's Marker: an icon at a point of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Draws this marker above the others. */
    public void setToTop() {
        if (map != null) {
            map.toTop(this);
        }
    }
}
