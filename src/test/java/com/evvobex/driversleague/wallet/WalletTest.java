/*
 * Runs wallet flows end to end: each test makes a user directly in the server's store with a
 * balance and a pay password, logs in through the app, acts on its screens and then reads the
 * store back for money and records. Store records are read and written under the store's lock.
 * PayTask.answerNext and AuthTask.answerNext give the next Alipay call an answer, and
 * server.markPaid plays the provider's notice, so a test can tell what the app is told from what
 * the server records. lastRecord and lastOrder scan the store in iteration order and keep the last
 * match for the user's phone.
 */
package com.evvobex.driversleague.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.model.RechargeInfo;
import com.evvobex.driversleague.home.mysetting.MySettingActivity;
import com.evvobex.driversleague.home.pay.PayOrderActivity;
import com.evvobex.driversleague.home.pay.PayResultActivity;
import com.evvobex.driversleague.home.pay.RecharResultActivity;
import com.evvobex.driversleague.home.pay.RechargeActivity;
import com.evvobex.driversleague.home.personalcenter.PersonalCenterActivity;
import com.evvobex.driversleague.home.personalcenter.WalletActivity;
import com.dm.library.http.JsonResult;
import com.evvobex.driversleague.home.model.SubmitOrder;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The wallet (jobs-core J22, J25–J28): balance and records, withdrawal, recharge, bound accounts
 * and paying a work order, against the stand-in server. WeChat is not installed and Alipay can't
 * reach its service, so their payments stay unpaid; only the test's markPaid (the provider's
 * notice to the server) makes one paid.
 */
public class WalletTest extends AppTest {

    /**
     * Set as every member's pay password; tests type it, or a different one, into the password
     * prompt.
     */
    private static final String PAY_PWD = "123456";

    @Test
    public void withdrawalToWeChatMovesMoneyAndShowsInTheWallet() {
        JsonObject me = member("100");
        // The bound open id is built from the user's number, so each user gets a distinct one.
        bind(me, "WeChat", "oWX" + get(me, "UserNum"));
        WalletActivity wallet = wallet(me);
        // The balance shows as "¥" plus the double's text, so 100 shows as ¥100.0.
        assertEquals("¥100.0", text(wallet, R.id.tv_wallet));

        RechargeActivity withdraw = open(wallet, R.id.le_tx);
        assertEquals("提现", text(withdraw, R.id.tv_title));
        type(withdraw, R.id.et_input_account, "30");
        click(withdraw, R.id.btn_ok);
        payPassword(PAY_PWD);
        RecharResultActivity result = next(withdraw, RecharResultActivity.class);
        assertTrue(texts(result.findViewById(R.id.rl_sucs_id)).contains("¥30.00"));
        // Withdrawing 30 from 100 leaves 70 on the server right away.
        assertEquals(70, money(me), 0.001);

        refresh(wallet, "¥70.0");
        // Cell 1 of the rows is dropped before comparing, so the check ignores it; the first tab
        // shows type, signed amount and balance after, the second the withdrawal's own texts.
        assertEquals(Arrays.asList("提现", "-30.0", "70.0"), without(texts(wallet.findViewById(R.id.rcView)), 1));
        click(wallet, R.id.textView12);
        assertEquals(Arrays.asList("微信提现", "30.0", "审核中"), without(texts(wallet.findViewById(R.id.rcView)), 1));
    }

