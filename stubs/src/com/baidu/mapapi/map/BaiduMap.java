// Stand-in for the Baidu map SDK's BaiduMap: the map controller behind a MapView. It keeps the camera,
// overlays, info window and "my location" the code sets, and hands taps, marker clicks and touches back
// through the code's own listeners. No map data: MapView draws a plain placeholder.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    static final float MIN_ZOOM = 4;
    static final float MAX_ZOOM = 21;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    // Starts where the location stand-in puts the device.
    private MapStatus status = new MapStatus(PlaceText.devicePosition(), 12);
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    InfoWindow infoWindow;
    private OnMapTouchListener touchListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** Only the normal map is drawn. */
    public void setMapType(int mapType) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setCompassEnable(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        changed();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        changed();
    }

    /** No animation here: the camera moves at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    /** The overlays now on the map, bottom first (a read-only copy). */
    public List<Overlay> getOverlays() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
        return Collections.unmodifiableList(sorted);
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        changed();
    }

    void toTop(Overlay overlay) {
        int top = overlay.zIndex;
        for (Overlay o : overlays) {
            top = Math.max(top, o.zIndex + 1);
        }
        overlay.zIndex = top;
        changed();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        changed();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.addView(window.view);
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    /** Draws the placeholder map into a bitmap and hands the part inside rect over on the main thread. */
    public void snapshotScope(Rect rect, SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap full = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(full));
            Rect r = new Rect(0, 0, full.getWidth(), full.getHeight());
            if (rect == null || !r.intersect(rect)) {
                callback.onSnapshotReady(full);
                return;
            }
            Bitmap part = Bitmap.createBitmap(full, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
            callback.onSnapshotReady(part);
        });
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The placeholder's "my location" dot takes no taps of its own, so the listener is never called. */
    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
    }

    // Test seams: what a tap on the map would do. MapView's own touch handling calls them too.

    /** Clicks a marker as a tap on it would; true when the code's listener consumed it. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** Clicks the map at a point as a tap there would. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    private void changed() {
        view.requestLayout();
        view.invalidate();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
