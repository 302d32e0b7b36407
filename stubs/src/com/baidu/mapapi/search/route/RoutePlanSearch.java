// Stand-in for the Baidu search SDK's RoutePlanSearch. A driving route is the straight line between the
// two ends, each found from the "lat,lng" written in its place name (else its city name), as the geocode
// stand-in names places. An end without coordinates gives RESULT_NOT_FOUND. Answers on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceText;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option.from == null || option.to == null) {
            return false;
        }
        LatLng start = locate(option.from);
        LatLng end = locate(option.to);
        DrivingRouteResult result = new DrivingRouteResult();
        if (start == null || end == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(Arrays.asList(start, end));
            result.routeLines = Collections.singletonList(new DrivingRouteLine(Collections.singletonList(step)));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    private static LatLng locate(PlanNode node) {
        LatLng p = PlaceText.parse(node.name);
        return p != null ? p : PlaceText.parse(node.city);
    }

    public void destroy() {
        listener = null;
    }
}
