package com.evvobex.driversleague.orders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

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

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Steps shared by the map and order tests: the dialogs, pickers and popups of these screens are
 * driven by clicking the view that shows a text, as a user taps it; orders a test starts from are
 * put into the server's store.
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

    protected static String get(JsonObject record, String key) {
        synchronized (store()) {
            return record.get(key).getAsString();
        }
    }

    /** "我的" → "我的工单", as a user opens the order list. */
    static OrdersActivity myOrders(HomeActivity home) {
        click(home, R.id.myRadioButton);
        click(home, R.id.rl_order_list);
        return next(home, OrdersActivity.class);
    }

    /** Waits until the page of the order list now shown shows this text. */
    static void waitForRow(OrdersActivity a, String text) {
        waitUntil(text + " in the list", () -> find(page(a).getView(), text) != null);
    }

    /** The page of the order list now shown. */
    static ItemFragment page(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ItemFragment && f.isResumed() && f.getUserVisibleHint()) return (ItemFragment) f;
        }
        throw new AssertionError("no order page shown");
    }

    /** Every text of the page now shown. */
    static java.util.List<String> pageTexts(OrdersActivity a) {
        return texts(page(a).getView());
    }

    /** The list row showing this text (an order's address). */
    protected static View row(View list, String text) {
        View v = find(list, text);
        assertNotNull("no row shows " + text + " in " + texts(list), v);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the per-state action button of the row showing this address. */
    protected static void clickRowButton(View list, String address) {
        click(row(list, address).findViewById(R.id.tv_search_map));
    }

    /** The view of the dialog shown last. */
    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        return p.getContentView();
    }

    static BaiduMap map(Activity a, int mapViewId) {
        return ((MapView) a.findViewById(mapViewId)).getMap();
    }

    /** Clicks the (visible) view showing exactly this text, or its nearest clickable parent. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text + " in " + texts(root), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            v = (View) v.getParent();
        }
        click(v);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
