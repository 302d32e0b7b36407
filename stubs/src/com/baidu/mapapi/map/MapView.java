// Stand-in for the Baidu map SDK's MapView. A plain placeholder: a solid background with the map centre
// and zoom written on it, markers as dots, the "my location" dot, and the info window view as a child.
// Dragging pans the centre (while scroll gestures are enabled); a tap clicks the marker under it or the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * showZoomControls, onResume and onPause do nothing here, though the SDK's MapView shows or hides
 * its zoom buttons and pauses or resumes drawing through them. onDestroy only clears overlays and
 * the info window. Points are placed by one flat scale of degrees per pixel on both axes, not the
 * SDK's Mercator projection. Only one-finger drags and taps are handled, with no pinch or
 * double-tap zoom. Markers and polylines are the only overlays drawn.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(232, 228, 216));
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** Degrees per pixel at the current zoom (256-pixel tiles, 360 degrees at zoom 0). */
    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, map.getMapStatus().zoom));
    }

    PointF toScreen(LatLng p) {
        LatLng c = map.getMapStatus().target;
        double d = degreesPerPixel();
        return new PointF((float) (getWidth() / 2f + (p.longitude - c.longitude) / d),
                (float) (getHeight() / 2f - (p.latitude - c.latitude) / d));
    }

    LatLng fromScreen(float x, float y) {
        LatLng c = map.getMapStatus().target;
        double d = degreesPerPixel();
        return new LatLng(c.latitude - (y - getHeight() / 2f) * d, c.longitude + (x - getWidth() / 2f) * d);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow w = map.infoWindow;
        if (w != null && w.view.getParent() == this) {
            PointF p = toScreen(w.position);
            w.view.setTranslationX(p.x - w.view.getMeasuredWidth() / 2f);
            w.view.setTranslationY(p.y - w.view.getMeasuredHeight() + w.yOffset);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) {
                PointF p = toScreen(((Marker) o).getPosition());
                paint.setColor(Color.rgb(220, 60, 50));
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
            } else if (o instanceof Polyline) {
                List<LatLng> points = ((Polyline) o).getPoints();
                paint.setColor(((Polyline) o).getColor());
                paint.setStrokeWidth(((Polyline) o).getWidth());
                for (int i = 1; i < points.size(); i++) {
                    PointF a = toScreen(points.get(i - 1));
                    PointF b = toScreen(points.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            }
        }
        MyLocationData me = map.myLocationData;
        if (map.myLocationEnabled && me != null) {
            PointF p = toScreen(new LatLng(me.latitude, me.longitude));
            paint.setColor(Color.rgb(40, 110, 230));
            canvas.drawCircle(p.x, p.y, 5 * density, paint);
        }
        MapStatus s = map.getMapStatus();
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.format(Locale.US, "地图 %.6f,%.6f  级别%.0f", s.target.latitude, s.target.longitude, s.zoom),
                getWidth() / 2f, getHeight() - 8 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (map.getUiSettings().isScrollGesturesEnabled()) {
                    LatLng c = map.getMapStatus().target;
                    double d = degreesPerPixel();
                    map.setMapStatus(MapStatusUpdateFactory.newLatLng(
                            new LatLng(c.latitude + (y - lastY) * d, c.longitude - (x - lastX) * d)));
                }
                lastX = x;
                lastY = y;
                break;
        }
        map.dispatchTouch(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved) {
            tap(x, y);
        }
        return true;
    }

    private void tap(float x, float y) {
        float radius = 16 * getResources().getDisplayMetrics().density;
        List<Overlay> overlays = map.getOverlays();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay o = overlays.get(i);
            if (o instanceof Marker) {
                PointF p = toScreen(((Marker) o).getPosition());
                if (Math.hypot(p.x - x, p.y - y) <= radius) {
                    map.performMarkerClick((Marker) o);
                    return;
                }
            }
        }
        map.performMapClick(fromScreen(x, y));
    }
}
