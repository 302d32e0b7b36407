package com.evvobex.driversleague.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.order.OrderDriverMapActivity;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.home.pay.PayOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Work orders: create and pay, take, confirm, browse and search (issue 9). */
public class OrderFlowTest extends OrdersSteps {

    @Test
    public void ownerCreatesAndPaysOrder() {
        String owner = newPhone();
        JsonObject u = user(owner, "abc123");
        synchronized (store()) {
            store().setPassword(u, "PayPassWord", "123456");
            u.addProperty("Money", "5000");
        }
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
        System.out.println("FORM " + texts(map.getWindow().getDecorView()));
        click(map, R.id.btn_ok);
        clickText(dialog(), "同意");
        PayOrderActivity pay = next(map, PayOrderActivity.class);
        click(pay, R.id.ll_yuer);
        click(pay, R.id.btn_ok);
        type(dialog().findViewById(R.id.dm_pwd_edit), "123456");
        OrdersActivity orders = next(pay, OrdersActivity.class);
        System.out.println("ORDERS " + texts(orders.getWindow().getDecorView()));
    }

    static void type(android.view.View v, String s) {
        ((android.widget.TextView) v).setText(s);
    }
}
