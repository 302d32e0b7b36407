/*
 * Draws one Baidu driving route as a single polyline and frames the map around it. setData
 * flattens the way points of every step into mPoints. addToMap replaces any polyline this instance
 * drew earlier, and zoomToSpan centres and zooms the map on the bounding box of the points. Call
 * setData first, because the other two methods only read mPoints.
 */
package com.evvobex.driversleague.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：把一条驾车路线画到地图上，并把地图缩放到路线范围。
 */
public class DrivingRouteOverlay {

    private final BaiduMap mBaiduMap;
    private final List<LatLng> mPoints = new ArrayList<>();
    private Overlay mOverlay;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * 设置路线，取各路段的途经点
     */
    public void setData(DrivingRouteLine routeLine) {
        // Clearing first means a null route, or a route without steps, leaves no points. addToMap
        // then draws nothing, and zoomToSpan returns without moving the map.
        mPoints.clear();
        if (routeLine != null && routeLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    mPoints.addAll(step.getWayPoints());
                }
            }
        }
    }

    /**
     * 添加到地图（替换本图层之前画的路线）
     */
    public void addToMap() {
        if (mOverlay != null) {
            mOverlay.remove();
            mOverlay = null;
        }
        // A polyline needs at least two points. With fewer, the old line is still removed but
        // nothing takes its place.
        if (mPoints.size() >= 2) {
            mOverlay = mBaiduMap.addOverlay(new PolylineOptions().points(mPoints).width(10).color(0xAA3A7BDB));
        }
    }

    /**
     * 缩放地图，使整条路线可见
     */
    public void zoomToSpan() {
        if (mPoints.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : mPoints) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        // 每升一级，一屏（约256像素）显示的经纬度范围减半；留出两成边距
        double span = Math.max(maxLat - minLat, maxLng - minLng) * 1.2;
        // Worked example: a span of 0.05 degrees after the margin gives 360 / 0.05 = 7200, and
        // log2 of that is about 12.8, which floors to 12. A single point gives span 0 and goes
        // straight to 18.
        float zoom = span <= 0 ? 18 : (float) Math.floor(Math.log(360 / span) / Math.log(2));
        zoom = Math.max(4, Math.min(18, zoom));
        MapStatus status = new MapStatus.Builder()
                .target(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2))
                .zoom(zoom)
                .build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }
}
