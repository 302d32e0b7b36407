/*
 * Checks the home screen of a freshly logged-in user against the server store's data. Each test
 * builds its own user through loggedIn, which also waits until the app's saved login holds that
 * phone, so screens opened afterwards belong to that account. Expected values are read from the
 * store under its lock before the screen is checked against them. The update test swaps the
 * store's version record for an edited copy and restores the original in a finally block, so later
 * tests see it unchanged. Private helpers find the visible tab, the newest update dialog, the
 * unread icon's resource and the first clickable view under a slider.
 */
package com.evvobex.driversleague.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.HomeLCFragment;
import com.evvobex.driversleague.home.HomeMsgFragmen;
import com.evvobex.driversleague.home.HomePCFragment;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.contact.NotiActivity;
import com.evvobex.driversleague.home.entertainment.LCMainActivity;
import com.evvobex.driversleague.home.excavator.NeedActivity;
import com.evvobex.driversleague.home.excavator.RentalActivity;
import com.evvobex.driversleague.home.helpstore.HelpStoreActivity;
import com.evvobex.driversleague.home.helpurgent.UrgentHelpActivity;
import com.evvobex.driversleague.home.information.InformationActivity;
import com.evvobex.driversleague.home.login.LoginActivity;
import com.evvobex.driversleague.home.map.DriverMapActivity;
import com.evvobex.driversleague.home.mysetting.MySettingActivity;
import com.evvobex.driversleague.home.mysetting.ScanIdentityActivity;
import com.evvobex.driversleague.home.order.OrderDriverMapActivity;
import com.evvobex.driversleague.home.parts.PartsActivity;
import com.evvobex.driversleague.home.personalcenter.AgreementActivity;
import com.evvobex.driversleague.home.personalcenter.PersonalCenterActivity;
import com.evvobex.driversleague.home.trailer.TraileActivity;
import com.evvobex.driversleague.home.transfer.TransferActivity;
import com.evvobex.driversleague.litepal.MessageInfo;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen (jobs-core J3–J5, J7; jobs-orders J19, J21): the dashboard filled from the
 * server, every tile, tab and Find-menu entry, the operating manual and the update check.
 */
public class HomeTest extends AppTest {

    @Test
    public void dashboardShowsTheServersNoticesBannersAndUnreadMark() {
        // The expected notices are the store's news with NType "0", each as head and body joined
        // by ": "; the wait checks only the first.
        List<String> notices = new ArrayList<>();
        String link = null;
        synchronized (store()) {
            for (JsonObject n : store().news) {
                if ("0".equals(n.get("NType").getAsString())) notices.add(n.get("NewsHead").getAsString() + ": " + n.get("NewsBody").getAsString());
            }
            // The loop keeps overwriting link, so with several banners of Type "0" the expected
            // link is the last one's LinkURL.
            for (JsonObject b : store().banners) {
                if ("0".equals(b.get("Type").getAsString())) link = b.get("LinkURL").getAsString();
            }
        }
        // Deleting all saved chat messages first leaves nothing unread from an earlier test, so
        // the icon must start unmarked.
        LitePal.deleteAll(MessageInfo.class);
        HomeActivity home = loggedIn();
        waitUntil("the notices", () -> text(home, R.id.notificationTextView).contains(notices.get(0)));
        // The head icon is compared by the drawable resource it was created from, read through the
        // Robolectric shadow.
        assertEquals(R.drawable.home_head, shadowOf(((ImageView) home.findViewById(R.id.headIcon)).getDrawable()).getCreatedFromResId());
        waitUntil("no unread mark", () -> unreadIcon(home) == R.drawable.news);

        // a slide opens its link
        click(clickable(home.findViewById(R.id.homeSliderLayout)));
        // The slide must open an AgreementActivity carrying the banner's link as its "url" extra.
        AgreementActivity page = next(home, AgreementActivity.class);
        assertEquals(link, page.getIntent().getStringExtra("url"));

        // a chat message arrives unread: the message icon is marked
        MessageInfo message = new MessageInfo();
        message.setFromJID("friend@chat.example");
        message.setToJID("me@chat.example");
        message.setBody("在吗");
        // The message is saved through LitePal and then posted on EventBus; after that the icon
        // must switch to new_news.
        message.save();
        EventBus.getDefault().post(message);
        waitUntil("the unread mark", () -> unreadIcon(home) == R.drawable.new_news);
    }

