/*
 * Exercises the personal centre and the settings screens. Most tests log in a new user through
 * start or settings. They then work through the screens and check both the views and the server's
 * store. Activities started for a result are not run by Robolectric on their own, so the photo
 * tests launch them from the captured intents and pass their results back by hand. This covers the
 * camera, uCrop and compression. Writes to the store, and reads from it, are made under its lock.
 */
package com.evvobex.driversleague.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.feedback.FeedbackActivity;
import com.evvobex.driversleague.home.login.LoginActivity;
import com.evvobex.driversleague.home.mysetting.ChangePhoneNextActivity;
import com.evvobex.driversleague.home.mysetting.ChangePhoneOneActivity;
import com.evvobex.driversleague.home.mysetting.EditPasswordActivity;
import com.evvobex.driversleague.home.mysetting.EditPayPasswordActivity;
import com.evvobex.driversleague.home.mysetting.ForgetPayPasswordActivity;
import com.evvobex.driversleague.home.mysetting.MySettingActivity;
import com.evvobex.driversleague.home.mysetting.ScanIdentityActivity;
import com.evvobex.driversleague.home.personalcenter.AboutUsActivity;
import com.evvobex.driversleague.home.personalcenter.EvaluationActivity;
import com.evvobex.driversleague.home.personalcenter.HeadIconActivity;
import com.evvobex.driversleague.home.personalcenter.MiInfoActivity;
import com.evvobex.driversleague.home.personalcenter.PersonalCenterActivity;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.Store;


/** The personal centre and the account settings, each reached from the home screen. */
public class PersonalCentreTest extends AccountSteps {

    /**
     * Set by start and read later to look up this user's records in the store.
     */
    private String phone;

    /**
     * Creates an account for a new phone with password abc123 and logs it in, returning the home
     * screen.
     */
    private HomeActivity start() {
        phone = newPhone();
        user(phone, "abc123");
        return home(phone, "abc123");
    }

    /**
     * The same login, followed by the settings screen opened from home.
     */
    private MySettingActivity settings() {
        HomeActivity home = start();
        click(home, R.id.mySettingsLayout);
        return next(home, MySettingActivity.class);
    }

    @Test
    public void personalCentreShowsTheProfileAndOpensItsScreens() {
        String p = newPhone();
        JsonObject u = user(p, "abc123");
        // The profile fields are set before login, so the profile the app loads at login already
        // carries them.
        synchronized (store()) {
            u.addProperty("UserName", "李师傅");
            u.addProperty("BardianName", "十年老机手");
        }
        HomeActivity home = home(p, "abc123");
        click(home, R.id.myRadioButton);
        assertEquals("李师傅", text(home, R.id.tv_user_name));
        assertEquals("十年老机手", text(home, R.id.tv_bardian_name));
        // The info screen opens from the "my" tab; after returning to the home tab, the head icon
        // leads to the personal centre, whose list opens the evaluations.
        click(home, R.id.lr_mine_info);
        next(home, MiInfoActivity.class);

        click(home, R.id.homePageRadioButton);
        click(home, R.id.headIcon);
        PersonalCenterActivity pc = next(home, PersonalCenterActivity.class);
        assertEquals("李师傅", text(pc, R.id.tv_user_name));
        click(pc, R.id.rl_ht_promise_list);
        next(pc, EvaluationActivity.class);
    }

    @Test
    public void editInfoRefusesASensitiveWordAndSavesTheRest() {
        HomeActivity home = start();
        click(home, R.id.headIcon);
        PersonalCenterActivity pc = next(home, PersonalCenterActivity.class);
        click(pc, R.id.lr_mine_info);
        MiInfoActivity info = next(pc, MiInfoActivity.class);
        // A name holding a sensitive word is refused with a toast that quotes it.
        type(info, R.id.et_name, "赌博王");
        click(info, R.id.tv_save);
        toast("请勿输入敏感字符: 赌博王");
        // The name stays at its default: "用户" followed by the phone's characters from index 7 on,
        // which are the last four of an 11-digit number.
        assertEquals("用户" + phone.substring(7), field(phone, "UserName"));

        type(info, R.id.et_name, "张师傅");
        type(info, R.id.et_dy_or_cz, "专业土方");
        // Both fields are saved in one upload, and a freshly launched personal centre shows the
        // new name.
        clickAgain(info, R.id.tv_save);
        toast("上传成功");
        assertEquals("张师傅", field(phone, "UserName"));
        assertEquals("专业土方", field(phone, "BardianName"));
        PersonalCenterActivity again = launch(PersonalCenterActivity.class);
        assertEquals("张师傅", text(again, R.id.tv_user_name));
    }

