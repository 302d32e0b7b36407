package com.evvobex.driversleague.orders;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.order.ItemFragment;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Steps shared by the map and order tests: orders a test starts from, put into the server's store,
 * and the order list with its pages.
 */
public abstract class OrdersSteps extends AppTest {

    private static final String ORDER_FIELDS = "Id OrderNum LaunchUserName LaunchUserPhone TakeUserName TakeUserPhone MachineNum MType HandType"
            + " OrderType OrderState WageMoney WorkInfo WorkAddress LocationInfo HandMan HandTime HandState Remark StartTime EndTime CreateTime"
            + " FailureTime OrderOff OrderOffMsg PayState ReturnMoney DeductionMoney AgencyNum AType RechargeType PayNum CheckState CheckMan"
            + " CheckTime CheckRemark BossIsEvaluate DriverIsEvaluate RefuseDriver IsDriverIsOrder";
    private static int orders;

    /** A registered user with a pay password (123456) and this much money. */
    static JsonObject payer(String phone, String money) {
        JsonObject u = user(phone, "abc123");
        synchronized (store()) {
            store().setPassword(u, "PayPassWord", "123456");
            u.addProperty("Money", money);
        }
        return u;
    }

    /**
     * An order of the owner in the given state as the server keeps it (paid unless state "0"),
     * starting tomorrow for two days at the server's 800 a day; taker may be null.
     */
    protected static JsonObject order(String owner, String taker, String state, String address) {
        JsonObject o = new JsonObject();
        for (String k : ORDER_FIELDS.split(" ")) o.addProperty(k, "");
        long day = 24 * 3600_000L, start = System.currentTimeMillis() / day * day + day;
        String num = "UOT" + System.currentTimeMillis() + (++orders);
        set(o, "Id", String.valueOf(orders), "OrderNum", num, "LaunchUserPhone", owner, "MachineNum", "徐工", "MType", "XE215",
                "HandType", "1", "OrderType", "0", "OrderState", state, "WageMoney", "1600", "WorkInfo", "装车", "WorkAddress", address,
                "LocationInfo", "22.81,108.37", "HandState", "0", "OrderOff", "1", "PayState", "0".equals(state) ? "0" : "1",
                "StartTime", new SimpleDateFormat("yyyy-MM-dd HH:00:00").format(new Date(start)),
                "EndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(start + 2 * day)),
                "CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + orders * 1000L)),
                "AgencyNum", "A0001", "CheckState", "0", "BossIsEvaluate", "0", "DriverIsEvaluate", "0");
        synchronized (store()) {
            o.addProperty("LaunchUserName", store().userByPhone(owner).get("UserName").getAsString());
            if (taker != null) {
                set(o, "TakeUserPhone", taker, "TakeUserName", store().userByPhone(taker).get("UserName").getAsString());
            }
            store().orders.put(num, o);
        }
        return o;
    }

    /** Sets members of a server record (under the store's lock). */
    protected static void set(JsonObject record, String... kv) {
        synchronized (store()) {
            for (int i = 0; i + 1 < kv.length; i += 2) record.addProperty(kv[i], kv[i + 1]);
        }
    }

    /** "我的" → "我的工单", as a user opens the order list. */
    protected static OrdersActivity myOrders(HomeActivity home) {
        click(home, R.id.myRadioButton);
        click(home, R.id.rl_order_list);
        return next(home, OrdersActivity.class);
    }

    /** Waits until the page of the order list now shown shows this text. */
    protected static void waitForRow(OrdersActivity a, String text) {
        waitUntil(text + " in the list", () -> find(page(a).getView(), text) != null);
    }

    /** The page of the order list now shown. */
    protected static ItemFragment page(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ItemFragment && f.isResumed() && f.getUserVisibleHint()) return (ItemFragment) f;
        }
        throw new AssertionError("no order page shown");
    }

    /** Every text of the page now shown. */
    static java.util.List<String> pageTexts(OrdersActivity a) {
        return texts(page(a).getView());
    }

    /** Clicks the per-state action button of the row showing this address. */
    protected static void clickRowButton(View list, String address) {
        click(row(list, address).findViewById(R.id.tv_search_map));
    }

    static BaiduMap map(Activity a, int mapViewId) {
        return ((MapView) a.findViewById(mapViewId)).getMap();
    }
}
