/*
 * Tests notices, push handling, the forced logout on a second sign-in and the city picker with
 * Robolectric. Server data is added to store() while holding its lock. A push is simulated by
 * broadcasting a JPush action with an extras JSON. With no running task recorded, opening a push
 * starts the Home action, which then forwards to the screen. setRunning records a running task, so
 * later pushes start their screen directly.
 */
package com.evvobex.driversleague.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.contact.NotiActivity;
import com.evvobex.driversleague.home.contact.NotiInfoActivity;
import com.evvobex.driversleague.home.entertainment.LCMoreActivity;
import com.evvobex.driversleague.home.helpurgent.UrgentHelpActivity;
import com.evvobex.driversleague.home.login.LoginActivity;
import com.evvobex.driversleague.home.map.DriverMapActivity;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.home.personalcenter.EvaluationActivity;
import com.evvobex.driversleague.home.personalcenter.WalletActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Notices, pushes (a push is the broadcast the app's receivers get) and the city picker.
 */
public class NoticeTest extends AppTest {

    @Test
    public void noticesOpenFromTheBellAndOpenOne() {
        String phone = newPhone();
        user(phone, "abc123");
        JsonObject notice = news("系统维护", "今晚22点系统维护一小时。");
        HomeActivity home = loginAs(phone, "abc123");

        // The bell is tv_right on the home screen; its notice list shows server system messages
        // under the tab labelled "通知".
        click(home, R.id.tv_right);
        NotiActivity noti = next(home, NotiActivity.class);
        click(find(noti.getWindow().getDecorView(), "通知"));
        waitUntil("the server's system message", () -> find(noti.getWindow().getDecorView(), "系统维护") != null);
        click(inRow(find(noti.getWindow().getDecorView(), "系统维护"), R.id.infoLinearLayout));
        NotiInfoActivity info = next(noti, NotiInfoActivity.class);
        assertEquals("系统维护", text(info, R.id.tv_title));
        assertEquals("今晚22点系统维护一小时。", text(info, R.id.notiInfoTextView));

        // Deleting a notice removes the row at once and, as the later check shows, keeps it gone
        // after the list reloads.
        click(inRow(find(noti.getWindow().getDecorView(), "系统维护"), R.id.delTextView));
        assertNull(find(noti.getWindow().getDecorView(), "系统维护"));
        news("新功能上线", "附近设备支持按城市查看。");
        // A fresh launch reloads from the server, showing the notice added since and not the
        // deleted one.
        NotiActivity again = launch(NotiActivity.class);
        click(find(again.getWindow().getDecorView(), "通知"));
        waitUntil("a notice sent since", () -> find(again.getWindow().getDecorView(), "新功能上线") != null);
        assertNull("deleted stays deleted", find(again.getWindow().getDecorView(), "系统维护"));
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        // Insertion order is kept, so the push types are tried in the listed order.
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("myWallet", WalletActivity.class);
        screens.put("myMessage", NotiActivity.class);
        screens.put("myOrderL", OrdersActivity.class);
        screens.put("myOrderW", OrdersActivity.class);
        screens.put("myRescueMine", UrgentHelpActivity.class);
        screens.put("myRescueToMe", UrgentHelpActivity.class);
        screens.put("myEvaluate", EvaluationActivity.class);
        screens.put("myLC", LCMoreActivity.class);
        screens.put("userExit", LoginActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        for (Map.Entry<String, Class<? extends Activity>> e : screens.entrySet()) {
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, e.getKey());
            // With no task running, opening a push first starts the Home action; launching
            // HomeActivity with that intent must then start the mapped screen.
            Intent cold = shadowOf(app).getNextStartedActivity();
            assertEquals(e.getKey(), "com.evvobex.driversleague.Home", cold.getAction());
            HomeActivity home = launch(cold, HomeActivity.class);
            Intent opened = nextIntent(home);
            assertEquals(e.getKey(), e.getValue().getName(), opened.getComponent().getClassName());
            // These two types open their screen on the second tab, "page" 1; 0 is the default when
            // the extra is missing.
            if (e.getKey().equals("myRescueToMe")) assertEquals(1, opened.getIntExtra("page", 0));
            if (e.getKey().equals("myOrderW")) assertEquals("the tab of accepted orders", 1, opened.getIntExtra("page", 0));
        }

        setRunning();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "myRescueToMe");
        Intent running = shadowOf(app).getNextStartedActivity();
        assertEquals(UrgentHelpActivity.class.getName(), running.getComponent().getClassName());
        assertEquals("the tab of rescues asked of me", 1, running.getIntExtra("page", 0));

        // Both an opened and a received push of an unknown type must start nothing.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "noSuchScreen");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "noSuchScreen");
        assertNull("an unknown push type opens nothing", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signingInElsewherePushesAForcedLogout() throws Exception {
        String phone = newPhone();
        JsonObject u = user(phone, "abc123");
        loginAs(phone, "abc123");
        String device = AppConfig.getRegistrationId();

        // Signs in a second time straight to the server's login endpoint, with another
        // registrationID.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("https://api.driversleague.example:6443/Home/Login")
                .header("inputEntity", "{\"User\":{},\"Data\":\"unm:" + phone + ";pwd:abc123;registrationID:0another0device0\"}")
                .post(RequestBody.create(MediaType.parse("application/json"), "")).build()).execute()) {
            assertTrue(r.body().string().contains("登录成功"));
        }
        JsonObject pushed;
        synchronized (store()) {
            // The newest push must be the userExit aimed at the first device's registration id.
            pushed = store().pushes.get(store().pushes.size() - 1);
        }
        assertEquals("userExit", pushed.get("extras").getAsString());
        assertEquals(device, pushed.get("RegistrationId").getAsString());

        setRunning();
        // Delivering that push as received while the app runs must clear the login and UserNum and
        // start HomeActivity.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, pushed.get("extras").getAsString());
        waitUntil("logged out", () -> !AppConfig.isLogin() && AppConfig.getUserNum().isEmpty());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void cityPickerListsCitiesAndReturnsTheChosenOne() {
        String phone = newPhone();
        user(phone, "abc123");
        HomeActivity home = loginAs(phone, "abc123");
        click(home, R.id.nearbyQuipmentLayout);
        DriverMapActivity map = next(home, DriverMapActivity.class);

        click(map, R.id.tv_title);
        // The title click shows the city list as a popup; its content view is searched directly.
        PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View list = cities.getContentView();
        idleFor(100);
        assertTrue(text(list, R.id.currCityTextView).startsWith("当前定位:"));
        assertTrue(texts(list).containsAll(java.util.List.of("A", "安庆市", "B", "北京市")));
        // Choosing a city closes the popup and moves the map near its coordinates, within 0.01
        // degrees.
        click(row(find(list, "北京市")));
        assertFalse(cities.isShowing());
        com.baidu.mapapi.model.LatLng at = ((com.baidu.mapapi.map.MapView) map.findViewById(R.id.map_view)).getMap().getMapStatus().target;
        assertEquals("the map moved to the city", 39.90, at.latitude, 0.01);
        assertEquals(116.40, at.longitude, 0.01);
    }

    // ---- steps ----------------------------------------------------------------------------

    /** A system message the server now holds. */
    private static JsonObject news(String head, String body) {
        JsonObject n = new JsonObject();
        synchronized (store()) {
            // Read under the lock so Id and date use the same count: the first notice gets Id
            // "900000" and NewsNum "NS900000".
            n.addProperty("Id", String.valueOf(900000 + store().news.size()));
            n.addProperty("NewsNum", "NS" + n.get("Id").getAsString());
            n.addProperty("NType", "4");
            n.addProperty("NewsHead", head);
            n.addProperty("NewsBody", body);
            n.addProperty("State", "0");
            // The day cycles 1 to 9 by count % 9 + 1, so a list of 0 gives "2099-01-01" and a list
            // of 9 gives "2099-01-01" again.
            n.addProperty("UpDateTime", "2099-01-0" + (store().news.size() % 9 + 1) + " 08:00:00");
            store().news.add(n);
        }
        return n;
    }

    /** A push as the device gets it: the broadcast to the app's push receivers. */
    private static void push(String action, String type) {
        Intent intent = new Intent(action);
        // The extra is a JSON object whose "extras" key holds the push type the receivers act on.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"extras\":\"" + type + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Lets the receivers handle the broadcast before the caller checks started activities.
        idleFor(10);
    }

    /** The app has a task, as when it is open. */
    private static void setRunning() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, HomeActivity.class);
        // Records one task with HomeActivity as its base, which switches pushes to the running-app
        // path.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private static View inRow(View inside, int id) {
        // Finds the list row that holds the given view, then its child with that id.
        return row(inside).findViewById(id);
    }
}
