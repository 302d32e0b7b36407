/*
 * Callback that receives the places found by a reverse geocoding lookup.
 */
package com.evvobex.driversleague.home.map;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public interface GetReverseListener {
    void onGetReverse(List<PoiInfo> list);
}
