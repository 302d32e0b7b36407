/*
 * Robolectric tests for the work-order journeys: creating and paying, ordering a listed machine,
 * dispatch to a driver, taking, confirming, cancelling and searching. Each test seeds users and
 * orders through the OrdersSteps helpers, with the order's state code as a string, then drives the
 * activities and checks the stored JSON records. Order state codes are read as the tests use them:
 * "0" unpaid, "1" published, "3" taken and waiting for the owner, "7" offered to a named driver,
 * "6" after acceptance or confirmation, "5" awaiting review. Races are staged by editing a stored
 * order after its row has loaded, so the button is still shown but the server must refuse. Reads
 * of the store that go beyond get and set are done while holding the store's lock.
 */
package com.evvobex.driversleague.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.map.OrderDetailMapActivity;
import com.evvobex.driversleague.home.model.MapIconMachine;
import com.evvobex.driversleague.home.order.OrderDriverMapActivity;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.home.order.OrdersSearchActivity;
import com.evvobex.driversleague.home.pay.PayOrderActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** Work orders: create and pay, order a listed machine, dispatch, my orders, take, confirm, search. */
@Config(qualifiers = "h1600dp")
public class OrderFlowTest extends OrdersSteps {

    /** J2: the owner fills the form over the map, agrees once, and pays from the balance. */
    @Test
    public void ownerCreatesAndPaysOrder() {
        String owner = newPhone();
        JsonObject u = payer(owner, "5000");
        HomeActivity home = loginAs(owner, "abc123");
        click(home, R.id.createWorkOrderLayout);
        OrderDriverMapActivity map = next(home, OrderDriverMapActivity.class);
        waitUntil("the address", () -> text(map, R.id.workOrderAdressTextView).contains("附近"));
        click(map, R.id.workOrderView);
        click(map, R.id.tv_pinpai);
        clickText(popup(), "三一");
        click(map, R.id.tv_leix);
        clickText(popup(), "SY135");
        click(map, R.id.tv_start_time);
        clickText(dialog(), "确定");
        click(map, R.id.tv_conton);
        clickText(dialog(), "确定");
        // The price appears only after brand, model, start time and content are all chosen, so
        // this wait also shows the form is complete.
        waitUntil("the price", () -> text(map, R.id.tv_pay_money).equals("¥800.0"));
        click(map, R.id.btn_ok);
        // Agreeing is asked only on a first order, which is why IsFirstTimeLaunchOrder is expected
        // to be "0" afterwards.
        clickText(dialog(), "同意");
        PayOrderActivity pay = next(map, PayOrderActivity.class);
        assertEquals("800.0", text(pay, R.id.tv_pay_money));
        click(pay, R.id.ll_yuer);
        click(pay, R.id.btn_ok);
        payPassword("123456");
        OrdersActivity orders = next(pay, OrdersActivity.class);
        waitForRow(orders, "发布中");
        assertTrue(pageTexts(orders).contains("三一 SY135 正手"));
        JsonObject o = onlyOrderOf(owner);
        assertEquals("1", get(o, "OrderState"));
        assertEquals("1", get(o, "PayState"));
        assertEquals("土方开挖", get(o, "WorkInfo"));
        // The balance drops from 5000 by the 800 price to 4200, so the balance payment actually
        // debited the account.
        assertEquals("4200", get(u, "Money"));
        assertEquals("0", get(u, "IsFirstTimeLaunchOrder"));
    }

