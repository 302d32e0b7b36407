/*
 * Robolectric tests that drive the help screens end to end against the server store inherited from
 * WorkSteps. Each test seeds records with help or store, signs a fresh phone in, clicks through
 * the screens, and then asserts on the views and on the store's JsonObjects. Server replies arrive
 * asynchronously, so results are polled with waitUntil rather than asserted at once. Both seed
 * helpers take the store's monitor while adding records, which is the same lock the tests hold
 * when reading relays. They also share the ids counter, so every seeded Id and Num is distinct.
 */
package com.evvobex.driversleague.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.helpstore.HelpStoreActivity;
import com.evvobex.driversleague.home.helpstore.StoreInfoActivity;
import com.evvobex.driversleague.home.helpstore.adapter.HelpStoreAdapter;
import com.evvobex.driversleague.home.helpstore.model.StoreInfo;
import com.evvobex.driversleague.home.helpurgent.HelpFragment;
import com.evvobex.driversleague.home.helpurgent.HlepForMeFragment;
import com.evvobex.driversleague.home.helpurgent.UrgentHelpActivity;
import com.evvobex.driversleague.home.map.LocationMapActivity;
import com.evvobex.driversleague.http.model.EmergencyBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Help requests, repair stores and the privacy-number call. */
@Config(qualifiers = "h1600dp")
public class HelpTest extends WorkSteps {

    /**
     * Pre-incremented by help and store, so the first seeded record gets 700001. Being static, it
     * keeps counting across tests in the same JVM.
     */
    private static int ids = 700_000;

    /** J15: my requests with their states; a handled one's details; a waiting one cancelled. */
    @Test
    public void myHelpRequestsListedAndCancelled() {
        String me = newPhone(), helper = newPhone();
        JsonObject u = user(me, "abc123", "王大锤"), h = user(helper, "abc123");
        // State "1" is the handled request and "0" the waiting one; the 已处理 and 未处理 assertions
        // below show how each is rendered.
        JsonObject done = help(u, h, "1", "兴宁区长堽路5号");
        set(done, "Remark", "已派人前往", "CheckTime", "2026-01-02 10:00:00");
        JsonObject waiting = help(u, h, "0", "兴宁区长堽路6号");
        // myHelp returns only after the list has at least one row, so the rows below can be looked
        // up at once.
        View mine = myHelp(signIn(me));
        assertEquals("已处理", text(row(mine, "兴宁区长堽路5号"), R.id.help_status));
        click(row(mine, "兴宁区长堽路5号"));
        // The failure message prints every text in the dialog, so a missing value shows what was
        // there instead.
        assertTrue(texts(dialog()).toString(), texts(dialog()).containsAll(List.of("已处理", "已派人前往", "2026-01-02 10:00:00", "王大锤")));
        // Closes the details dialog before the list is used again.
        click(dialog().findViewById(R.id.cancelImageView));
        assertEquals("未处理", text(row(mine, "兴宁区长堽路6号"), R.id.help_status));
        clickText(row(mine, "兴宁区长堽路6号"), "取消求助");
        clickText(dialog(), "确定");
        // A cancel sets the server record's State to "2" and writes a fixed Remark. The reply is
        // asynchronous, so the test polls the record itself.
        waitUntil("the cancellation", () -> "2".equals(get(waiting, "State")));
        assertEquals("问题已解决沟通解决！", get(waiting, "Remark"));
        // The list refreshes after the cancel, so the new status is awaited rather than read
        // straight away.
        waitUntil("the list again", () -> "已取消".equals(text(row(mine, "兴宁区长堽路6号"), R.id.help_status)));
    }

    /** Refusal: after another account signs in on the phone, the old list's request can't be cancelled. */
    @Test
    public void cancellingSomeoneElsesRequestIsRefused() {
        // next is a third account, used only to take over the session before the cancel is sent.
        String me = newPhone(), helper = newPhone(), next = newPhone();
        JsonObject u = user(me, "abc123"), h = user(helper, "abc123");
        user(next, "abc123");
        JsonObject waiting = help(u, h, "0", "兴宁区长堽路7号");
        View mine = myHelp(signIn(me));
        // mine still shows the first account's list, but the session now belongs to next, so the
        // cancel is sent as someone who does not own the request.
        signIn(next);
        clickText(row(mine, "兴宁区长堽路7号"), "取消求助");
        clickText(dialog(), "确定");
        waitUntil("the refusal", () -> "无权操作该求助".equals(lastToast()));
        // The refused request keeps its State of "0".
        assertEquals("0", get(waiting, "State"));
    }