    @Test
    public void loggedOutTilesAndTabsAskForLogin() {
        // Sticky events left from earlier tests are removed so none reaches the home screen
        // started here.
        EventBus.getDefault().removeAllStickyEvents();
        AppConfig.loginOut();
        waitUntil("logged out", () -> !AppConfig.isLogin());
        // First run is switched off so this launch runs as a later start while logged out.
        AppConfig.setFirstRun(false);
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.mySettingsLayout);
        next(home, LoginActivity.class);
        // The settings tile must send a logged-out user to LoginActivity, and the last toast must
        // be exactly this text.
        assertEquals("一键登录失败切换到其他登录方式", lastToast());
        click(home, R.id.myRadioButton);
        next(home, LoginActivity.class);
        // The My tab also leads to login, so its personal-centre fragment must not be the one
        // shown.
        assertFalse(fragment(home) instanceof HomePCFragment);
    }

    @Test
    public void everyTileTabAndFindEntryOpensItsScreen() {
        HomeActivity home = loggedIn();
        // Each row pairs a clicked view id with the Activity class it must start; all are tried in
        // order on the same home screen.
        Object[][] tiles = {{R.id.urgentHelpLayout, UrgentHelpActivity.class}, {R.id.headIcon, PersonalCenterActivity.class},
                {R.id.tv_right, NotiActivity.class}, {R.id.accessoriesStoreLayout, PartsActivity.class},
                {R.id.nearbyQuipmentLayout, DriverMapActivity.class}, {R.id.informationExpressLayout, InformationActivity.class},
                {R.id.lifeCircleLayout, LCMainActivity.class}, {R.id.mySettingsLayout, MySettingActivity.class},
                {R.id.createWorkOrderLayout, OrderDriverMapActivity.class}, {R.id.equipmentTransferLayout, TransferActivity.class},
                {R.id.excavatorRentalLayout, RentalActivity.class}, {R.id.rentForExcavatorLayout, NeedActivity.class},
                {R.id.trailerLayout, TraileActivity.class}};
        for (Object[] tile : tiles) {
            // The casts hold because each row is an Integer id followed by a Class.
            click(home, (Integer) tile[0]);
            next(home, (Class<? extends Activity>) tile[1]);
        }
        click(home, R.id.easilyOrderReceiving);
        // Easy-order receiving opens a dialog rather than a screen; its cancel image identifies
        // it.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.cancelImageView));
        click(home, R.id.orderReceiving);
        assertEquals(View.VISIBLE, home.findViewById(R.id.switchLinearLayout).getVisibility());
        // The agency phone arrives after login, so the test waits for it before the
        // customer-service tile, whose call screen must carry it as the "Phone" extra.
        waitUntil("the local agency", () -> !AppConfig.getAgencyPhone().isEmpty());
        click(home, R.id.customerServiceLayout);
        assertEquals(AppConfig.getAgencyPhone(), next(home, CallPrivacyActivity.class).getIntent().getStringExtra("Phone"));

        // Each tab click must leave that fragment class shown in the content frame; the home tab
        // comes last, putting the screen back where it started.
        Object[][] tabs = {{R.id.instantMessagingRadioButton, HomeMsgFragmen.class}, {R.id.entertainmentRadioButton, HomeLCFragment.class},
                {R.id.myRadioButton, HomePCFragment.class}, {R.id.homePageRadioButton, com.evvobex.driversleague.home.HomeFragment.class}};
        for (Object[] tab : tabs) {
            click(home, (Integer) tab[0]);
            assertEquals(tab[1], fragment(home).getClass());
        }

        // Find: the service calls from the server, the work order and the real-name screens
        String serviceCall;
        synchronized (store()) {
            // The expected service call is the body of the first news with NType "3";
            // findFirst().get() throws if the store holds none.
            serviceCall = store().news.stream().filter(n -> "3".equals(n.get("NType").getAsString())).findFirst().get().get("NewsBody").getAsString();
        }
        findEntry(home, R.id.troubleshooting);
        HelpStoreActivity help = next(home, HelpStoreActivity.class);
        // The number is compared after EvvobexUtils.applyPhone, as the screen shows it; joining
        // all texts with "|" lets one contains check search the whole window.
        waitUntil("the service calls", () -> String.join("|", texts(help.getWindow().getDecorView())).contains(EvvobexUtils.applyPhone(serviceCall)));
        findEntry(home, R.id.createWorkOrder);
        next(home, OrderDriverMapActivity.class);
        findEntry(home, R.id.masterJoinIn);
        next(home, ScanIdentityActivity.class);
    }

    @Test
    public void manualIsDownloadedAndOpenedAsPdf() throws Exception {
        HomeActivity home = loggedIn();
        // a download that fails (here its file cannot be written) leaves no loading dialog up
        File blocked = new File(AppConfig.getFileDir(), "APP使用手册.pdf.tmp");
        assertTrue(blocked.mkdirs());
        findEntry(home, R.id.instructions);
        // After the failed download no loading dialog may stay up and no viewer may be started.
        waitUntil("the loading dialog closed", () -> !home.isShowing());
        assertNull(nextIntent(home));

        findEntry(home, R.id.instructions);
        Intent[] view = new Intent[1];
        // The lambda stores what it sees in a one-element array because captured locals must be
        // effectively final.
        waitUntil("the PDF viewer", () -> (view[0] = nextIntent(home)) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        // The PDF is handed out through the app's FileProvider with read permission granted, so a
        // viewer in another app can open it.
        assertEquals("com.evvobex.driversleague.fileprovider", view[0].getData().getAuthority());
        assertTrue((view[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File pdf = new File(AppConfig.getFileDir(), "APP使用手册.pdf");
        // The downloaded bytes must equal the server's manual file exactly.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/manual.pdf")), Files.readAllBytes(pdf.toPath()));
    }

    @Test
    public void newerVersionAsksToUpdateForcedOrNot() {
        JsonObject old;
        synchronized (store()) {
            old = store().version;
            // A deep copy is edited so the original record stays untouched for the finally block
            // to put back.
            store().version = old.deepCopy();
            // The test expects 1.10.0 to be newer than the app, and ForceUpdate "1" makes the
            // update forced.
            store().version.addProperty("Version", "1.10.0");
            store().version.addProperty("ForceUpdate", "1");
        }
        try {
            HomeActivity home = loggedIn();
            waitUntil("the update dialog", () -> updateDialog() != null);
            Dialog update = updateDialog();
            assertEquals("发现新版本，需要更新后才能继续使用", ((TextView) update.findViewById(R.id.updateMsgTextView)).getText().toString());
            // A forced update hides its cancel button, and back must not close it.
            assertEquals(View.GONE, update.findViewById(R.id.updateCancelButton).getVisibility());
            update.onBackPressed();
            assertTrue("a forced update cannot be closed", update.isShowing());

            click(update.findViewById(R.id.updateOkButton));
            Intent[] install = new Intent[1];
            waitUntil("the installer", () -> (install[0] = nextIntent(home)) != null);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertTrue(new File(AppConfig.getFileDir(), "driversleague.apk").length() > 0);
            // The forced dialog stays up even after the installer intent is started.
            assertTrue(update.isShowing());

            synchronized (store()) {
                // The second start sees the same version as optional.
                store().version.addProperty("ForceUpdate", "0");
            }
            HomeActivity again = launch(HomeActivity.class);
            // The forced dialog is still among the shown ones, so this waits until the newest
            // update dialog is a different one.
            waitUntil("the second dialog", () -> updateDialog() != update);
            Dialog optional = updateDialog();
            click(optional.findViewById(R.id.updateCancelButton));
            assertFalse(optional.isShowing());
            // Cancelling the optional update closes it and starts no installer.
            assertNull(nextIntent(again));
        } finally {
            // Runs even when an assertion fails, so later tests get the original version record.
            synchronized (store()) {
                store().version = old;
            }
        }
    }

    /** A new user logged in through the login screen, on the home screen it opens. */
    private static HomeActivity loggedIn() {
        // A fresh phone per call keeps each test's user apart from the others.
        String phone = newPhone();
        user(phone, "abc123");
        HomeActivity home = loginAs(phone, "abc123");
        // Reaching the home screen is not enough; the app's saved login must hold this phone
        // before the test goes on.
        waitUntil("the user's info", () -> AppConfig.isLogin() && phone.equals(AppConfig.getPhone()));
        return home;
    }

    /** The tab shown in the home screen's content frame. */
    private static Fragment fragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The visible tab is the fragment in contentFrameLayout that is not hidden; null when
            // none matches.
            if (f.getId() == R.id.contentFrameLayout && !f.isHidden()) return f;
        }
        return null;
    }

    /** The newest update dialog shown. */
    private static Dialog updateDialog() {
        // Scans from the end so the newest match wins; the test is only for updateOkButton, not
        // whether the dialog still shows.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.updateOkButton) != null) return shown.get(i);
        }
        return null;
    }

    private static int unreadIcon(HomeActivity home) {
        // Index 0 of getCompoundDrawables is the left drawable; the resource it was created from
        // tells news from new_news.
        return shadowOf(((TextView) home.findViewById(R.id.tv_right)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** The first view under root that reacts to a click. */
    private static View clickable(View root) {
        // A view is checked before its children, so a clickable parent wins; the search is
        // depth-first and returns null if no view has a click listener.
        if (root.hasOnClickListeners()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
