package com.evvobex.driversleague.work;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.order.ItemFragment;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.orders.OrdersSteps;
import com.google.gson.JsonObject;

import org.junit.After;

/**
 * Steps of the work-order, help and store tests, on top of the orders tests' steps (orders put into
 * the server's store in the state a test starts from; dialogs, rows and lists driven by the texts
 * they show).
 */
abstract class WorkSteps extends OrdersSteps {

    /** A registered user with this name (the app masks it as 张*傅 and so on). */
    static JsonObject user(String phone, String password, String name) {
        JsonObject u = user(phone, password);
        set(u, "UserName", name);
        return u;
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
}
