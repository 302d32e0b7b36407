// Stand-in for the Baidu map SDK's MapPoi: a named point of the base map (the placeholder map has none).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    public String name;
    public LatLng position;
}
