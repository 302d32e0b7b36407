package com.evvobex.driversleague.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.pay.RecharResultActivity;
import com.evvobex.driversleague.home.pay.RechargeActivity;
import com.evvobex.driversleague.home.personalcenter.PersonalCenterActivity;
import com.evvobex.driversleague.home.personalcenter.WalletActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet (jobs-core J22, J25–J28): balance and records, withdrawal, recharge, bound accounts
 * and paying a work order, against the stand-in server; WeChat is not installed and Alipay can't
 * reach its service, so their payments stay unpaid unless the test confirms them on the server.
 */
public class WalletTest extends AppTest {

    private static final String PAY_PWD = "123456";

    @Test
    public void withdrawalToWeChatMovesMoneyAndShowsInTheWallet() {
        JsonObject me = member("100");
        bind(me, "WeChat", "oWX" + field(me, "UserNum"));
        WalletActivity wallet = wallet(me);
        assertEquals("¥100.0", text(wallet, R.id.tv_wallet));

        click(wallet, R.id.le_tx);
        RechargeActivity withdraw = next(wallet, RechargeActivity.class);
        assertEquals("提现金额(元)", text(withdraw, R.id.titleHinTextView));
        type(withdraw, R.id.et_input_account, "30");
        click(withdraw, R.id.btn_ok);
        payPassword(PAY_PWD);
        RecharResultActivity result = next(withdraw, RecharResultActivity.class);
        assertTrue(texts(result.findViewById(R.id.rl_sucs_id)).contains("¥30.00"));
        assertEquals("70.00", field(me, "Money"));

        wallet = wallet(me);
        assertEquals("¥70.0", text(wallet, R.id.tv_wallet));
        assertTrue(texts(wallet.findViewById(R.id.rcView)).contains("-30.0"));
        click(wallet, R.id.textView12);
        assertEquals(java.util.Arrays.asList(), texts(wallet.findViewById(R.id.rcView)));
    }

    // --- steps ---

    /** A registered user with a balance and a pay password, logged in through the login screen. */
    private static JsonObject member(String money) {
        String phone = newPhone();
        JsonObject me = user(phone, "abc123");
        synchronized (store()) {
            me.addProperty("Money", money);
            store().setPassword(me, "PayPassWord", PAY_PWD);
        }
        return me;
    }

    /** The account the server holds as bound for the user ("WeChat" or "AliPay"), as after an earlier bind. */
    private static void bind(JsonObject me, String which, String account) {
        synchronized (store()) {
            me.addProperty(which + "Bind", "1");
            me.addProperty("WeChat".equals(which) ? "WeChatOpenId" : "AliPayAccount", account);
        }
    }

    private static String field(JsonObject o, String key) {
        synchronized (store()) {
            return o.get(key).getAsString();
        }
    }

    /** Logs in and opens the wallet from the personal centre, once it shows the balance. */
    private static WalletActivity wallet(JsonObject me) {
        HomeActivity home = loginAs(field(me, "UserPhone"), "abc123");
        waitUntil("the profile", () -> field(me, "UserNum").equals(AppConfig.getUserNum()));
        click(home, R.id.headIcon);
        PersonalCenterActivity centre = next(home, PersonalCenterActivity.class);
        click(centre, R.id.rl_reduce_list);
        WalletActivity wallet = next(centre, WalletActivity.class);
        waitUntil("the balance", () -> text(wallet, R.id.tv_wallet).startsWith("¥" + Double.parseDouble(field(me, "Money"))));
        return wallet;
    }

    /** Types the pay password into the dialog the screen shows. */
    private static void payPassword(String pwd) {
        waitUntil("the pay password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(com.dm.library.R.id.dm_pwd_edit)).setText(pwd);
    }
}
