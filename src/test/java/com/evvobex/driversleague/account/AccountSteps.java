package com.evvobex.driversleague.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.SplashActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps of the account tests: a restart of the app, logging in to the home screen, SMS codes,
 * and the activities a screen starts for a result.
 */
abstract class AccountSteps extends AppTest {

    /** The user has allowed the camera and storage (asked for by the photo screens). */
    @Before
    public void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The app was started before: its first-run guide and permission notes are done (stored settings). */
    static void startedBefore() {
        AppConfig.setFirstRun(false);
        AppConfig.setFirstPermissionRun(false);
    }

    /** Starts the app again from its launcher (a later start: the splash's skip button, then home). */
    static HomeActivity relaunch() {
        newProcess();
        startedBefore();
        SplashActivity splash = launch(SplashActivity.class);
        click(splash, R.id.jumpBtn);
        return next(splash, HomeActivity.class);
    }

    /** Logs in through the login screen and waits until the app holds the profile. */
    static HomeActivity home(String phone, String password) {
        newProcess();
        startedBefore();
        HomeActivity home = loginAs(phone, password);
        profileLoaded();
        return home;
    }

    /** Waits for the profile the app keeps after login or GetUserInfo (IsVoiceMessage is set last). */
    static void profileLoaded() {
        waitUntil("the profile", () -> AppConfig.isLogin() && AppConfig.getIsVoiceMessage() != null);
    }

    static JsonObject account(String phone) {
        synchronized (store()) {
            return store().userByPhone(phone);
        }
    }

    static String field(String phone, String key) {
        synchronized (store()) {
            return store().userByPhone(phone).get(key).getAsString();
        }
    }

    static boolean hasSession(String phone) {
        synchronized (store()) {
            return store().sessions.containsValue(store().userByPhone(phone).get("UserNum").getAsString());
        }
    }

    /** Clicks the view that asks for a code and returns the code the server sent to the phone. */
    static String sms(Activity a, int sendId, String phone) {
        return sms(a.getWindow().getDecorView(), sendId, phone);
    }

    /** The same in a part of a screen; the app takes the answer by starting its countdown. */
    static String sms(View root, int sendId, String phone) {
        String before = server.lastSmsCode(phone);
        View send = root.findViewById(sendId);
        click(send);
        waitUntil("an SMS code", () -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before) && !send.isEnabled());
        return server.lastSmsCode(phone);
    }

    /** Waits for a toast with this text; later calls wait for a toast shown after it. */
    static void toast(String text) {
        waitUntil("toast " + text, () -> text.equals(lastToast()));
        ShadowToast.reset();
    }

    /** Waits for {@code from} to start an activity for a result. */
    static ShadowActivity.IntentForResult startedForResult(Activity from) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitUntil("an activity started for a result", () -> {
            ShadowActivity.IntentForResult r;
            while ((r = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (r.requestCode >= 0) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
