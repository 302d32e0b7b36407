// Stand-in for the Baidu search SDK's GeoCoder. Reverse geocoding answers, on the main thread, with one
// place named after the coordinates themselves ("lat,lng附近"), its city/district/street texts derived
// from them (PlaceText).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceText;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng p = option.location;
        if (p == null) {
            return false;
        }
        // Every non-null point succeeds with NO_ERROR, unlike the SDK, whose answer comes from its
        // service and can fail.
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        PoiInfo poi = new PoiInfo();
        poi.name = PlaceText.name(p.latitude, p.longitude);
        poi.address = PlaceText.address(p.latitude, p.longitude);
        poi.city = PlaceText.city(p.latitude, p.longitude);
        poi.location = p;
        List<PoiInfo> list = new ArrayList<>();
        list.add(poi);
        result.poiList = list;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