    /** Refusal: a balance payment without enough money leaves the order unpaid. */
    @Test
    public void paymentWithoutBalanceIsRefused() {
        String owner = newPhone();
        JsonObject u = payer(owner, "100");
        // State "0" is an unpaid order, whose row button reads 去支付 and opens the payment screen.
        JsonObject o = order(owner, null, "0", "兴宁区长堽路3号");
        OrdersActivity orders = myOrders(loginAs(owner, "abc123"));
        waitForRow(orders, "兴宁区长堽路3号");
        assertTrue(pageTexts(orders).contains("去支付"));
        clickRowButton(page(orders).getView(), "兴宁区长堽路3号");
        PayOrderActivity pay = next(orders, PayOrderActivity.class);
        click(pay, R.id.ll_yuer);
        click(pay, R.id.btn_ok);
        payPassword("123456");
        // After the refusal toast, the order's state and the balance of 100 must be unchanged, so
        // nothing is debited half-way.
        waitUntil("the refusal", () -> "余额不足".equals(lastToast()));
        assertEquals("0", get(o, "PayState"));
        assertEquals("0", get(o, "OrderState"));
        assertEquals("100", get(u, "Money"));
    }

    /** J3: a machine on the map, its card, "立即下单": the order names the machine's driver. */
    @Test
    public void ownerOrdersListedMachine() {
        String owner = newPhone(), driver = newPhone(), other = newPhone();
        // A zero balance is enough here because the test stops at the payment screen and checks
        // only the created order.
        payer(owner, "0");
        user(other, "abc123");
        JsonObject d = user(driver, "abc123");
        set(d, "LocationInfo", "22.845,108.305", "UserName", "张师傅");
        order(other, driver, "6", "江南区星光大道12号");
        HomeActivity home = loginAs(owner, "abc123");
        click(home, R.id.createWorkOrderLayout);
        OrderDriverMapActivity map = next(home, OrderDriverMapActivity.class);
        BaiduMap baidu = map(map, R.id.map_view);
        waitUntil("the machine marker", () -> machine(baidu, driver) != null);
        baidu.performMarkerClick(machine(baidu, driver));
        // As on the nearby map, two taps on the machine marker open its card.
        baidu.performMarkerClick(machine(baidu, driver));
        idle();
        View card = dialog();
        assertTrue(texts(card).contains("徐工 XE215"));
        clickText(card, "立即下单");
        // 立即下单 copies the machine's brand and the driver's name into the form, and the order then
        // records OrderType "1" and the driver's phone.
        assertEquals("徐工", text(map, R.id.tv_pinpai));
        assertEquals("张师傅", text(map, R.id.tv_sf));
        click(map, R.id.tv_start_time);
        clickText(dialog(), "确定");
        click(map, R.id.tv_conton);
        clickText(dialog(), "确定");
        // The wage is typed over the computed price, and the stored WageMoney must match the typed
        // 900.
        type(map, R.id.tv_pay_money, "900");
        click(map, R.id.btn_ok);
        clickText(dialog(), "同意");
        next(map, PayOrderActivity.class);
        JsonObject o = onlyOrderOf(owner);
        assertEquals("1", get(o, "OrderType"));
        assertEquals(driver, get(o, "TakeUserPhone"));
        assertEquals("XE215", get(o, "MType"));
        assertEquals("900", get(o, "WageMoney"));
    }

