// Stand-in for the Baidu map SDK's BitmapDescriptor: the image of a marker. The placeholder map draws every
// marker as a dot, so the image itself is not kept.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }

    /** Frees the image; the placeholder map keeps none. */
    public void recycle() {
    }
}
