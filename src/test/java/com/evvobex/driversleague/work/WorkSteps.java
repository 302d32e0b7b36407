package com.evvobex.driversleague.work;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.order.ItemFragment;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Steps of the work-order, help and store tests: orders are put into the server's store in the state
 * a test starts from (the orders tests' steps are package-private there), and dialogs, rows and lists
 * are driven by the texts they show.
 */
abstract class WorkSteps extends AppTest {

    private static final String ORDER_FIELDS = "Id OrderNum LaunchUserName LaunchUserPhone TakeUserName TakeUserPhone MachineNum MType HandType"
            + " OrderType OrderState WageMoney WorkInfo WorkAddress LocationInfo HandMan HandTime HandState Remark StartTime EndTime CreateTime"
            + " FailureTime OrderOff OrderOffMsg PayState ReturnMoney DeductionMoney AgencyNum AType RechargeType PayNum CheckState CheckMan"
            + " CheckTime CheckRemark BossIsEvaluate DriverIsEvaluate RefuseDriver IsDriverIsOrder";
    private static int orders;

    /** A registered user with this name (the app masks it as 张*傅 and so on). */
    static JsonObject user(String phone, String password, String name) {
        JsonObject u = user(phone, password);
        set(u, "UserName", name);
        return u;
    }

    /**
     * The owner's order in the given state as the server keeps it (paid unless "0"): tomorrow, two
     * days at the server's 800 a day; taker may be null.
     */
    static JsonObject order(String owner, String taker, String state, String address) {
        JsonObject o = new JsonObject();
        for (String k : ORDER_FIELDS.split(" ")) o.addProperty(k, "");
        long day = 24 * 3600_000L, start = System.currentTimeMillis() / day * day + day;
        String num = "UOW" + System.currentTimeMillis() + (++orders);
        set(o, "Id", String.valueOf(orders), "OrderNum", num, "LaunchUserPhone", owner, "MachineNum", "徐工", "MType", "XE215",
                "HandType", "1", "OrderType", "0", "OrderState", state, "WageMoney", "1600", "WorkInfo", "装车", "WorkAddress", address,
                "LocationInfo", "22.81,108.37", "HandState", "0", "OrderOff", "1", "PayState", "0".equals(state) ? "0" : "1",
                "StartTime", new SimpleDateFormat("yyyy-MM-dd HH:00:00").format(new Date(start)),
                "EndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(start + 2 * day)),
                "CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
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

    static void set(JsonObject record, String... kv) {
        synchronized (store()) {
            for (int i = 0; i + 1 < kv.length; i += 2) record.addProperty(kv[i], kv[i + 1]);
        }
    }

    static String get(JsonObject record, String key) {
        synchronized (store()) {
            return record.get(key).getAsString();
        }
    }

    /**
     * Logs in (password abc123) and waits for the home screen's first location upload to end in its
     * welcome from the local agency, so that no later dialog is mistaken for that one.
     */
    static HomeActivity signIn(String phone) {
        HomeActivity home = loginAs(phone, "abc123");
        waitUntil("the local agency", () -> !AppConfig.getAgencyNum().isEmpty());
        return home;
    }

    /** "我的" → "我的工单"; side "我接的" switches to the orders I take. */
    static OrdersActivity myOrders(HomeActivity home, String side) {
        click(home, R.id.myRadioButton);
        click(home, R.id.rl_order_list);
        OrdersActivity orders = next(home, OrdersActivity.class);
        if (side != null) clickText(orders.findViewById(R.id.magic_indicator), side);
        return orders;
    }

    /** The list of the order page now shown, once it shows this text. */
    static View orderList(OrdersActivity a, String text) {
        View[] list = new View[1];
        waitUntil(text + " in the order list", () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof ItemFragment && f.isResumed() && f.getUserVisibleHint() && find(f.getView(), text) != null) {
                    list[0] = f.getView();
                    return true;
                }
            }
            return false;
        });
        return list[0];
    }

    /** The list row showing this text. */
    static View row(View list, String text) {
        View v = find(list, text);
        assertNotNull("no row shows " + text + " in " + texts(list), v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The view of the dialog shown last. */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** Clicks the visible view showing exactly this text, or its nearest clickable parent. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text + " in " + texts(root), v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets pass the screens' guard against a second tap on one view within 800 ms (wall clock). */
    static void afterTapGuard() {
        long until = System.currentTimeMillis() + 800;
        waitUntil("the tap guard", () -> System.currentTimeMillis() >= until);
    }

    /** The device is at this place until the test ends (the location stand-in's setting). */
    static void atPlace(String lat, String lng) {
        System.setProperty("stub.location.lat", lat);
        System.setProperty("stub.location.lng", lng);
    }

    @After
    public void backHome() {
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    /** The view of the pager's fragment of this class. */
    static View page(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && f.getView() != null) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
