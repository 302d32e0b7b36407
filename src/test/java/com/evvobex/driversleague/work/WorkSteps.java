package com.evvobex.driversleague.work;

import android.view.View;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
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
        OrdersActivity orders = myOrders(home);
        if (side != null) clickText(orders.findViewById(R.id.magic_indicator), side);
        return orders;
    }

    /** The list of the order page now shown, once it shows this text. */
    static View orderList(OrdersActivity a, String text) {
        waitForRow(a, text);
        return page(a).getView();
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
}