    @Test
    public void headIconIsCroppedCompressedUploadedAndSaved() throws Exception {
        HomeActivity home = start();
        click(home, R.id.myRadioButton);
        click(home, R.id.lr_mine_info);
        MiInfoActivity info = next(home, MiInfoActivity.class);
        click(info, R.id.ly_user_avatar);
        // The avatar tap starts HeadIconActivity for a result, and the test launches that activity
        // itself from the captured intent.
        ShadowActivity.IntentForResult pick = startedForResult(info);
        HeadIconActivity icon = launch(pick.intent, HeadIconActivity.class);
        click(icon, R.id.tv_right);
        // The first popup choice starts a capture for a result, which takePhoto answers.
        click(popup().findViewById(R.id.selectButton1));
        takePhoto(icon, startedForResult(icon));
        // After the photo, the screen starts uCrop. The test runs UCropActivity through setup with
        // that intent and hands its result code and intent back.
        ShadowActivity.IntentForResult crop = startedForResult(icon);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
        shadowOf(icon).receiveResult(crop.intent, cropper.getResultCode(), cropper.getResultIntent());
        // Compression finishes later, so the test waits for HeadIconActivity's result before
        // passing it to the info screen under the original request.
        waitUntil("the compressed head icon", () -> shadowOf(icon).getResultIntent() != null);
        shadowOf(info).receiveResult(pick.intent, shadowOf(icon).getResultCode(), shadowOf(icon).getResultIntent());

        click(info, R.id.tv_save);
        toast("上传成功");
        String key = field(phone, "UserPhoto");
        // The stored key names the upload as a 300x300 JPEG, and decoding the stored bytes
        // confirms both sides.
        assertTrue(key, key.startsWith("UserInfo/UserPhoto_") && key.endsWith("-300x300.jpg"));
        byte[] stored;
        synchronized (store()) {
            stored = store().object(key);
        }
        Bitmap saved = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(300, saved.getWidth());
        assertEquals(300, saved.getHeight());
    }

    @Test
    public void changeLoginPasswordRefusesAWrongOldOne() {
        MySettingActivity settings = settings();
        click(settings, R.id.rl_reduce_list);
        EditPasswordActivity edit = next(settings, EditPasswordActivity.class);
        type(edit, R.id.et_old_psw, "abc999");
        type(edit, R.id.et_new_psw, "new456");
        type(edit, R.id.et_new_psw_tow, "new456");
        // The wrong old password is refused. The right one succeeds, and its confirmation logs the
        // user out on the server; only the new password checks afterwards.
        click(edit, R.id.btn_ok);
        toast("原密码错误");

        type(edit, R.id.et_old_psw, "abc123");
        clickAgain(edit, R.id.btn_ok);
        toast("修改密码成功");
        confirm();
        waitUntil("logged out", () -> !hasSession(phone));
        assertTrue(Store.checkPassword(account(phone), "PassWord", "new456"));
        loginAs(phone, "new456");
    }

    @Test
    public void payPasswordIsSetChangedAndRecoveredBySms() {
        MySettingActivity settings = settings();
        click(settings, R.id.rl_repay_promise_list);
        EditPayPasswordActivity pay = next(settings, EditPayPasswordActivity.class);
        // Setting the pay password the first time needs no old one.
        type(pay, R.id.pay_new_psw, "123456");
        type(pay, R.id.pay_cir_psw, "123456");
        click(pay, R.id.btn_ok);
        toast("支付密码设置成功");
        assertTrue(Store.checkPassword(account(phone), "PayPassWord", "123456"));

        pay = launch(EditPayPasswordActivity.class);
        // A later change needs the old pay password and refuses a wrong one.
        type(pay, R.id.pay_old_psw, "111111");
        type(pay, R.id.pay_new_psw, "654321");
        type(pay, R.id.pay_cir_psw, "654321");
        click(pay, R.id.btn_ok);
        toast("原支付密码错误");

        click(pay, R.id.textView3);
        ForgetPayPasswordActivity forget = next(pay, ForgetPayPasswordActivity.class);
        // Recovery refuses "abc123" with the app's msg_pwd_not_ok text before any code is asked
        // for, while "654321" passes.
        type(forget, R.id.pay_new_psw, "abc123");
        type(forget, R.id.pay_cir_new_psw, "abc123");
        click(forget, R.id.btn_ok);
        toast(forget.getString(R.string.msg_pwd_not_ok));

        type(forget, R.id.pay_new_psw, "654321");
        type(forget, R.id.pay_cir_new_psw, "654321");
        String code = sms(forget, R.id.tv_get_phone_code, phone);
        // The same trick as the SMS login: a code that cannot match is refused, then the real one
        // resets the pay password.
        type(forget, R.id.pay_send_code, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.btn_ok);
        toast("验证码错误或已过期");
        type(forget, R.id.pay_send_code, code);
        click(forget, R.id.btn_ok);
        toast("支付密码已重置");
        assertTrue(Store.checkPassword(account(phone), "PayPassWord", "654321"));
    }