    @Test
    public void withdrawalToAlipayIsRefusedForAWrongPasswordOrAboveTheBalance() {
        JsonObject me = member("50");
        bind(me, "AliPay", "2088000000000001");
        WalletActivity wallet = wallet(me);
        RechargeActivity withdraw = open(wallet, R.id.le_tx);
        click(withdraw, R.id.ll_Alipay);
        type(withdraw, R.id.et_input_account, "80");
        click(withdraw, R.id.btn_ok);
        payPassword(PAY_PWD);
        // 80 is above the balance of 50, so the server refuses it even with the right password.
        waitUntil("the refusal", () -> "余额不足".equals(lastToast()));

        type(withdraw, R.id.et_input_account, "20");
        clickAgain(withdraw, R.id.btn_ok);
        payPassword("654321");
        waitUntil("the refusal", () -> "支付密码错误".equals(lastToast()));
        // The wrong password must leave the balance at 50; the right one then moves 20, leaving
        // 30.
        assertEquals(50, money(me), 0.001);

        clickAgain(withdraw, R.id.btn_ok);
        payPassword(PAY_PWD);
        next(withdraw, RecharResultActivity.class);
        assertEquals(30, money(me), 0.001);
        JsonObject record = lastRecord(me);
        // A withdrawal record has RechargeType "0" and a remark naming the bound account it went
        // to.
        assertEquals("0", get(record, "RechargeType"));
        assertEquals("提现至2088000000000001", get(record, "Remark"));
    }

    @Test
    public void rechargeStaysUnpaidUntilTheProviderConfirmsItToTheServer() {
        JsonObject me = member("0");
        WalletActivity wallet = wallet(me);
        RechargeActivity recharge = open(wallet, R.id.le_cz);
        assertEquals("充值", text(recharge, R.id.tv_title));
        type(recharge, R.id.et_input_account, "20");
        click(recharge, R.id.btn_ok);
        // With no WeChat installed the default method fails at once, yet a recharge record already
        // exists in State "0".
        waitUntil("WeChat's answer", () -> "未安装微信或微信版本过低".equals(lastToast()));
        assertEquals("0", get(lastRecord(me), "State"));

        click(recharge, R.id.ll_Alipay);
        clickAgain(recharge, R.id.btn_ok);
        waitUntil("Alipay's answer", () -> "网络连接出错".equals(lastToast()));

        // the Alipay app says the user paid: the result screen still asks the server, which has no word from Alipay
        PayTask.answerNext("9000", "");
        clickAgain(recharge, R.id.btn_ok);
        RecharResultActivity result = next(recharge, RecharResultActivity.class);
        // The amount shows in the failure panel because the server still holds the recharge as
        // unpaid, and the money stays 0.
        waitUntil("the server's answer", () -> texts(result.findViewById(R.id.rl_fail_id)).contains("¥20.00"));
        assertEquals(0, money(me), 0.001);

        RechargeInfo paying = (RechargeInfo) result.getIntent().getExtras().getSerializable("RechargeInfo");
        // markPaid must find the recharge number taken from the result screen's extra; after it a
        // reload shows 20 and the first row is the recharge.
        assertTrue(server.markPaid(paying.getRechargeNum()));
        refresh(wallet, "¥20.0");
        assertEquals("充值", texts(wallet.findViewById(R.id.rcView)).get(0));
    }

