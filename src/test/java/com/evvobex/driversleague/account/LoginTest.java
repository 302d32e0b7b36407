/*
 * Drives the account screens end to end against the test server's store. It covers password login
 * with a remembered password, SMS-code login, registration, the one-key login fallback, password
 * recovery, session restore on relaunch, and both voluntary and forced logout. Each test takes a
 * phone from newPhone and skips the first-run guide with startedBefore. It checks both what the
 * screens show and the server's records, which are read under the store's lock.
 */
package com.evvobex.driversleague.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.login.LoginActivity;
import com.evvobex.driversleague.home.login.RegisterFragment;
import com.evvobex.driversleague.home.login.SendCodeLoginActivity;
import com.evvobex.driversleague.home.mysetting.ForgetPasswordActivity;
import com.evvobex.driversleague.home.mysetting.MySettingActivity;

import org.junit.Test;

import backend.Store;

/** Login, registration, password recovery, session restore and logout. */
public class LoginTest extends AccountSteps {

    @Test
    public void passwordLoginRemembersThePassword() {
        String phone = newPhone();
        user(phone, "abc123");
        startedBefore();
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_input_account, phone);
        // A wrong password first: the error toast appears, and a null nextIntent shows that no
        // screen was started.
        type(login, R.id.et_input_password, "abc999");
        click(login, R.id.btn_login);
        toast("账号或密码错误");
        assertNull(nextIntent(login));

