/*
 * Robolectric tests for location and the map screens, run against the in-process server and steps
 * inherited from OrdersSteps, with the device reported at 22.84,108.3. Each test logs in a fresh
 * user, drives the real activities by clicks, map marker taps and synthetic touch drags, then
 * checks both the screen and the server-side records. The private helpers find markers among the
 * BaiduMap overlays, by exact position or by the "type" extra, and open the order map once its
 * located address has appeared. Screens that return a result are finished with returnResult before
 * the caller's views are read.
 */
package com.evvobex.driversleague.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.map.DriverMapActivity;
import com.evvobex.driversleague.home.map.LocationActivity;
import com.evvobex.driversleague.home.map.LocationMapActivity;
import com.evvobex.driversleague.home.map.SearchPositionActivity;
import com.evvobex.driversleague.home.order.OrderDriverMapActivity;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Location, the map screens, and picking a place. The device is at 22.84,108.3. */
@Config(qualifiers = "h1600dp")
public class MapTest extends OrdersSteps {

    /** J1: from the start the position goes to the server, which names the agency; its phone is the service line. */
    @Test
    public void positionAndAgencyReachServer() {
        String phone = newPhone();
        JsonObject u = user(phone, "abc123");
        // An empty agency number makes the app ask the server for one, so the later check that it
        // becomes A0001 shows the assignment really came from the server.
        AppConfig.setAgencyNum(""); // a device that has not met an agency yet
        HomeActivity home = loginAs(phone, "abc123");
        // The position is compared as the exact "lat,lon" string the server stores, so any change
        // in rounding or separator fails here.
        waitUntil("the position on the server", () -> "22.84,108.3".equals(get(u, "LocationInfo")));
        waitUntil("the agency's welcome", () -> find(dialog(), "南宁市青秀区代理欢迎您!") != null);
        assertEquals("A0001", get(u, "AgencyNum"));
        assertEquals("A0001", AppConfig.getAgencyNum());
        click(home, R.id.customerServiceLayout);
        Intent call = nextIntent(home);
        assertEquals(CallPrivacyActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("13800000000", call.getStringExtra("Phone"));
    }

    /** J14: an order's place from its details, shown on the map; tapping it offers the installed map app. */
    @Test
    public void orderPlaceShownAndNavigated() {
        // Registering a package named like the AMap app is what makes the map chooser list 高德地图 as
        // an option.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        String owner = newPhone();
        user(owner, "abc123");
        order(owner, null, "1", "青秀区民族大道100号");
        OrdersActivity orders = myOrders(loginAs(owner, "abc123"));
        waitForRow(orders, "青秀区民族大道100号");
        click(row(page(orders).getView(), "青秀区民族大道100号"));
        click(dialog().findViewById(R.id.detailRightLinearLayout));
        LocationMapActivity place = next(orders, LocationMapActivity.class);
        assertEquals("青秀区民族大道100号", text(place, R.id.tv_title));
        BaiduMap map = map(place, R.id.bmapView);
        // The map is centred on the order's stored place, and the test expects a marker exactly
        // there for performMarkerClick.
        LatLng target = map.getMapStatus().target;
        assertEquals(22.81, target.latitude, 1e-9);
        assertEquals(108.37, target.longitude, 1e-9);
        map.performMarkerClick(markerAt(map, target));
        idle();
        clickText(popup(), "高德地图");
        String uri = nextIntent(place).getDataString();
        // The link's coordinates are checked only by prefix, 22.80 and 108.36, which differ from
        // the map target 22.81,108.37, so the value handed to the other app is not the raw map
        // centre.
        assertTrue(uri, uri.startsWith("androidamap://viewMap?sourceApplication=appname&poiname=" + Uri.encode("青秀区民族大道100号") + "&lat=22.80"));
        assertTrue(uri, uri.contains("&lon=108.36"));
    }

    /** J18: nearby equipment: the server's machines and users as markers; two taps on a machine open its card. */
    @Test
    public void nearbyMapShowsServerMachines() {
        String viewer = newPhone(), driver = newPhone(), owner = newPhone();
        user(viewer, "abc123");
        user(owner, "abc123");
        JsonObject d = user(driver, "abc123");
        set(d, "LocationInfo", "22.85,108.31", "UserName", "王师傅");
        order(owner, driver, "4", "西乡塘区安吉大道1号");
        HomeActivity home = loginAs(viewer, "abc123");
        click(home, R.id.nearbyQuipmentLayout);
        DriverMapActivity nearby = next(home, DriverMapActivity.class);
        BaiduMap map = map(nearby, R.id.map_view);
        LatLng at = new LatLng(22.85, 108.31);
        waitUntil("the markers", () -> marker(map, at, "MapIconMachine") != null && marker(map, at, "MapIconUser") != null);
        // Two taps on the same machine marker are needed before the card dialog appears, and
        // idle() lets its display run.
        map.performMarkerClick(marker(map, at, "MapIconMachine"));
        map.performMarkerClick(marker(map, at, "MapIconMachine"));
        idle();
        View card = dialog();
        assertTrue(texts(card).toString(), texts(card).contains("徐工 XE215"));
        // The driver's name 王师傅 is shown masked as 王*傅 on the card.
        assertTrue(texts(card).contains("王*傅"));
        assertEquals(View.GONE, card.findViewById(R.id.btn_confirm).getVisibility());
    }

    /** J20: the order form's address picked on the map: after a drag the new centre comes back. */
    @Test
    public void placePickedOnMapComesBack() {
        OrderDriverMapActivity map = orderMap();
        click(map, R.id.workOrderView);
        click(map, R.id.tv_adress);
        LocationActivity picker = next(map, LocationActivity.class);
        // The picker first shows the device position formatted to six decimals plus 附近, so the
        // wait confirms the initial reverse lookup.
        waitUntil("the place", () -> text(picker, R.id.textView).equals("22.840000,108.300000附近"));
        View mapView = picker.findViewById(R.id.bmapView);
        // A 200 px downward drag from the centre of the map; the test expects this to move the
        // centre north, above 22.841.
        drag(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0, 200);
        waitUntil("the new place", () -> !text(picker, R.id.textView).equals("22.840000,108.300000附近"));
        LatLng centre = map(picker, R.id.bmapView).getMapStatus().target;
        assertTrue(centre.latitude > 22.841);
        click(picker, R.id.tv_send);
        returnResult(map, picker);
        // The order form's address must equal the text the search stub produces for the dragged
        // centre, so the picked place really travelled back.
        assertEquals(com.baidu.mapapi.search.core.PlaceText.address(centre.latitude, centre.longitude), text(map, R.id.tv_adress));
    }

    /** J20: a place found by keyword comes back to the order map, which moves there. */
    @Test
    public void placeFoundBySearchComesBack() {
        OrderDriverMapActivity map = orderMap();
        click(map, R.id.workOrderAdressTextView);
        SearchPositionActivity search = next(map, SearchPositionActivity.class);
        type(search, R.id.et_search, "会展中心");
        click(search, R.id.tv_search_send);
        View list = search.findViewById(R.id.lv_locator_search_position);
        waitUntil("the suggestion", () -> find(list, "会展中心") != null);
        clickText(list, "会展中心");
        // The chosen LatLng is read from the result intent before returnResult delivers it, to
        // compare with where the order map moves.
        LatLng picked = shadowOf(search).getResultIntent().getParcelableExtra("LatLng");
        returnResult(map, search);
        LatLng centre = map(map, R.id.map_view).getMapStatus().target;
        assertEquals(picked.latitude, centre.latitude, 1e-9);
        assertEquals(picked.longitude, centre.longitude, 1e-9);
        // The keyword result has to differ from the device latitude 22.84, otherwise equal centres
        // would not prove that the map moved.
        assertNotEquals(22.84, centre.latitude, 1e-6);
        waitUntil("the new address", () -> text(map, R.id.workOrderAdressTextView).startsWith(
                com.baidu.mapapi.search.core.PlaceText.name(picked.latitude, picked.longitude)));
    }

    /** A finger drag on the view by (dx, dy) pixels. */
    private static void drag(View v, float x, float y, float dx, float dy) {
        // Every event shares the down time t, with event times 50 ms apart: down, a move halfway,
        // a move to (dx, dy), then up at the end point.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // idle() runs whatever the map view posted in reaction to the gesture, so callers can read
        // the new state right away.
        idle();
    }

    /**
     * Matches positions with exact double equality and throws instead of returning null, so it
     * suits only a target taken from the map itself, as in orderPlaceShownAndNavigated.
     */
    private static Marker markerAt(BaiduMap map, LatLng at) {
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && ((Marker) o).getPosition().latitude == at.latitude && ((Marker) o).getPosition().longitude == at.longitude) {
                return (Marker) o;
            }
        }
        throw new AssertionError("no marker at " + at);
    }

    /** The marker of this kind at this place, if drawn. */
    private static Marker marker(BaiduMap map, LatLng at, String type) {
        for (Overlay o : map.getOverlays()) {
            Bundle extra = o.getExtraInfo();
            // The null check on the extras comes first because overlays without a Bundle would
            // fail on getString; positions match within 1e-9.
            if (o instanceof Marker && extra != null && type.equals(extra.getString("type"))
                    && Math.abs(((Marker) o).getPosition().latitude - at.latitude) < 1e-9
                    && Math.abs(((Marker) o).getPosition().longitude - at.longitude) < 1e-9) {
                return (Marker) o;
            }
        }
        return null;
    }

    /** A new owner's order map, from the home tile, once it shows where the owner is. */
    private static OrderDriverMapActivity orderMap() {
        // Each call makes a new owner, so the form opened from the home tile starts empty.
        String owner = newPhone();
        user(owner, "abc123");
        HomeActivity home = loginAs(owner, "abc123");
        click(home, R.id.createWorkOrderLayout);
        OrderDriverMapActivity map = next(home, OrderDriverMapActivity.class);
        // Waiting for 附近 means the located address has filled in, which the map and search tests
        // rely on before opening the pickers.
        waitUntil("the address", () -> text(map, R.id.workOrderAdressTextView).contains("附近"));
        return map;
    }
}
