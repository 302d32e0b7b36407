/*
 * Robolectric tests covering an order after it is placed: starting and finishing it on its map,
 * evaluations, edits, a rescue call, a report, a relayed phone call and a chat. Each test seeds
 * users and an order at a given OrderState in the WorkSteps store, signs in as the owner or the
 * driver, drives the screens, and then checks the store's records. The refusal tests change a
 * record with set after a screen has opened but before it submits, so the screen still offers an
 * action that the server then rejects. The helpers only and evaluationOf read the store's lists
 * while holding its lock.
 */
package com.evvobex.driversleague.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.contact.IMMessageActivity;
import com.evvobex.driversleague.home.helpurgent.HelpFragment;
import com.evvobex.driversleague.home.helpurgent.UrgentHelpActivity;
import com.evvobex.driversleague.home.map.LocationMapActivity;
import com.evvobex.driversleague.home.map.OrderDetailMapActivity;
import com.evvobex.driversleague.home.order.ChangeOrderActivity;
import com.evvobex.driversleague.home.order.OrderDriverMapActivity;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.home.order.RescueCallActivity;
import com.evvobex.driversleague.home.pay.PayOrderActivity;
import com.evvobex.driversleague.home.personalcenter.EvaluationActivity;
import com.evvobex.driversleague.home.personalcenter.GoEvaluateActivity;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.xmpp.XmppConfig;
import com.evvobex.driversleague.xmpp.XmppConnection;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.annotation.Config;

import backend.Prosody;

/** Working an order: start, finish, evaluate, edit, contact, rescue call and report. */
@Config(qualifiers = "h1600dp")
public class WorkOrderTest extends WorkSteps {

    /** J8: the driver starts on the order's map; the owner finishes there and the wage is paid out. */
    @Test
    public void driverStartsAndOwnerFinishes() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123", "王老板");
        JsonObject d = user(driver, "abc123", "张师傅");
        // With state "6" the driver's map offers 确认到达; a successful start moves the order to "4".
        JsonObject o = order(owner, driver, "6", "青秀区凤岭北路1号");

        OrdersActivity taken = myOrders(signIn(driver), "我接的");
        clickRowButton(orderList(taken, "青秀区凤岭北路1号"), "青秀区凤岭北路1号");
        OrderDetailMapActivity map = next(taken, OrderDetailMapActivity.class);
        BaiduMap baidu = ((MapView) map.findViewById(R.id.map_view)).getMap();
        // The map has loaded the order once it shows both a marker and a route polyline.
        waitUntil("the order's marker and route", () -> has(baidu, Marker.class) && has(baidu, Polyline.class));
        assertEquals("确认到达", text(map, R.id.btn_order_ok));
        click(map, R.id.btn_order_ok);
        clickText(dialog(), "确定");
        // The button disappears when the server accepts the start, so its visibility marks the
        // reply.
        waitUntil("the start", () -> map.findViewById(R.id.btn_order_ok).getVisibility() == View.GONE);
        assertEquals("4", get(o, "OrderState"));
        click(map, R.id.mapDetailMore);
        assertEquals(View.VISIBLE, map.findViewById(R.id.orderMapInfo).getVisibility());
        assertEquals("进行中", text(map, R.id.tv_staus));