    /** J16: a push about a request to me opens "求助于我"; the request leads to its place on the map. */
    @Test
    public void requestToMeOpensFromPush() {
        String asker = newPhone(), me = newPhone();
        JsonObject a = user(asker, "abc123", "陈小明"), u = user(me, "abc123");
        JsonObject request = help(a, u, "0", "江南区白沙大道8号");
        signIn(me);
        Context app = RuntimeEnvironment.getApplication();
        // Fakes a running task rooted at HomeActivity, so the push receiver finds the app's home
        // screen in the task list when the notification is opened.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The extras value myRescueToMe selects the 求助于我 page of the urgent-help screen.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"extras\":\"myRescueToMe\"}");
        app.sendBroadcast(push);
        idle();
        // The broadcast only records a start intent; launch builds UrgentHelpActivity from it.
        UrgentHelpActivity urgent = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), UrgentHelpActivity.class);
        // Page index 1 of the pager is the 求助于我 tab.
        assertEquals(1, ((ViewPager) urgent.findViewById(R.id.view_pager_remind)).getCurrentItem());
        View toMe = fragment(urgent, HlepForMeFragment.class).getView();
        waitUntil("the request to me", () -> find(toMe, "江南区白沙大道8号") != null);
        assertEquals("等待救援", text(row(toMe, "江南区白沙大道8号"), R.id.help_status));
        assertEquals("陈小明", text(row(toMe, "江南区白沙大道8号"), R.id.tv_help_name));
        clickText(row(toMe, "江南区白沙大道8号"), "查看地图");
        Intent map = nextIntent(urgent);
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        // help() always seeds Location as 22.79,108.3, and the map intent carries that value as
        // its LatLng extra.
        assertEquals("22.79,108.3", map.getStringExtra("LatLng"));
        // The serialized EmergencyBean carries the seeded Num ("EM" plus the id), which ties it to
        // this request.
        assertEquals(get(request, "Num"), ((EmergencyBean) map.getSerializableExtra("data")).getNum());
    }

    /** J17: the hotlines, then stores nearest first a page at a time; a store's staff, one, then all. */
    @Test
    public void storesPageByPageWithStaff() {
        String me = newPhone();
        user(me, "abc123");
        atPlace("25.3", "110.3");
        // Twelve stores are placed 0.001 further north each from the user's place, so
        // nearest-first order equals name order: 维修店01 at 25.301 comes first and 维修店12 at 25.312
        // last. Only 维修店01 gets staff, three of them.
        for (int i = 1; i <= 12; i++) store(String.format("维修店%02d", i), String.format("%.3f,110.3", 25.3 + i * 0.001), i == 1 ? 3 : 0);
        HomeActivity home = signIn(me);
        // Waits until the server holds the user's place before opening the list, which is expected
        // to be sorted by distance from it.
        waitUntil("my place", () -> "25.3,110.3".equals(get(store().userByPhone(me), "LocationInfo")));
        HelpStoreActivity help = helpStores(home);
        RecyclerView list = help.findViewById(R.id.recyclerView);
        // The first page holds ten stores. Hotline rows are not counted, because stores() keeps
        // only items of type 1.
        waitUntil("the first page", () -> stores(list).size() == 10);
        assertEquals("维修店01", stores(list).get(0));
        assertEquals("维修店10", stores(list).get(9));
        assertTrue(texts(list).contains("138 0000 0000  客服"));
        // Scrolling far past the end triggers loading of the next page.
        list.scrollBy(0, 100_000);
        waitUntil("the next page", () -> stores(list).size() > 10);
        assertEquals(List.of("维修店11", "维修店12"), stores(list).subList(10, 12));
        // The set's size matches the list's size only if paging added no store twice.
        assertEquals(stores(list).size(), new HashSet<>(stores(list)).size());

        // Scrolls back and lets layout settle so the row for 维修店01 is attached again before it is
        // clicked.
        list.scrollToPosition(0);
        idle();
        click(row(list, "维修店01").findViewById(R.id.helpStoreNameTextView));
        StoreInfoActivity info = next(help, StoreInfoActivity.class);
        assertEquals("维修店01", text(info, R.id.storeNameTextView));
        // Registers a package named for Baidu Map, so the popup opened by a map click offers 百度地图
        // as a choice.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        ((MapView) info.findViewById(R.id.storeMapView)).getMap().performMapClick(new LatLng(25.2, 110.1));
        idle();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "百度地图");
        // The marker uses the store's own place (25.301 for 维修店01), not the tapped point
        // 25.2,110.1. The title is the encoded Address that store() builds as 桂林市 plus the name.
        assertTrue(nextIntent(info).getDataString().startsWith("baidumap://map/marker?location=25.301,110.3&title=" + Uri.encode("桂林市维修店01")));
        View staff = info.findViewById(R.id.storeArtificerRecyclerView);
        waitUntil("one of the staff", () -> find(staff, "师傅1") != null);
        // While collapsed, only one of the three staff is shown.
        assertEquals(1, ((RecyclerView) staff).getAdapter().getItemCount());
        click(info, R.id.storeArtificerArrowDown);
        waitUntil("all the staff", () -> find(staff, "师傅3") != null);
        // Once the list is expanded, the toggle reads 收起.
        assertEquals("收起", text(info, R.id.storeArtificerArrowDown));
        click(row(staff, "师傅2").findViewById(R.id.storeBossPhoneTextView));
        // store() gives staff member i the phone 1360000000 followed by i, so 师傅2 has 13600000002.
        assertEquals("13600000002", next(info, CallPrivacyActivity.class).getIntent().getStringExtra("Phone"));

        // refusal: his spare number is empty, a call without a counterpart: the call screen says so and closes
        click(row(staff, "师傅2").findViewById(R.id.storeMenPhoneTextView1));
        CallPrivacyActivity none = next(info, CallPrivacyActivity.class);
        assertEquals("对方的号码不存在", lastToast());
        // Lets the call screen's delayed close run before checking that it is finishing.
        idleFor(1000);
        assertTrue(none.isFinishing());
        // No relay keyed by this user as the first party was created, because no counterpart
        // number was sent.
        synchronized (store()) {
            assertFalse(store().relays.keySet().stream().anyMatch(k -> k.startsWith(me + "|")));
        }
    }

    /** J10: a hotline called from another number: the relay number joins the two and the dialer gets it. */
    @Test
    public void hotlineCalledThroughRelay() {
        String me = newPhone();
        user(me, "abc123");
        HelpStoreActivity help = helpStores(signIn(me));
        RecyclerView list = help.findViewById(R.id.recyclerView);
        // Hotline rows show the number grouped with spaces, followed by 客服.
        waitUntil("the hotlines", () -> find(list, "138 0000 0002  客服") != null);
        click(row(list, "138 0000 0002  客服").findViewById(R.id.helpCallImageView));
        CallPrivacyActivity call = next(help, CallPrivacyActivity.class);
        click(call, R.id.oneKeyEditText);
        assertEquals(View.VISIBLE, call.findViewById(R.id.editTextLinearLayout).getVisibility());
        type(call, R.id.phoneEditText, "137 0000 1234");
        click(call, R.id.oneKeyCallE);
        // The relay number comes back asynchronously, so the dialer start is polled for.
        waitUntil("the dialer", () -> shadowOf(call).peekNextStartedActivity() != null);
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        synchronized (store()) {
            // The relay key is the typed number with spaces removed, then the hotline, joined by a
            // vertical bar.
            assertEquals("tel:" + store().relays.get("13700001234|13800000002"), dial.getDataString());
        }
    }

    /** "我的" page of "紧急求助", once it shows my requests. */
    private static View myHelp(HomeActivity home) {
        // Opens 紧急求助 from home, then takes the view of its HelpFragment, which holds the 我的 list.
        click(home, R.id.urgentHelpLayout);
        View mine = fragment(next(home, UrgentHelpActivity.class), HelpFragment.class).getView();
        waitUntil("my requests", () -> ((RecyclerView) mine.findViewById(R.id.rcView)).getChildCount() > 0);
        return mine;
    }

    /** "发现" → "故障救助". */
    private static HelpStoreActivity helpStores(HomeActivity home) {
        // findEntry reaches the 故障救助 entry; the screen it starts is then picked up with next.
        findEntry(home, R.id.troubleshooting);
        return next(home, HelpStoreActivity.class);
    }

    /** The names of the stores in the list, in order. */
    private static List<String> stores(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only items of type 1 are stores, so hotline rows sharing the adapter are skipped.
        for (StoreInfo s : ((HelpStoreAdapter) list.getAdapter()).getData()) if (s.getItemType() == 1) names.add(s.getStoreName());
        return names;
    }

    /** A help request as the server keeps it, asked at the asker's place. */
    private static JsonObject help(JsonObject from, JsonObject to, String state, String address) {
        JsonObject e = new JsonObject();
        synchronized (store()) {
            // The key/value pairs are flattened into one array. _u and _to link the request to the
            // asker's and helper's UserNum. Location is always 22.79,108.3. The seconds of
            // CreateTime are ids % 60, so id 700001 gives 41.
            String[] kv = {"Id", String.valueOf(++ids), "Num", "EM" + ids, "UserName", from.get("UserName").getAsString(),
                    "UserPhone", from.get("UserPhone").getAsString(), "EType", "0", "Location", "22.79,108.3", "AgencyPhone", "",
                    "SendUser", to.get("UserPhone").getAsString(), "Address", address, "Remark", "", "State", state, "CheckMan", "",
                    "CheckTime", "", "CheckRemark", "", "CreateTime", "2026-01-01 09:00:" + ids % 60, "_u", from.get("UserNum").getAsString(),
                    "_to", to.get("UserNum").getAsString()};
            // Reads the array two entries at a time, as a key followed by its value.
            for (int i = 0; i < kv.length; i += 2) e.addProperty(kv[i], kv[i + 1]);
            // The record is added under the store's lock, the same one the tests hold when reading
            // the store's maps.
            store().emergencies.add(e);
        }
        return e;
    }

    /** A repair store at the place with this many repairmen (师傅1.., phones 1360000000n, no spare phone). */
    private static JsonObject store(String name, String place, int staff) {
        JsonObject s = new JsonObject();
        // The id is taken outside the lock, which is harmless because only test code increments
        // ids.
        String num = "MSW" + (++ids);
        synchronized (store()) {
            String[] kv = {"Id", String.valueOf(ids), "Num", num, "BossName", "黄老板", "BossPhone", "13500000001", "StoreName", name,
                    "StorePhone", "13500000002", "Location", place, "Address", "桂林市" + name, "StorePhotoT", "", "StorePhotoF", "",
                    "BusinessScope", "液压维修", "Remark", "", "CreateMan", "admin", "CreateTime", "2026-01-01 09:00:00"};
            for (int i = 0; i < kv.length; i += 2) s.addProperty(kv[i], kv[i + 1]);
            store().stores.put(num, s);
            // Each staff member takes a further id, so staff Ids and Nums never equal the store's
            // own.
            for (int i = 1; i <= staff; i++) {
                JsonObject m = new JsonObject();
                // SparePhone is empty for every staff member; the refused call in
                // storesPageByPageWithStaff relies on this.
                String[] mv = {"Id", String.valueOf(++ids), "Num", "MMW" + ids, "StoreNum", num, "StoreName", name, "Phone", "1360000000" + i,
                        "Name", "师傅" + i, "SparePhone", "", "Skill", "发动机", "Remark", "", "CreateMan", "admin", "CreateTime", "2026-01-01 09:00:00"};
                for (int j = 0; j < mv.length; j += 2) m.addProperty(mv[j], mv[j + 1]);
                store().storeMen.add(m);
            }
        }
        return s;
    }
}