    @Test
    public void aRechargeOfJustAPointIsRefusedAndNotSent() {
        RechargeActivity recharge = open(wallet(member("0")), R.id.le_cz);
        // A lone point is not an amount; comparing the dialog count before and after shows no
        // request's loading dialog opened.
        type(recharge, R.id.et_input_account, ".");
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(recharge, R.id.btn_ok);
        settled();
        assertEquals("请输入正确的金额", lastToast());
        assertEquals("no request's loading dialog", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void weChatAndAlipayAccountsAreBoundAndUnbound() {
        JsonObject me = member("0");
        bind(me, "WeChat", "oWX" + get(me, "UserNum"));
        HomeActivity home = home(me);
        click(home, R.id.mySettingsLayout);
        MySettingActivity settings = next(home, MySettingActivity.class);
        // Shown as bound because of bind() above, before any action in the app.
        assertEquals("已绑定", text(settings, R.id.tv_wx));
        click(settings, R.id.ll_wx);
        // Unbinding asks for confirmation first; confirming sets WeChatBind to "0" on the server.
        confirm();
        waitUntil("the unbinding", () -> "未绑定".equals(text(settings, R.id.tv_wx)));
        assertEquals("0", get(me, "WeChatBind"));
        // Binding WeChat again fails at once because it is not installed.
        clickAgain(settings, R.id.ll_wx);
        waitUntil("WeChat's answer", () -> "未安装微信或微信版本过低".equals(lastToast()));

        click(settings, R.id.ll_ali);
        // Without a prepared answer the Alipay bind fails; with result code 9000 and a user id the
        // server stores that id as AliPayAccount.
        waitUntil("Alipay's answer", () -> "网络连接出错".equals(lastToast()));
        AuthTask.answerNext("9000", "success=true&result_code=200&auth_code=A1&user_id=2088000000000002");
        clickAgain(settings, R.id.ll_ali);
        waitUntil("the binding", () -> "已绑定".equals(text(settings, R.id.tv_ali)));
        assertEquals("2088000000000002", get(me, "AliPayAccount"));
        clickAgain(settings, R.id.ll_ali);
        confirm();
        waitUntil("the unbinding", () -> "未绑定".equals(text(settings, R.id.tv_ali)));
        assertEquals("0", get(me, "AliPayBind"));
    }

    @Test
    public void workOrderPaidFromTheBalanceWithThePayPassword() {
        JsonObject me = member("500");
        // A 200 order paid from a balance of 500 leaves 300 and sets the order's PayState to "1".
        PayOrderActivity pay = payOrder(order(me, "200"));
        assertEquals("200", text(pay, R.id.tv_pay_money));
        click(pay, R.id.ll_yuer);
        click(pay, R.id.btn_ok);
        payPassword(PAY_PWD);
        waitUntil("the payment", () -> "余额支付成功".equals(lastToast()));
        idleFor(1000);
        // The screen must be finishing within a second of idle time after the success toast.
        assertTrue(pay.isFinishing());
        JsonObject order = lastOrder(me);
        assertEquals("1", get(order, "PayState"));
        assertEquals(300, money(me), 0.001);
    }

    @Test
    public void workOrderPaidByWeChatOrAlipayStaysUnpaid() {
        JsonObject me = member("0");
        PayOrderActivity pay = payOrder(order(me, "200"));
        // WeChat is the default method here, so paying without choosing fails at once.
        click(pay, R.id.btn_ok);
        waitUntil("WeChat's answer", () -> "未安装微信或微信版本过低".equals(lastToast()));

        // Alipay answers success, but the server has no notice of payment, so the order stays at
        // PayState "0".
        PayTask.answerNext("9000", "");
        click(pay, R.id.ll_Alipay);
        click(pay, R.id.btn_ok);
        PayResultActivity result = next(pay, PayResultActivity.class);
        waitUntil("the server's answer", () -> texts(result.findViewById(R.id.rl_fail_id)).contains("¥200.00"));
        assertEquals("0", get(lastOrder(me), "PayState"));
    }

    // --- steps ---

    /** A registered user with a balance and a pay password. */
    private static JsonObject member(String money) {
        // The user is registered directly in the store; balance and pay password are then set
        // under the store's lock.
        JsonObject me = user(newPhone(), "abc123");
        synchronized (store()) {
            me.addProperty("Money", money);
            store().setPassword(me, "PayPassWord", PAY_PWD);
        }
        return me;
    }

    /** The account the server holds as bound ("WeChat" or "AliPay"), as after an earlier bind. */
    private static void bind(JsonObject me, String which, String account) {
        synchronized (store()) {
            me.addProperty(which + "Bind", "1");
            // which picks the field: WeChat keeps an open id, AliPay an account.
            me.addProperty("WeChat".equals(which) ? "WeChatOpenId" : "AliPayAccount", account);
        }
    }

    private static double money(JsonObject me) {
        return Double.parseDouble(get(me, "Money"));
    }

    /** The user's newest recharge or withdrawal on the server. */
    private static JsonObject lastRecord(JsonObject me) {
        JsonObject last = null;
        synchronized (store()) {
            // Keeps overwriting last, so the result is the user's final record in the store map's
            // iteration order; null when the user has none.
            for (JsonObject r : store().recharges.values()) if (r.get("UserPhone").getAsString().equals(me.get("UserPhone").getAsString())) last = r;
        }
        return last;
    }

    private static JsonObject lastOrder(JsonObject me) {
        JsonObject last = null;
        synchronized (store()) {
            for (JsonObject o : store().orders.values()) if (o.get("LaunchUserPhone").getAsString().equals(me.get("UserPhone").getAsString())) last = o;
        }
        return last;
    }

    private static HomeActivity home(JsonObject me) {
        HomeActivity home = loginAs(get(me, "UserPhone"), "abc123");
        // Waits until the app holds this user's number, so screens opened next load this user's
        // data.
        waitUntil("the profile", () -> get(me, "UserNum").equals(AppConfig.getUserNum()));
        return home;
    }

    /** Logs in and opens the wallet from the personal centre, once it shows the balance. */
    private static WalletActivity wallet(JsonObject me) {
        HomeActivity home = home(me);
        click(home, R.id.headIcon);
        PersonalCenterActivity centre = next(home, PersonalCenterActivity.class);
        click(centre, R.id.rl_reduce_list);
        WalletActivity wallet = next(centre, WalletActivity.class);
        // The expected text is "¥" plus the double, matching how the wallet shows the balance.
        waitUntil("the balance", () -> text(wallet, R.id.tv_wallet).equals("¥" + money(me)));
        return wallet;
    }

    private static RechargeActivity open(WalletActivity wallet, int button) {
        click(wallet, button);
        return next(wallet, RechargeActivity.class);
    }

    /** Pulls the wallet down to reload it, until it shows the balance. */
    private static void refresh(WalletActivity wallet, String balance) {
        ((SmartRefreshLayout) wallet.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // autoRefresh starts the pull-down reload in code; the wait holds until the new balance is
        // shown.
        waitUntil("the balance " + balance, () -> text(wallet, R.id.tv_wallet).equals(balance));
    }

    /** A work order the user has just submitted through the app's own order call, still unpaid. */
    private static OrderInfo order(JsonObject me, String wage) {
        HomeActivity home = home(me);
        OrderInfo o = new OrderInfo();
        o.setMachineNum("卡特320");
        o.setMType("20吨");
        o.setHandType("1");
        o.setWorkAddress("南宁市青秀区");
        o.setLocationInfo("22.817,108.366");
        o.setStartTime("2030-01-02 08:00");
        o.setEndTime("2030-01-02 18:00");
        o.setWageMoney(wage);
        SubmitOrder[] made = new SubmitOrder[1];
        // The order goes through the app's own submit call; a failure is turned into an
        // AssertionError from the callback.
        HttpManager.getUserControl().submitOrder(home, o, new PostCallBack<SubmitOrder>() {
            @Override
            public void onSuccess(JsonResult<SubmitOrder> result) {
                made[0] = result.getData();
            }

            @Override
            public void onFailure(Context context, String msg) {
                throw new AssertionError(msg);
            }
        });
        waitUntil("the order", () -> made[0] != null);
        // The server's answer wraps the order; its inner order object is what the payment screen
        // receives.
        return made[0].getSubmitOrder();
    }

    /** The payment screen, opened for the order the way the order list opens it for an unpaid one. */
    private static PayOrderActivity payOrder(OrderInfo order) {
        Bundle b = new Bundle();
        b.putString("price", order.getWageMoney());
        b.putSerializable("pay", order);
        // Opens the payment screen directly with the wage as "price" and the order under "pay".
        return launch(new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class).putExtras(b), PayOrderActivity.class);
    }

    private static List<String> without(List<String> list, int index) {
        // Removes in place and returns the same list, so the caller's list is changed too.
        list.remove(index);
        return list;
    }
}