        type(login, R.id.et_input_password, "abc123");
        // With the remember box ticked, a successful login stores both fields, and a fresh
        // LoginActivity shows them filled in.
        click(login, R.id.ck_psw);
        clickAgain(login, R.id.btn_login);
        next(login, HomeActivity.class);
        profileLoaded();
        assertTrue(hasSession(phone));
        LoginActivity again = launch(LoginActivity.class);
        assertEquals(phone, text(again, R.id.et_input_account));
        assertEquals("abc123", text(again, R.id.et_input_password));
    }

    @Test
    public void smsCodeLoginRefusesWrongAndExpiredCodes() {
        String phone = newPhone();
        user(phone, "abc123");
        startedBefore();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_right);
        SendCodeLoginActivity a = next(login, SendCodeLoginActivity.class);
        type(a, R.id.et_input_account, phone);
        String code = sms(a, R.id.tv_get_phone_code, phone);
        // Picks a code that surely differs from the one sent: "000000", or "111111" when the sent
        // code is itself "000000".
        type(a, R.id.et_phone_indentify_code, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.btn_login);
        toast("验证码错误或已过期");

        synchronized (store()) {
            // Rewrites the second slot of every stored code, after which even the correct code is
            // refused with the same toast as a wrong one.
            store().sms.values().forEach(v -> v[1] = "0");
        }
        type(a, R.id.et_phone_indentify_code, code);
        clickAgain(a, R.id.btn_login);
        toast("验证码错误或已过期");
        assertNull(nextIntent(a));

        // A minute of idle time lets the send button work again, so a fresh code can be requested
        // and accepted.
        idleFor(60_000);
        type(a, R.id.et_phone_indentify_code, sms(a, R.id.tv_get_phone_code, phone));
        clickAgain(a, R.id.btn_login);
        next(a, HomeActivity.class);
        profileLoaded();
        assertEquals(phone, AppConfig.getPhone());
    }

    @Test
    public void registerThenLogIn() {
        String phone = newPhone();
        startedBefore();
        LoginActivity login = launch(LoginActivity.class);
        clickText(login.getWindow().getDecorView(), "新用户注册");
        // The form is a fragment that reuses the login screen's view ids, so its views are looked
        // up within the fragment's own view.
        View form = fragment(login, RegisterFragment.class).getView();
        type(form, R.id.et_input_account, phone);
        type(form, R.id.et_phone_indentify_code, sms(form, R.id.tv_get_phone_code, phone));
        type(form, R.id.et_input_password, "reg123");
        type(form, R.id.et_input_comfir, "reg123");
        click(form.findViewById(R.id.btn_register));
        toast("注册成功");
        // The server keeps the password in a form checked through Store.checkPassword; after
        // success the phone is copied into the login screen's account field.
        assertTrue(Store.checkPassword(account(phone), "PassWord", "reg123"));
        assertEquals(phone, text(login, R.id.et_input_account));

        // the same phone again
        clickText(login.getWindow().getDecorView(), "新用户注册");
        // Registering the same phone again is refused with the already-registered toast, whatever
        // code is typed.
        type(form, R.id.et_phone_indentify_code, "123456");
        type(form, R.id.et_input_password, "reg456");
        type(form, R.id.et_input_comfir, "reg456");
        clickAgain(form.findViewById(R.id.btn_register));
        toast("该手机号已注册");

        // The account field still holds the phone from the first registration, so only the
        // password is typed.
        type(login, R.id.et_input_password, "reg123");
        click(login, R.id.btn_login);
        next(login, HomeActivity.class);
    }

    @Test
    public void oneKeyLoginIsUnavailableSoTheLoginScreenOpens() {
        startedBefore();
        // Without a login, the "my" tab tries one-key login first; its failure toast is followed
        // by LoginActivity, and no token or login is kept.
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.myRadioButton);
        next(home, LoginActivity.class);
        assertEquals("一键登录失败切换到其他登录方式", lastToast());
        assertFalse(AppConfig.isRsaToken());
        assertFalse(AppConfig.isLogin());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        String phone = newPhone();
        user(phone, "abc123");
        startedBefore();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForgetPasswordActivity f = next(login, ForgetPasswordActivity.class);
        type(f, R.id.et_input_account, phone);
        String code = sms(f, R.id.tv_get_phone_code, phone);
        // away to read the SMS and back: the countdown still ends and frees the button
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(f);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(f);
        // Idling past the countdown after the pause and resume must re-enable the button and
        // restore its original label.
        idleFor(61_000);
        assertTrue(f.findViewById(R.id.tv_get_phone_code).isEnabled());
        assertEquals("获取验证码", text(f, R.id.tv_get_phone_code));

        type(f, R.id.et_phone_indentify_code, code);
        type(f, R.id.et_input_password, "new456");
        type(f, R.id.et_input_comfir, "new456");
        click(f, R.id.btn_login);
        toast("密码已重置，请重新登录");
        idleFor(1000);
        // The screen finishes shortly after its success toast, so the short idle comes before the
        // check.
        assertTrue(f.isFinishing());

        type(login, R.id.et_input_account, phone);
        // The old password is now refused, and the new one logs in.
        type(login, R.id.et_input_password, "abc123");
        click(login, R.id.btn_login);
        toast("账号或密码错误");
        loginAs(phone, "new456");
    }

    @Test
    public void relaunchRestoresTheSessionWithTheServersProfile() {
        String phone = newPhone();
        user(phone, "abc123");
        home(phone, "abc123");
        synchronized (store()) {
            // The name changes on the server after login, so the relaunch must show the server's
            // fresh profile rather than the stored one.
            account(phone).addProperty("UserName", "王师傅");
        }
        HomeActivity home = relaunch();
        waitUntil("the restored profile", () -> AppConfig.isLogin() && "王师傅".equals(AppConfig.getName()));
        click(home, R.id.myRadioButton);
        assertEquals("王师傅", text(home, R.id.tv_user_name));
    }

    @Test
    public void logOutAndForcedLogoutOnAnEndedSession() {
        String phone = newPhone();
        user(phone, "abc123");
        HomeActivity home = home(phone, "abc123");
        click(home, R.id.mySettingsLayout);
        MySettingActivity settings = next(home, MySettingActivity.class);
        click(settings, R.id.tv_loginout);
        // Logout goes through a confirmation dialog; afterwards the server holds no session for
        // the user and the app drops its token.
        confirm();
        toast("退出成功");
        idleFor(1000);
        assertTrue(settings.isFinishing());
        assertFalse(hasSession(phone));
        waitUntil("token dropped", () -> !AppConfig.isRsaToken());

        home = home(phone, "abc123");
        synchronized (store()) {
            // Ending the session on the server alone leaves the app holding its token, so the next
            // settings call gets the ended-session reply and the app moves to LoginActivity.
            store().sessions.values().remove(account(phone).get("UserNum").getAsString());
        }
        click(home, R.id.mySettingsLayout);
        settings = next(home, MySettingActivity.class);
        click(settings, R.id.ll_hand);
        confirm();
        waitUntil("the ended session answered", () -> !AppConfig.isRsaToken());
        idleFor(100);
        next(settings, LoginActivity.class);
    }
}
