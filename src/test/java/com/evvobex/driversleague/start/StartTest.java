/*
 * Follows the app's first and later starts from the splash screen, using Robolectric shadows to
 * advance time and to read requested permissions, started intents and shown dialogs. The consent
 * dialog is found by its agreement link; accepting it requests permissions and, with notifications
 * switched off beforehand, brings a prompt whose answer lets the start go on to the guide. The
 * skip test turns real view animations on for its steps and off in a finally block, as the setting
 * is static. Its three launches rely on flags saved by the earlier ones, so they must run in that
 * order.
 */
package com.evvobex.driversleague.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.GuideActivity;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.SplashActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.personalcenter.AgreementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/**
 * The app's start (jobs-core J1, J2): the splash timer or its skip button, the privacy dialog on
 * first run with its two agreement pages, the permission request, the notification prompt, the
 * guide, and a second start that goes straight to the home screen.
 */
public class StartTest extends AppTest {

    @Test
    public void firstStartAsksConsentPermissionsAndNotificationsThenGuide() {
        // Notifications are turned off on the shadow so the app must show its notification prompt
        // after consent.
        NotificationManager nm = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        SplashActivity splash = launch(SplashActivity.class);
        // Four seconds of idle time let the splash timer run out, after which the consent dialog
        // must be up.
        idleFor(4000);
        Dialog consent = consent();
        assertTrue(texts(consent.getWindow().getDecorView()).contains("《用户协议》"));

        click(consent.findViewById(R.id.agreementTextView));
        // Each link opens an AgreementActivity; the check reads its title and the URL its WebView
        // last loaded.
        assertAgreement(next(splash, AgreementActivity.class), "用户协议", "https://api.app-host.example:6443/Home/UserPrivacy");
        click(consent.findViewById(R.id.privacyTextView));
        assertAgreement(next(splash, AgreementActivity.class), "隐私政策", "https://api.app-host.example:6443/Home/PrivacyList");

        click(consent.findViewById(R.id.okTextView));
        assertFalse(consent.isShowing());
        // Accepting clears the first-permission flag; refusing leaves it set, as the skip test
        // checks.
        assertFalse(AppConfig.isFirstPermissionRun());
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // assertArrayEquals also checks the order of the requested permissions.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // notifications are off: the prompt offers the system settings, and the start goes on after them
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("通知设置"));
        // The positive button must start the app notification settings for this package for a
        // result; feeding RESULT_OK back lets the start continue.
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.intent.getAction());
        assertEquals(splash.getPackageName(), settings.intent.getStringExtra("android.provider.extra.APP_PACKAGE"));
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_OK, null);

        GuideActivity guide = next(splash, GuideActivity.class);
        // The splash finishes once it has opened the guide; the guide's button then leads home and
        // clears the first-run flag.
        assertTrue(splash.isFinishing());
        click(guide, R.id.guideStartButton);
        next(guide, HomeActivity.class);
        assertFalse(AppConfig.isFirstRun());
    }

    @Test
    public void notificationPromptClosedWithBackStillLeadsToTheGuide() {
        NotificationManager nm = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        SplashActivity splash = launch(SplashActivity.class);
        idleFor(4000);
        click(consent().findViewById(R.id.okTextView));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("通知设置"));
        // Back closes the prompt without opening settings, and the start must still reach the
        // guide.
        prompt.onBackPressed();
        next(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipShortensTheTimerAndASecondStartGoesStraightHome() {
        // Robolectric draws no frames, so with real view animations the 4 s timer stands still
        ShadowView.setUseRealViewAnimations(true);
        try {
            skipThroughStarts();
        } finally {
            // Reset even if a step fails, since the static setting would otherwise carry over to
            // later tests.
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    private static void skipThroughStarts() {
        // first start, skipped: the privacy dialog still comes first; refusing it closes the app
        SplashActivity splash = launch(SplashActivity.class);
        // Right after launch the timer has not run out, so no consent dialog is up yet.
        assertNull(consent());
        click(splash, R.id.jumpBtn);
        // Refusing finishes the splash without starting anything and keeps the first-permission
        // flag set, so the next start asks again.
        click(consent().findViewById(R.id.cancelTextView));
        assertTrue(splash.isFinishing());
        assertNull(nextIntent(splash));
        assertTrue(AppConfig.isFirstPermissionRun());

        // started again: agree, then the guide leads home
        splash = launch(SplashActivity.class);
        // Nothing was accepted before, so this launch shows the consent dialog again.
        click(splash, R.id.jumpBtn);
        click(consent().findViewById(R.id.okTextView));
        GuideActivity guide = next(splash, GuideActivity.class);
        click(guide, R.id.guideStartButton);
        next(guide, HomeActivity.class);

        // a later start: no dialog, no guide
        splash = launch(SplashActivity.class);
        // With consent given and the guide seen, skipping must go straight to HomeActivity with no
        // dialog.
        click(splash, R.id.jumpBtn);
        assertNull(consent());
        next(splash, HomeActivity.class);
    }

    /** The privacy dialog, while it is up. */
    private static Dialog consent() {
        // A dialog counts only while it is showing and only if it holds the agreement link.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.agreementTextView) != null) return d;
        }
        return null;
    }

    private static void assertAgreement(AgreementActivity page, String title, String url) {
        assertEquals(title, text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.agreementWebView);
        // The URL is read from the WebView's shadow, which records the last one loaded.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
