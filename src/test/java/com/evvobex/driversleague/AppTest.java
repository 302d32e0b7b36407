package com.evvobex.driversleague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.internal.InternalRequestOperation;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.common.EvvobexThreadPool;
import com.evvobex.driversleague.common.NotiDataUtil;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.contact.NotiFragment;
import com.evvobex.driversleague.home.login.LoginActivity;
import com.evvobex.driversleague.home.map.DriverInfoFragment;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.pay.wxchat.WXChatUtil;
import com.evvobex.driversleague.oss.OssClient;
import com.evvobex.driversleague.oss.OssDown;
import com.evvobex.driversleague.utils.RSAUtils;
import com.evvobex.driversleague.xmpp.XmppConnection;
import com.google.gson.JsonObject;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import backend.BackendServer;
import backend.Store;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Base of the app's tests: the stand-in backend runs in this JVM, and the helpers drive the app's
 * own screens the way a user does (start a screen, type, click, wait for the server's answer).
 */
@RunWith(AppTest.Runner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    /**
     * Loads the stand-in servers (and Gson, whose objects tests and servers share) outside
     * Robolectric's sandboxes, so that one backend serves every test of the JVM, whatever sandbox
     * a test class runs in.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("backend")
                    .doNotAcquirePackage("com.google.gson")
                    .build();
        }
    }

    /** The screens that launch started in this test, by the controller that runs them. */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000) * 1000);

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        // as on a device, HTTPS checks the host name (the JVM's default verifier, which the OSS SDK asks, refuses every host)
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
    }

    /**
     * Each test is a new start of the app: what the last one left running is ended, and the statics
     * a new process would not have are dropped (Robolectric keeps the classes loaded from one test
     * to the next).
     */
    @Before
    public void freshProcess() {
        newProcess();
    }

    /** The test's app process ends: its requests, chat connection with its timers, and pools stop. */
    @After
    public void endProcess() {
        endWork();
        controllers.clear();
    }

    /** What a new start of the app has in memory (also a restart within a test; stored settings and files stay). */
    protected static void newProcess() {
        endWork();
        try {
            setStatic(EventBus.class, "defaultInstance", null);
            setStatic(AppConfig.class, "isLogin", false);
            setStatic(AppConfig.class, "xmppLogin", false);
            setStatic(AppConfig.class, "simPhone", null);
            setStatic(AppConfig.class, "IsVoiceMessage", null);
            setStatic(AppConfig.class, "agencyNum", null);
            setStatic(AppConfig.class, "agencyPhone", null);
            AppConfig.updateLatLng = new LatLng(22.855337, 108.281117);
            AppConfig.updateAddress = "南宁市";
            RSAUtils.setPublicKey("");
            setStatic(NotiDataUtil.class, "isUpdate", true);
            ((Set<?>) getStatic(NotiFragment.class, "sDeleted")).clear();
            setStatic(EvvobexLocation.class, "sLatLng", new LatLng(21, 101));
            setStatic(EvvobexLocation.class, "sPoiInfo", new PoiInfo());
            setStatic(EvvobexLocation.class, "currentRadius", 0f);
            setStatic(EvvobexLocation.class, "currentDirection", 0);
            // the OSS client holds the last application; its download guard the last app's files
            setStatic(OssClient.class, "mOssClient", null);
            ((Map<?, ?>) getStatic(OssDown.class, "downHashMap")).clear();
            ((Map<?, ?>) getStatic(OssDown.class, "waiting")).clear();
            setStatic(DriverInfoFragment.class, "sInstance", null);
            setStatic(WXChatUtil.class, "sWXChatUtil", null);
            setStatic(PhoneNumberAuthHelper.class, "sInstance", null);
            // an answer a test set up for the Alipay app and did not use
            setStatic(PayTask.class, "next", null);
            setStatic(AuthTask.class, "next", null);
            ((Map<?, ?>) getStatic(FileProvider.class, "sCache")).clear();
            // ButterKnife takes clicks again only when its posted re-enable runs, which a test's end may drop
            setStatic(DebouncingOnClickListener.class, "enabled", true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stops the app's background work: requests out (their answers are dropped), the chat
     * connection at once (a clean close waits for the server) with its connect timer and
     * reconnecting, and the app's thread pools, whose running tasks and event handlers are let end, as
     * are the object storage's downloads (their callbacks post to the views).
     */
    private static void endWork() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        List<ExecutorService> pools = new ArrayList<>();
        try {
            Method timers = Class.forName(XmppConnection.class.getName() + "$ConnectTimer").getDeclaredMethod("cancelAll");
            timers.setAccessible(true);
            timers.invoke(null);
            Object chat = getStatic(XmppConnection.class, "sXmppConnection");
            if (chat != null) {
                XMPPTCPConnection connection = (XMPPTCPConnection) privateField(chat, "mXMPPTCPConnection");
                if (connection != null) {
                    ReconnectionManager.getInstanceFor(connection).disableAutomaticReconnection();
                    if (connection.isConnected()) connection.instantShutdown();
                }
                pools.add((ExecutorService) privateField(chat, "threadPool"));
            }
            setStatic(XmppConnection.class, "sXmppConnection", null);
            pools.add((ExecutorService) getStatic(EvvobexThreadPool.class, "threadPool"));
            setStatic(EvvobexThreadPool.class, "threadPool", null);
            ThreadPoolExecutor events = (ThreadPoolExecutor) getStatic(EventBusBuilder.class, "DEFAULT_EXECUTOR_SERVICE");
            ThreadPoolExecutor storage = (ThreadPoolExecutor) getStatic(InternalRequestOperation.class, "executorServiceDefault");
            for (ExecutorService pool : pools) if (pool != null) pool.shutdownNow();
            waitUntil("the app's background work to end", () -> calls.runningCallsCount() == 0 && events.getActiveCount() == 0 && storage.getActiveCount() == 0
                    && pools.stream().allMatch(pool -> pool == null || pool.isTerminated()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An object's own state that shows nothing (e.g. a record a screen has looked up). */
    protected static Object privateField(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object getStatic(Class<?> cls, String name) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static Store store() {
        return server.store();
    }

    /** A member of a server record (read under the store's lock). */
    protected static String get(JsonObject record, String key) {
        synchronized (store()) {
            return record.get(key).getAsString();
        }
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /** Runs the main looper until the condition holds, letting the app's network threads answer. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the main looper has due now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pass the screens' guard against a second tap on one view within 800 ms (wall clock). */
    protected static void afterTapGuard() {
        long until = System.currentTimeMillis() + 850;
        waitUntil("the tap guard", () -> System.currentTimeMillis() >= until);
    }

    /** Lets the app's clock run (timers, animations, delayed posts). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until every request the app has sent is answered and the answers are handled (the screen has loaded). */
    protected static void settled() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil("the app's requests", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Starts the screen and waits until it has loaded (as behind its loading dialog, a user waits for it). */
    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(null, cls);
    }

    protected static <T extends Activity> T launch(Intent intent, Class<T> cls) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        settled();
        return controller.get();
    }

    /** The screen as the system builds it again from its saved state, after dropping it meanwhile. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T rebuilt(T a) {
        ActivityController<?> controller = controllers.get(a);
        T again = (T) controller.recreate().get();
        controllers.put(again, controller);
        settled();
        return again;
    }

    /** The view of the pager's page at this position that a rebuilt screen got back from the system. */
    protected static View restoredPage(FragmentActivity a, int position) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /** Waits until {@code from} starts an activity of the given class, and starts it the way the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        return launch(started(from, cls), cls);
    }

    /** Waits until {@code from} starts an activity of the given class; its intent. */
    protected static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitUntil(cls.getSimpleName() + " to be started", () -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Hands the result the finished child set back to the screen that asked for it, as the system does. */
    protected static void returnResult(Activity asker, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(asker).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The intent of the next activity {@code from} starts, whatever it is (null when none). */
    protected static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        click(v);
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    /** A second click on a view, after the screens' tap guard. */
    protected static void clickAgain(Activity a, int id) {
        clickAgain(a.findViewById(id));
    }

    protected static void clickAgain(View v) {
        afterTapGuard();
        click(v);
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

    protected static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first visible text view under {@code v} showing exactly {@code text} (null when none). */
    protected static View find(View v, String text) {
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

    /** "发现" on the home screen, then the entry of its menu. */
    protected static void findEntry(HomeActivity home, int id) {
        click(home, R.id.findRadioButton);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        click(windows.get(windows.size() - 1).findViewById(id));
    }

    /** The fragment of this class the screen holds. */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The list row holding the view. */
    protected static View row(View inside) {
        View v = inside;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The list row showing this text. */
    protected static View row(View list, String text) {
        View v = find(list, text);
        assertNotNull("no row shows " + text + " in " + texts(list), v);
        return row(v);
    }

    /** The view of the dialog shown last. */
    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** Confirms the dialog the screen shows (ConfirmDialog / TipsDialog). */
    protected static void confirm() {
        click(dialog().findViewById(R.id.btn_confirm));
    }

    /** Types the pay password into the dialog the screen shows. */
    protected static void payPassword(String password) {
        waitUntil("the pay password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        type(dialog(), com.dm.library.R.id.dm_pwd_edit, password);
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        return p.getContentView();
    }

    /** The camera answers the screen's capture request: a 1600x1200 JPEG written where the app asked, and OK. */
    protected static void takePhoto(Activity a, ShadowActivity.IntentForResult capture) throws IOException {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = a.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idleFor(10);
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** A user the server already holds (registered through the server's own register call). */
    protected static JsonObject user(String phone, String password) {
        synchronized (store()) {
            return store().newUser(phone, password);
        }
    }

    /**
     * Logs in through the login screen as a user does, and returns the home screen the app opens
     * after it, once it has loaded (the welcome of the local agency shown); the app's first-run
     * flags are set as after an earlier start.
     */
    protected static HomeActivity loginAs(String phone, String password) {
        AppConfig.setFirstRun(false);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_input_account, phone);
        type(login, R.id.et_input_password, password);
        click(login, R.id.btn_login);
        return next(login, HomeActivity.class);
    }
}