        // A null tab leaves the orders screen on its default list, which for the owner holds the
        // orders they launched.
        OrdersActivity launched = myOrders(signIn(owner), null);
        clickRowButton(orderList(launched, "青秀区凤岭北路1号"), "青秀区凤岭北路1号");
        OrderDetailMapActivity ownerMap = next(launched, OrderDetailMapActivity.class);
        // Waits until the driver's details have loaded on the owner's map, which is when
        // tvUOrderNum reads 0.
        waitUntil("the driver's record", () -> "0".equals(text(ownerMap, R.id.tvUOrderNum)));
        assertEquals("张师傅", text(ownerMap, R.id.initiateUserName));
        click(ownerMap, R.id.btn_order_ok);
        clickText(dialog(), "确定");
        waitUntil("the finish", () -> "去评价".equals(text(ownerMap, R.id.btn_order_ok)));
        // Finishing sets OrderState to "5" and HandState to "1", and pays the driver's Money of
        // 1600.
        assertEquals("5", get(o, "OrderState"));
        assertEquals("1", get(o, "HandState"));
        assertEquals("1600", get(d, "Money"));
        afterTapGuard();
        click(ownerMap, R.id.btn_order_ok);
        GoEvaluateActivity evaluate = next(ownerMap, GoEvaluateActivity.class);
        type(evaluate, R.id.et_suggestion, "按时完工");
        click(evaluate, R.id.btn_pj);
        // The owner evaluated, so BossIsEvaluate is the flag that changes.
        waitUntil("the evaluation", () -> "1".equals(get(o, "BossIsEvaluate")));
    }

    /** Refusal: an order finished meanwhile elsewhere can't be finished again; no second wage. */
    @Test
    public void finishingOrderNotInOperationIsRefused() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        JsonObject d = user(driver, "abc123");
        JsonObject o = order(owner, driver, "4", "青秀区凤岭北路2号");
        OrdersActivity launched = myOrders(signIn(owner), null);
        clickRowButton(orderList(launched, "青秀区凤岭北路2号"), "青秀区凤岭北路2号");
        OrderDetailMapActivity map = next(launched, OrderDetailMapActivity.class);
        set(o, "OrderState", "5");
        // The record was moved to "5" after the map opened, so the screen still shows 完成工单 but the
        // server refuses.
        click(map, R.id.btn_order_ok);
        clickText(dialog(), "确定");
        waitUntil("the refusal", () -> "该工单不能完成".equals(lastToast()));
        assertEquals("完成工单", text(map, R.id.btn_order_ok));
        // No wage is paid, so Money stays "0".
        assertEquals("0", get(d, "Money"));
    }

    /** J10: the driver rates the owner from the order list; the owner sees it in "我的评价", with its order. */
    @Test
    public void driverEvaluatesOwnerFromList() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        user(driver, "abc123");
        // State "5" with no driver evaluation yet is what makes the row button read 去评价.
        JsonObject o = order(owner, driver, "5", "青秀区凤岭北路3号");
        OrdersActivity taken = myOrders(signIn(driver), "我接的");
        View list = orderList(taken, "青秀区凤岭北路3号");
        assertEquals("去评价", text(row(list, "青秀区凤岭北路3号"), R.id.tv_search_map));
        clickRowButton(list, "青秀区凤岭北路3号");
        GoEvaluateActivity evaluate = next(taken, GoEvaluateActivity.class);
        ((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4);
        View face = evaluate.findViewById(R.id.imageView2);
        // A touch-down on imageView2 selects a face, which is stored below as EvaluateFace "2".
        face.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        type(evaluate, R.id.et_suggestion, "客户结账爽快");
        click(evaluate, R.id.btn_pj);
        waitUntil("the evaluation", () -> "评价成功".equals(lastToast()));
        assertEquals("1", get(o, "DriverIsEvaluate"));
        assertTrue(evaluate.isFinishing());
        JsonObject e = evaluationOf(get(o, "OrderNum"));
        // The rating of 4 is stored as the string "4.0".
        assertEquals("4.0", get(e, "EvaluateGrade"));
        assertEquals("2", get(e, "EvaluateFace"));
        assertEquals(owner, get(e, "ByUserPhone"));

        HomeActivity home = signIn(owner);
        click(home, R.id.myRadioButton);
        click(home, R.id.rl_ht_promise_list);
        EvaluationActivity mine = next(home, EvaluationActivity.class);
        waitUntil("the driver's evaluation", () -> texts(mine.getWindow().getDecorView()).contains("客户结账爽快"));
        assertTrue(texts(mine.getWindow().getDecorView()).contains("青秀区凤岭北路3号"));

        // a tap on the evaluation shows its order: the owner sees the driver, and his own evaluation still to do
        click(row(mine.findViewById(R.id.evaluateRecyclerView), "客户结账爽快"));
        waitUntil("the order", () -> dialog().findViewById(R.id.evaluateGrade) != null);
        View info = dialog();
        assertEquals("青秀区凤岭北路3号", text(info, R.id.tv_detail_adress));
        assertEquals("客户结账爽快", text(info, R.id.evaluateMsg));
        assertEquals("4.0", text(info, R.id.evaluateGrade));
        // From the owner's side the dialog labels the other party as the driver.
        assertEquals("挖机师傅:", text(info, R.id.orderDialogNameHind));
        assertEquals(get(o, "TakeUserName"), text(info, R.id.tv_name));
        // BossIsEvaluate is unset, so the owner's own evaluation is still due.
        assertEquals("待评价", text(info, R.id.tv_staus));
        click(info.findViewById(R.id.detailRightLinearLayout));
        // The order's place, as seeded by order(), is passed to the map as its LatLng extra.
        assertEquals("22.81,108.37", next(mine, LocationMapActivity.class).getIntent().getStringExtra("LatLng"));
    }

    /** Refusal: an order evaluated meanwhile on another device can't be evaluated again. */
    @Test
    public void evaluatingTwiceIsRefused() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        user(driver, "abc123");
        JsonObject o = order(owner, driver, "5", "青秀区凤岭北路4号");
        OrdersActivity launched = myOrders(signIn(owner), null);
        View list = orderList(launched, "青秀区凤岭北路4号");
        set(o, "BossIsEvaluate", "1");
        // BossIsEvaluate was set after the list loaded, so the row still leads to the evaluation
        // screen.
        clickRowButton(list, "青秀区凤岭北路4号");
        GoEvaluateActivity evaluate = next(launched, GoEvaluateActivity.class);
        type(evaluate, R.id.et_suggestion, "再评一次");
        click(evaluate, R.id.btn_pj);
        waitUntil("the refusal", () -> "评价失败".equals(lastToast()));
        // A refused evaluation leaves the screen open and stores no record.
        assertFalse(evaluate.isFinishing());
        assertNull(evaluationOf(get(o, "OrderNum")));
    }

    /** J11: the owner edits an unpaid order (time, work, remark); it goes back to payment, driver kept. */
    @Test
    public void ownerEditsOpenOrder() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        user(driver, "abc123", "张师傅");
        // State "0" is an unpaid order with a driver already assigned.
        JsonObject o = order(owner, driver, "0", "西乡塘区大学路1号");
        String start = get(o, "StartTime");
        OrdersActivity launched = myOrders(signIn(owner), null);
        click(row(orderList(launched, "西乡塘区大学路1号"), "西乡塘区大学路1号"));
        clickText(dialog(), "修改工单");
        ChangeOrderActivity change = next(launched, ChangeOrderActivity.class);
        // The driver's name is masked, with its middle character shown as *.
        assertEquals("张*傅", text(change, R.id.tv_sf));
        waitUntil("the price", () -> "¥1600.0".equals(text(change, R.id.tv_pay_money)));
        // Each picker is accepted with its current choice; the time picker changes StartTime, as
        // asserted below.
        click(change, R.id.tv_start_time);
        clickText(dialog(), "确定");
        click(change, R.id.tv_conton);
        clickText(dialog(), "确定");
        type(change, R.id.tv_make, "夜间施工");
        click(change, R.id.btn_ok);
        // Submitting an edit leads straight to payment at the unchanged price.
        PayOrderActivity pay = next(change, PayOrderActivity.class);
        assertEquals("1600.0", text(pay, R.id.tv_pay_money));
        assertEquals("土方开挖", get(o, "WorkInfo"));
        assertEquals("夜间施工", get(o, "Remark"));
        assertNotEquals(start, get(o, "StartTime"));
        assertEquals(text(change, R.id.tv_start_time), get(o, "StartTime"));
        assertEquals(driver, get(o, "TakeUserPhone"));
        // The edit keeps both the assigned driver and state "0".
        assertEquals("0", get(o, "OrderState"));
    }

    /** Refusal: an order taken while the owner edits it can't be changed any more. */
    @Test
    public void editingTakenOrderIsRefused() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        user(driver, "abc123");
        // An order with no driver at state "1", which the owner may still edit.
        JsonObject o = order(owner, null, "1", "西乡塘区大学路2号");
        OrdersActivity launched = myOrders(signIn(owner), null);
        click(row(orderList(launched, "西乡塘区大学路2号"), "西乡塘区大学路2号"));
        clickText(dialog(), "修改工单");
        ChangeOrderActivity change = next(launched, ChangeOrderActivity.class);
        type(change, R.id.tv_make, "改一下");
        set(o, "TakeUserPhone", driver, "OrderState", "3");
        // The order was taken (driver set, state "3") after the edit screen opened, so the submit
        // is refused and Remark stays empty.
        click(change, R.id.btn_ok);
        waitUntil("the refusal", () -> "该工单不能修改".equals(lastToast()));
        assertEquals("", get(o, "Remark"));
        assertEquals("3", get(o, "OrderState"));
    }

    /** J12: from "紧急求助", the caller picks a nearby user; the call is stored for him and the map closes. */
    @Test
    public void rescueCallReachesChosenContact() {
        String caller = newPhone(), near = newPhone(), other = newPhone();
        user(caller, "abc123", "孙大海");
        // near sits 0.002 north of the caller's place and other about 0.02 north and 0.01 east, so
        // near is listed first.
        JsonObject n = user(near, "abc123", "赵大山"), o = user(other, "abc123", "钱小山");
        set(n, "LocationInfo", "24.112,109.41");
        set(o, "LocationInfo", "24.13,109.42");
        atPlace("24.11", "109.41");
        HomeActivity home = signIn(caller);
        waitUntil("the caller's place", () -> "24.11,109.41".equals(get(store().userByPhone(caller), "LocationInfo")));
        click(home, R.id.urgentHelpLayout);
        UrgentHelpActivity urgent = next(home, UrgentHelpActivity.class);
        click(fragment(urgent, HelpFragment.class).getView().findViewById(R.id.helpCallLinearLayout));
        OrderDriverMapActivity map = next(urgent, OrderDriverMapActivity.class);
        RescueCallActivity rescue = next(map, RescueCallActivity.class);
        View list = rescue.findViewById(R.id.rescueCallRecyclerView);
        // The farther user appears last, so waiting for them means the list is complete.
        waitUntil("the nearby users", () -> find(list, "钱*山") != null);
        assertEquals("赵*山", text(((ViewGroup) list).getChildAt(0), R.id.resuceName));
        click(row(list, "赵*山"));
        click(rescue, R.id.btnOk);
        waitUntil("the call", () -> "已向1位机友发出求助".equals(lastToast()));
        // only also fails if two records match, which proves exactly one call was stored for near.
        JsonObject call = only(store().emergencies, "SendUser", near);
        assertEquals(caller, get(call, "UserPhone"));
        assertEquals("24.11,109.41", get(call, "Location"));
        assertEquals("0", get(call, "State"));
        // Nothing is sent to users who were not chosen.
        assertNull(only(store().emergencies, "SendUser", other));
        // Feeds the rescue screen's result back to the map, which then closes itself.
        shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(rescue).getResultIntent());
        assertTrue(map.isFinishing());
    }

    /** J13: the driver reports the owner of an order in operation from its details. */
    @Test
    public void driverReportsOwner() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123", "周老板");
        user(driver, "abc123");
        JsonObject o = order(owner, driver, "4", "良庆区五象大道20号");
        OrdersActivity taken = myOrders(signIn(driver), "我接的");
        click(row(orderList(taken, "良庆区五象大道20号"), "良庆区五象大道20号"));
        clickText(dialog(), "举报");
        View report = dialog();
        assertTrue(texts(report).contains("周*板"));
        click(report.findViewById(R.id.estateButton2));
        type(report, R.id.reportMsg, "到场后拒绝结算");
        click(report.findViewById(R.id.postOrderLinearLayout));
        clickText(dialog(), "确定");
        waitUntil("the report", () -> "举报成功，我们会尽快处理".equals(lastToast()));
        // The report records the owner's full name, while the dialog showed it masked.
        JsonObject r = only(store().orderReports, "OrderNum", get(o, "OrderNum"));
        assertEquals("1", get(r, "ReportType"));
        assertEquals("2", get(r, "Type"));
        assertEquals("周老板", get(r, "ByUserName"));
        assertEquals("到场后拒绝结算", get(r, "ReportContent"));
    }

    /** J9: from the order's map the owner calls the driver through a relay number. */
    @Test
    public void ownerCallsDriverThroughRelay() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        user(driver, "abc123");
        order(owner, driver, "4", "良庆区五象大道21号");
        OrdersActivity launched = myOrders(signIn(owner), null);
        clickRowButton(orderList(launched, "良庆区五象大道21号"), "良庆区五象大道21号");
        OrderDetailMapActivity map = next(launched, OrderDetailMapActivity.class);
        click(map, R.id.initiateMapCall);
        CallPrivacyActivity call = next(map, CallPrivacyActivity.class);
        // The call screen shows the caller's own number as applyPhone formats it.
        assertEquals(EvvobexUtils.applyPhone(owner), text(call, R.id.oneKeyPhone));
        click(call, R.id.oneKeyCall);
        waitUntil("the dialer", () -> shadowOf(call).peekNextStartedActivity() != null);
        Intent dial = shadowOf(call).getNextStartedActivity();
        String relay;
        synchronized (store()) {
            // The relay is keyed by caller and callee, owner first.
            relay = store().relays.get(owner + "|" + driver);
        }
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + relay, dial.getDataString());
    }

    /** J9: from the order's details the owner opens a chat with the driver (over the chat server). */
    @Test
    public void ownerChatsWithDriver() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        user(driver, "abc123", "吴师傅");
        order(owner, driver, "4", "良庆区五象大道22号");
        // A local chat server runs for this test only; the finally block always closes the
        // connection and stops it.
        Prosody.start();
        try {
            signIn(driver);
            String jid = XmppConfig.getJidName(get(store().userByPhone(driver), "UserNum"));
            // The driver's roster entry appears in LitePal once his chat login has completed.
            waitUntil("the driver's card on the chat server", () -> LitePal.where("bareJid = ?", jid).findFirst(RosterInfo.class) != null);
            // Drops the driver's chat session and local roster before the owner signs in on the
            // same device.
            XmppConnection.getInstance().closeConnection();
            LitePal.deleteAll(RosterInfo.class);
            OrdersActivity launched = myOrders(signIn(owner), null);
            waitUntil("the owner on the chat server", AppConfig::isXmppLogin);
            click(row(orderList(launched, "良庆区五象大道22号"), "良庆区五象大道22号"));
            click(dialog().findViewById(R.id.tv_detail_msg));
            IMMessageActivity chat = next(launched, IMMessageActivity.class);
            // The chat screen receives the driver's roster entry, with his nickname.
            RosterInfo with = (RosterInfo) chat.getIntent().getSerializableExtra("RosterInfo");
            assertEquals("吴师傅", with.getNickName());
        } finally {
            XmppConnection.getInstance().closeConnection();
            Prosody.stop();
        }
    }

    /** The one record of the list whose key has this value (null if none). */
    static JsonObject only(java.util.List<JsonObject> records, String key, String value) {
        // Scans every record and asserts there is no second match, so a duplicate fails the test
        // instead of returning the first one. It returns null when nothing matches.
        JsonObject found = null;
        synchronized (store()) {
            for (JsonObject r : records) {
                if (value.equals(r.get(key).getAsString())) {
                    assertNull("two records", found);
                    found = r;
                }
            }
        }
        return found;
    }

    /**
     * Returns the first evaluation with this OrderNum, or null if there is none.
     */
    private static JsonObject evaluationOf(String orderNum) {
        synchronized (store()) {
            for (JsonObject e : store().evaluations) if (orderNum.equals(e.get("OrderNum").getAsString())) return e;
        }
        return null;
    }

    /**
     * True if any overlay currently on the map is of the given type.
     */
    private static boolean has(BaiduMap map, Class<? extends Overlay> type) {
        for (Overlay o : map.getOverlays()) if (type.isInstance(o)) return true;
        return false;
    }
}