    /** J4: the driver turns on receiving on the home screen and accepts or refuses offered orders. */
    @Test
    public void driverReceivesDispatchedOrders() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        user(driver, "abc123");
        JsonObject first = order(owner, driver, "7", "良庆区五象大道8号");
        JsonObject second = order(owner, driver, "7", "西乡塘区大学路9号");
        HomeActivity home = loginAs(driver, "abc123");
        click(home, R.id.orderReceiving);
        // Without settling, the switch click would land behind the loading dialog shown while the
        // panel posts the switch state.
        settled(); // opening the panel posts the switch's state behind a loading dialog
        click(home, R.id.switchButton);
        waitUntil("the offered orders", () -> find(home.findViewById(R.id.homeRecyclerView), "西乡塘区大学路9号") != null);
        // The driver record is read under the store's lock because the server side updates it from
        // another thread.
        synchronized (store()) {
            assertEquals("1", store().userByPhone(driver).get("IsReceiveOrder").getAsString());
        }
        click(row(home.findViewById(R.id.homeRecyclerView), "良庆区五象大道8号"));
        clickText(dialog(), "接受工单");
        clickText(dialog(), "同意");
        waitUntil("the question", () -> find(dialog(), "是否接受工单？") != null);
        clickText(dialog(), "接受");
        // Accepting an offered "7" order moves it to "6", and the offer list then drops its row.
        waitUntil("the acceptance", () -> "6".equals(get(first, "OrderState")));
        waitUntil("the list without it", () -> find(home.findViewById(R.id.homeRecyclerView), "良庆区五象大道8号") == null);
        click(row(home.findViewById(R.id.homeRecyclerView), "西乡塘区大学路9号"));
        clickText(dialog(), "接受工单");
        clickText(dialog(), "拒绝");
        waitUntil("the refusal", () -> "已拒绝工单".equals(lastToast()));
        // Refusing leaves the order published ("1") with no taker and records the driver in
        // RefuseDriver, presumably so it is not offered to them again.
        assertEquals("1", get(second, "OrderState"));
        assertEquals("", get(second, "TakeUserPhone"));
        assertEquals(driver, get(second, "RefuseDriver"));
    }

    /** J5: the owner's orders with each state's label and button, the detail dialog and the state tabs. */
    @Test
    public void ownerBrowsesMyOrders() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        JsonObject d = user(driver, "abc123");
        set(d, "UserName", "李师傅");
        order(owner, null, "0", "青秀区民族大道1号");
        JsonObject taken = order(owner, driver, "3", "青秀区民族大道2号");
        JsonObject done = order(owner, driver, "5", "青秀区民族大道3号");
        OrdersActivity orders = myOrders(loginAs(owner, "abc123"));
        waitForRow(orders, "青秀区民族大道3号");
        View list = page(orders).getView();
        // The three seeded states "0", "3" and "5" each show their own row button, and the "5" row
        // also shows its status label.
        assertEquals("去支付", text(row(list, "青秀区民族大道1号"), R.id.tv_search_map));
        assertEquals("确认工单", text(row(list, "青秀区民族大道2号"), R.id.tv_search_map));
        assertEquals("待评价", text(row(list, "青秀区民族大道3号"), R.id.tv_work_staus));
        assertEquals("去评价", text(row(list, "青秀区民族大道3号"), R.id.tv_search_map));
        click(row(list, "青秀区民族大道2号"));
        List<String> detail = texts(dialog());
        assertTrue(detail.contains(get(taken, "OrderNum")));
        assertTrue(detail.contains("待客户确认"));
        // The detail dialog masks the taker's name 李师傅 as 李*傅 and offers cancellation while the
        // order is waiting for confirmation.
        assertTrue(detail.contains("李*傅"));
        assertTrue(detail.contains("取消工单"));
        click(dialog().findViewById(R.id.tv_detail_cancel));
        clickText(orders.findViewById(R.id.state_magic_indicator), "已完成");
        waitUntil("the completed page", () -> find(page(orders).getView(), "青秀区民族大道3号") != null
                && find(page(orders).getView(), "青秀区民族大道2号") == null);
        clickText(orders.findViewById(R.id.magic_indicator), "我接的");
        // The 我接的 tab lists orders this user took; the owner took none, so no address views are
        // expected.
        waitUntil("the taken page", () -> page(orders).getView().findViewById(R.id.tv_order_adress) == null);
        assertEquals("5", get(done, "OrderState"));

        // the system drops the screen meanwhile and builds it again, its pages with their filters
        clickText(orders.findViewById(R.id.magic_indicator), "我发起的");
        OrdersActivity again = rebuilt(orders);
        View completed = restoredPage(again, 2);
        waitUntil("the completed page again", () -> find(completed, "青秀区民族大道3号") != null && find(completed, "青秀区民族大道2号") == null);
    }

    /** J6: a driver takes a published order; an order taken meanwhile by another is refused. */
    @Test
    public void driverTakesPublishedOrder() {
        String owner = newPhone(), driver = newPhone(), other = newPhone();
        user(owner, "abc123");
        user(driver, "abc123");
        user(other, "abc123");
        JsonObject mine = order(owner, null, "1", "江南区亭洪路5号");
        JsonObject gone = order(owner, null, "1", "江南区亭洪路6号");
        OrdersActivity orders = myOrders(loginAs(driver, "abc123"));
        clickText(orders.findViewById(R.id.magic_indicator), "我接的");
        waitForRow(orders, "江南区亭洪路6号");
        clickRowButton(page(orders).getView(), "江南区亭洪路5号");
        waitUntil("the taken order", () -> "3".equals(get(mine, "OrderState")));
        assertEquals(driver, get(mine, "TakeUserPhone"));
        waitForRow(orders, "待客户确认");
        set(gone, "TakeUserPhone", other, "OrderState", "3");
        clickRowButton(page(orders).getView(), "江南区亭洪路6号");
        waitUntil("the refusal", () -> "该工单已被接单或已取消".equals(lastToast()));
        // The refused take must not overwrite the other user as taker.
        assertEquals(other, get(gone, "TakeUserPhone"));
    }

    /** J6: the owner cancels a paid order (refunded); a driver withdraws from a taken one. */
    @Test
    public void ownerCancelsAndDriverWithdraws() {
        String owner = newPhone(), driver = newPhone();
        JsonObject u = payer(owner, "0");
        user(driver, "abc123");
        JsonObject paid = order(owner, null, "1", "邕宁区蒲庙路1号");
        JsonObject taken = order(owner, driver, "3", "邕宁区蒲庙路2号");
        OrdersActivity orders = myOrders(loginAs(owner, "abc123"));
        waitForRow(orders, "邕宁区蒲庙路1号");
        click(row(page(orders).getView(), "邕宁区蒲庙路1号"));
        clickText(dialog(), "取消工单");
        clickText(dialog(), "时间不合适");
        clickText(dialog(), "确定");
        waitUntil("the cancellation", () -> "取消工单成功".equals(lastToast()));
        // The paid order cancelled by its owner gets PayState "2", the chosen reason, and the
        // owner's balance goes from 0 to the refunded 1600.
        assertEquals("0", get(paid, "OrderOff"));
        assertEquals("2", get(paid, "PayState"));
        assertEquals("时间不合适", get(paid, "OrderOffMsg"));
        assertEquals("1600", get(u, "Money"));
        waitForRow(orders, "已取消");

        OrdersActivity driverOrders = myOrders(loginAs(driver, "abc123"));
        clickText(driverOrders.findViewById(R.id.magic_indicator), "我接的");
        waitForRow(driverOrders, "邕宁区蒲庙路2号");
        click(row(page(driverOrders).getView(), "邕宁区蒲庙路2号"));
        // A driver withdrawing from a taken order needs two confirmations and a reason; the order
        // then returns to "1" with the driver recorded in RefuseDriver.
        clickText(dialog(), "取消接单");
        clickText(dialog(), "确定");
        clickText(dialog(), "时间不合适");
        clickText(dialog(), "确定");
        waitUntil("the withdrawal", () -> "1".equals(get(taken, "OrderState")));
        assertEquals("", get(taken, "TakeUserPhone"));
        assertEquals(driver, get(taken, "RefuseDriver"));
        waitUntil("the list without it", () -> find(page(driverOrders).getView(), "邕宁区蒲庙路2号") == null);
    }

    /** J7: the owner confirms the driver; confirming an order no longer waiting for it is refused. */
    @Test
    public void ownerConfirmsTakenOrder() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        user(driver, "abc123");
        JsonObject first = order(owner, driver, "3", "兴宁区朝阳路1号");
        JsonObject second = order(owner, driver, "3", "兴宁区朝阳路2号");
        OrdersActivity orders = myOrders(loginAs(owner, "abc123"));
        waitForRow(orders, "兴宁区朝阳路2号");
        clickRowButton(page(orders).getView(), "兴宁区朝阳路1号");
        clickText(dialog(), "确定");
        waitUntil("the confirmation", () -> "6".equals(get(first, "OrderState")));
        // 开始工作 is the row button expected once the order is confirmed (state "6").
        waitForRow(orders, "开始工作");
        set(second, "OrderState", "1", "TakeUserPhone", "", "TakeUserName", "");
        clickRowButton(page(orders).getView(), "兴宁区朝阳路2号");
        clickText(dialog(), "确定");
        waitUntil("the refusal", () -> "该工单不能确认".equals(lastToast()));
        assertEquals("1", get(second, "OrderState"));
    }

    /** J7: the named driver accepts one order from its row and declines another from its details. */
    @Test
    public void namedDriverAcceptsOrDeclines() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        user(driver, "abc123");
        JsonObject first = order(owner, driver, "7", "青秀区竹溪大道1号");
        JsonObject second = order(owner, driver, "7", "青秀区竹溪大道2号");
        OrdersActivity orders = myOrders(loginAs(driver, "abc123"));
        clickText(orders.findViewById(R.id.magic_indicator), "我接的");
        waitForRow(orders, "青秀区竹溪大道2号");
        // For an order offered to this driver, the row button accepts it straight away after one
        // dialog, moving it to "6".
        clickRowButton(page(orders).getView(), "青秀区竹溪大道1号");
        clickText(dialog(), "接受");
        waitUntil("the acceptance", () -> "6".equals(get(first, "OrderState")));
        click(row(page(orders).getView(), "青秀区竹溪大道2号"));
        clickText(dialog(), "取消接单");
        clickText(dialog(), "确定");
        waitUntil("the decline", () -> "1".equals(get(second, "OrderState")));
        assertEquals(driver, get(second, "RefuseDriver"));
        waitUntil("the list without it", () -> find(page(orders).getView(), "青秀区竹溪大道2号") == null);
    }

    /** J22: search my orders by address; a paid order's button goes by its state. */
    @Test
    public void ownerSearchesOrders() {
        String owner = newPhone(), driver = newPhone();
        user(owner, "abc123");
        user(driver, "abc123");
        order(owner, driver, "4", "江南区星光大道20号");
        order(owner, null, "1", "兴宁区长堽路30号");
        OrdersActivity orders = myOrders(loginAs(owner, "abc123"));
        click(orders, R.id.tv_right);
        OrdersSearchActivity search = next(orders, OrdersSearchActivity.class);
        // a pull before 搜索 has nothing to search for yet
        ((SmartRefreshLayout) search.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        idle();
        type(search, R.id.searchOrderAddress, "星光");
        click(search, R.id.okAppCompatButton);
        View list = search.findViewById(R.id.recyclerView);
        waitUntil("the result", () -> find(list, "江南区星光大道20号") != null);
        assertNull(find(list, "兴宁区长堽路30号"));
        // After a search the input panel is hidden, leaving the result list.
        assertEquals(View.GONE, search.findViewById(R.id.searchLinearLayout).getVisibility());
        // The "4" order's row button opens the order's map detail screen instead of payment, as
        // its state decides.
        clickRowButton(list, "江南区星光大道20号");
        Intent map = nextIntent(search);
        assertEquals(OrderDetailMapActivity.class.getName(), map.getComponent().getClassName());
    }

    /** The machine marker of the driver's machine on the map, if drawn. */
    private static Marker machine(BaiduMap map, String driver) {
        for (Overlay o : map.getOverlays()) {
            Bundle extra = o.getExtraInfo();
            if (o instanceof Marker && extra != null && "MapIconMachine".equals(extra.getString("type"))
                    && driver.equals(((MapIconMachine) extra.getParcelable("MapIconMachine")).getTakeUserPhone())) {
                return (Marker) o;
            }
        }
        return null;
    }

    /**
     * Scans every stored order under the store's lock for the owner's phone and fails if it finds
     * two or none, so callers rely on the owner having exactly one order.
     */
    private static JsonObject onlyOrderOf(String owner) {
        JsonObject found = null;
        synchronized (store()) {
            for (JsonObject o : store().orders.values()) {
                if (owner.equals(o.get("LaunchUserPhone").getAsString())) {
                    assertNull("two orders", found);
                    found = o;
                }
            }
        }
        assertFalse("no order", found == null);
        return found;
    }
}