    @Test
    public void phoneNumberIsChangedInTwoSteps() {
        MySettingActivity settings = settings();
        click(settings, R.id.ll_my_intent_submit);
        ChangePhoneOneActivity one = next(settings, ChangePhoneOneActivity.class);
        // The first step proves the current phone with its code, and the second takes a new phone
        // and that phone's code.
        type(one, R.id.et_input_account, phone);
        type(one, R.id.et_phone_indentify_code, sms(one, R.id.tv_get_phone_code, phone));
        click(one, R.id.btn_login);
        ChangePhoneNextActivity two = next(one, ChangePhoneNextActivity.class);
        String newPhone = newPhone();
        type(two, R.id.et_input_account, newPhone);
        type(two, R.id.et_phone_indentify_code, sms(two, R.id.tv_get_phone_code, newPhone));
        click(two, R.id.btn_login);
        // The change ends on the login screen: the account is found only under the new phone, and
        // the old password still works.
        next(two, LoginActivity.class);
        assertEquals("手机号修改成功，请重新登录", lastToast());
        assertNotNull(account(newPhone));
        assertEquals(null, account(phone));
        loginAs(newPhone, "abc123");
    }

    @Test
    public void realNameVerificationUploadsThePhotosAndIsShownAgain() throws Exception {
        MySettingActivity settings = settings();
        click(settings, R.id.rl_task_report_list);
        ScanIdentityActivity scan = next(settings, ScanIdentityActivity.class);
        // Waits until the screen has fetched any stored record, read through its private
        // realNameBean field, before photos are taken.
        waitUntil("the record looked up", () -> privateField(scan, "realNameBean") != null);
        // One pass for each of the two image slots, each filled through the camera choice of its
        // popup.
        for (int slot : new int[]{R.id.iv_positive_img, R.id.iv_e_img}) {
            click(scan, slot);
            click(popup().findViewById(R.id.btn_pop_camera));
            takePhoto(scan, startedForResult(scan));
        }
        type(scan, R.id.et_input_account, "张三");
        type(scan, R.id.et_input_password, "450103199001011234");
        click(scan, R.id.btn_ok);
        toast("提交成功，请等待审核");
        // Submitting sets CheckState to "1" and stores the name and both uploaded images under the
        // user's UserNum.
        assertEquals("1", field(phone, "CheckState"));
        synchronized (store()) {
            JsonObject real = store().realNames.get(field(phone, "UserNum"));
            assertEquals("张三", real.get("RealName").getAsString());
            assertNotNull(store().object(real.get("IDCardT").getAsString()));
            assertNotNull(store().object(real.get("IDCardF").getAsString()));
        }
        // A new screen loads the stored record back into its fields.
        ScanIdentityActivity again = launch(ScanIdentityActivity.class);
        waitUntil("the stored record", () -> "张三".equals(text(again, R.id.et_input_account)));
        assertEquals("450103199001011234", text(again, R.id.et_input_password));
    }

