package com.evvobex.driversleague.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.map.OrderDetailMapActivity;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.home.personalcenter.GoEvaluateActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Working an order: start, finish, evaluate, edit, contact, rescue call and report (issue 10). */
@Config(qualifiers = "h1600dp")
public class WorkOrderTest extends WorkSteps {

    /** J8: the driver starts on the order's map; the owner finishes there and the wage is paid out. */
    @Test
    public void driverStartsAndOwnerFinishes() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123", "王老板");
        JsonObject d = user(driver, "abc123", "张师傅");
        JsonObject o = order(owner, driver, "6", "青秀区凤岭北路1号");

        OrdersActivity taken = myOrders(loginAs(driver, "abc123"), "我接的");
        clickRowButton(orderList(taken, "青秀区凤岭北路1号"), "青秀区凤岭北路1号");
        OrderDetailMapActivity map = next(taken, OrderDetailMapActivity.class);
        BaiduMap baidu = ((MapView) map.findViewById(R.id.map_view)).getMap();
        waitUntil("the order's marker and route", () -> has(baidu, Marker.class) && has(baidu, Polyline.class));
        assertEquals("确认到达", text(map, R.id.btn_order_ok));
        click(map, R.id.btn_order_ok);
        clickText(dialog(), "确定");
        waitUntil("the start", () -> "4".equals(get(o, "OrderState")));
        assertEquals(View.GONE, map.findViewById(R.id.btn_order_ok).getVisibility());
        click(map, R.id.mapDetailMore);
        assertEquals(View.VISIBLE, map.findViewById(R.id.orderMapInfo).getVisibility());
        assertEquals("进行中", text(map, R.id.tv_staus));

        OrdersActivity launched = myOrders(loginAs(owner, "abc123"), null);
        clickRowButton(orderList(launched, "青秀区凤岭北路1号"), "青秀区凤岭北路1号");
        OrderDetailMapActivity ownerMap = next(launched, OrderDetailMapActivity.class);
        waitUntil("the driver's record", () -> "0".equals(text(ownerMap, R.id.tvUOrderNum)));
        assertEquals("张师傅", text(ownerMap, R.id.initiateUserName));
        click(ownerMap, R.id.btn_order_ok);
        clickText(dialog(), "确定");
        waitUntil("the finish", () -> "去评价".equals(text(ownerMap, R.id.btn_order_ok)));
        assertEquals("5", get(o, "OrderState"));
        assertEquals("1", get(o, "HandState"));
        assertEquals("1600", get(d, "Money"));
        afterTapGuard();
        click(ownerMap, R.id.btn_order_ok);
        GoEvaluateActivity evaluate = next(ownerMap, GoEvaluateActivity.class);
        type(evaluate, R.id.et_suggestion, "按时完工");
        click(evaluate, R.id.btn_pj);
        waitUntil("the evaluation", () -> "1".equals(get(o, "BossIsEvaluate")));
    }

    /** Refusal: an order finished meanwhile elsewhere can't be finished again; no second wage. */
    @Test
    public void finishingOrderNotInOperationIsRefused() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        JsonObject d = user(driver, "abc123");
        JsonObject o = order(owner, driver, "4", "青秀区凤岭北路2号");
        OrdersActivity launched = myOrders(loginAs(owner, "abc123"), null);
        clickRowButton(orderList(launched, "青秀区凤岭北路2号"), "青秀区凤岭北路2号");
        OrderDetailMapActivity map = next(launched, OrderDetailMapActivity.class);
        set(o, "OrderState", "5");
        click(map, R.id.btn_order_ok);
        clickText(dialog(), "确定");
        waitUntil("the refusal", () -> "该工单不能完成".equals(lastToast()));
        assertEquals("完成工单", text(map, R.id.btn_order_ok));
        assertEquals("0", get(d, "Money"));
    }

    private static void clickRowButton(View list, String address) {
        click(row(list, address).findViewById(R.id.tv_search_map));
    }

    private static boolean has(BaiduMap map, Class<? extends Overlay> type) {
        for (Overlay o : map.getOverlays()) if (type.isInstance(o)) return true;
        return false;
    }
}