    @Test
    public void aCameraPhotoReachesTheIdentityScreenRebuiltMeanwhile() throws Exception {
        MySettingActivity settings = settings();
        click(settings, R.id.rl_task_report_list);
        ScanIdentityActivity scan = next(settings, ScanIdentityActivity.class);
        click(scan, R.id.iv_e_img);
        click(popup().findViewById(R.id.btn_pop_camera));
        ShadowActivity.IntentForResult capture = startedForResult(scan);
        // the system drops the screen while the camera is open, and restores it for the result
        ScanIdentityActivity rebuilt = rebuilt(scan);
        takePhoto(rebuilt, capture);
        assertEquals(View.GONE, rebuilt.findViewById(R.id.iv_negative_add).getVisibility());
    }

    @Test
    public void voiceAndHandSettingsAreKeptByTheServer() {
        MySettingActivity settings = settings();
        // Both settings start at their defaults, and each change waits until its label flips after
        // the dialog is confirmed.
        assertEquals("关", text(settings, R.id.tv_new_version));
        assertEquals("正手", text(settings, R.id.tv_hand));
        click(settings, R.id.ll_update);
        confirm();
        waitUntil("voice on", () -> "开".equals(text(settings, R.id.tv_new_version)));
        click(settings, R.id.ll_hand);
        confirm();
        waitUntil("backhand", () -> "反手".equals(text(settings, R.id.tv_hand)));
        assertEquals("1", field(phone, "IsVoiceMessage"));
        assertEquals("0", field(phone, "Habit"));

        // After a relaunch and a fresh profile, the same labels appear, so the values come from
        // the server's IsVoiceMessage and Habit.
        HomeActivity home = relaunch();
        profileLoaded();
        click(home, R.id.mySettingsLayout);
        MySettingActivity again = next(home, MySettingActivity.class);
        assertEquals("开", text(again, R.id.tv_new_version));
        assertEquals("反手", text(again, R.id.tv_hand));
    }

    @Test
    public void evaluationsAboutMeAndByMeAreListed() {
        HomeActivity home = start();
        String other = newPhone();
        synchronized (store()) {
            // One evaluation is written by the other user about this one, and one by this user
            // about the other.
            store().evaluations.add(evaluation(other, phone, "干活利索"));
            store().evaluations.add(evaluation(phone, other, "老板爽快"));
        }
        click(home, R.id.myRadioButton);
        click(home, R.id.rl_ht_promise_list);
        EvaluationActivity list = next(home, EvaluationActivity.class);
        waitUntil("evaluations about me", () -> texts(list.getWindow().getDecorView()).contains("干活利索"));
        // The second tab lists what this user wrote, so it must hold only the second text.
        click(list, R.id.evaluateTabTextView);
        List<String> mine = texts(list.getWindow().getDecorView());
        assertTrue(mine.toString(), mine.contains("老板爽快") && !mine.contains("干活利索"));
    }

    @Test
    public void aboutUsLeadsToFeedbackThatTheServerKeeps() {
        HomeActivity home = start();
        click(home, R.id.myRadioButton);
        click(home, R.id.ll_update);
        AboutUsActivity about = next(home, AboutUsActivity.class);
        // The version label carries a "V".
        assertTrue(text(about, R.id.aboutVersionTextView).contains("V"));
        click(about, R.id.aboutFeedbackTextView);
        FeedbackActivity feedback = next(about, FeedbackActivity.class);
        type(feedback, R.id.feedbackEditText, "希望增加夜间模式");
        click(feedback, R.id.appCompatButton);
        toast("您的意见已经提交");
        synchronized (store()) {
            // The newest feedback row is the one just sent, with its message and the sender's
            // phone.
            JsonObject row = store().feedback.get(store().feedback.size() - 1);
            assertEquals("希望增加夜间模式", row.get("Msg").getAsString());
            assertEquals(phone, row.get("UserPhone").getAsString());
        }
    }

    /**
     * Builds an evaluation row in which only the author (UserPhone), the subject (ByUserPhone) and
     * the text (MSG) vary; every other field is fixed.
     */
    private static JsonObject evaluation(String by, String about, String msg) {
        JsonObject e = new JsonObject();
        for (String[] kv : new String[][]{{"Id", "1"}, {"EvaNum", "EV1"}, {"OrderNum", "UO1"}, {"UserPhone", by}, {"MSG", msg},
                {"EvaluateGrade", "4.5"}, {"EvaluateFace", "1"}, {"DataTime", "2024-05-01 10:00:00"}, {"State", "1"}, {"Utype", "0"},
                {"ByUserPhone", about}}) {
            e.addProperty(kv[0], kv[1]);
        }
        return e;
    }
}
