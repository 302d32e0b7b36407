/*
 * Lets a signed-in user set a new payment password by confirming a text-message code sent to the
 * phone number held in AppConfig. Tapping the code link calls sendCode, and only a successful send
 * starts a 60-second countdown that keeps the link disabled. Tapping OK runs postChangePsw, which
 * checks the three fields locally before one request carries the code and the new password. The
 * screen closes only when that request succeeds, and onDestroy cancels any running countdown.
 */
package com.evvobex.driversleague.home.mysetting;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.dm.library.http.JsonResult;
import com.dm.library.utils.FormatUtil;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.RSAUtils;

/**
 * 找回支付密码
 */
public class ForgetPayPasswordActivity extends BaseActivity {
    /**
     * Read once in onCreate and used only by sendCode; the password reset request itself does not
     * carry it.
     */
    private String phone;
    /**
     * These view fields are package-visible so the generated ForgetPayPasswordActivity_ViewBinding
     * can assign them directly.
     */
    @BindView(R.id.pay_new_psw)
    ClearEditText pay_new_psw;
    @BindView(R.id.pay_cir_new_psw)
    ClearEditText pay_cir_new_psw;
    @BindView(R.id.pay_send_code)
    ClearEditText pay_send_code;
    @BindView(R.id.tv_get_phone_code)
    DTextView tv_get_phone_code;
    @BindView(R.id.btn_ok)
    AppCompatButton btn_ok;
    /*短信*/
    private CountDownTimer phoneDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_number);
        setTitle("找回支付密码");
        phone = AppConfig.getPhone();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postChangePsw();
            }
        });
        tv_get_phone_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

    }
    /*确认密码*/
    private void postChangePsw() {
        // Checks run in a fixed order and stop at the first failure: new password, confirmation,
        // format of the new password, match, then the code. Only the new password is
        // format-checked; the confirmation passes just by equalling it once both are trimmed.
        String pay_new_psw_str = pay_new_psw.getText().toString().trim();
        String pay_cir_new_psw_str = pay_cir_new_psw.getText().toString().trim();
        String code_str = pay_send_code.getText().toString().trim();

        if (StringUtils.isEmptyOrNull(pay_new_psw_str)) {
            ToastUtil.getInstant().show(ForgetPayPasswordActivity.this, "请输入新支付密码");
            return;
        } else if (StringUtils.isEmptyOrNull(pay_cir_new_psw_str)) {
            ToastUtil.getInstant().show(ForgetPayPasswordActivity.this, "请再次输入新支付密码");
            return;
        } else if (!FormatUtil.isPayPassword(pay_new_psw_str, null)) {
            ToastUtil.getInstant().show(mContext, getString(R.string.msg_pwd_not_ok));
            return;
        } else if (!pay_cir_new_psw_str.equals(pay_new_psw_str)) {
            ToastUtil.getInstant().show(ForgetPayPasswordActivity.this, "请输入的密码不一样");
            return;
        } else if (StringUtils.isEmptyOrNull(code_str)) {
            ToastUtil.getInstant().show(ForgetPayPasswordActivity.this, "请输入验证码");
            return;
        }

        show();
        // The fields are read and trimmed again here, and each value goes through
        // RSAUtils.getRSAString; the request takes the code before the password.
        String type_str = RSAUtils.getRSAString(pay_new_psw.getText().toString().trim());
        String code_str1 = RSAUtils.getRSAString(pay_send_code.getText().toString().trim());
        HttpManager.getUserControl().backPaymentPassword(this, code_str1, type_str, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> data) {
                // On success the server's message is shown and the screen closes; on failure it
                // stays open with the fields intact so the user can try again.
                ToastUtil.getInstant().show(ForgetPayPasswordActivity.this, data.getMessage());
                System.out.println("修改密码++++++++++++" + data.getData());
                finish();
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtil.getInstant().show(ForgetPayPasswordActivity.this, msg.toString());
            }
        });
    }
    /*验证码*/
    private void sendCode() {
        show();
        // The stored phone number, not anything typed on this screen, decides where the code is
        // sent.
        String phone_rsa = RSAUtils.getRSAString(phone);
        HttpManager.getHomeControl().verification(this, "1", phone_rsa, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> response) {
                ToastUtil.getInstant().show(ForgetPayPasswordActivity.this, "发送验证码成功");
                // The countdown starts only after a successful send, so a failed send leaves the
                // link enabled for another try.
                showRemainTime();
            }

            @Override
            public void onFailure(Context context, String toString) {
                ToastUtil.getInstant().show(ForgetPayPasswordActivity.this, toString.toString());

            }
        });
    }
    /**
     * 获取验证码显示剩余时间
     */
    private void showRemainTime() {
        tv_get_phone_code.setEnabled(false);

        // Runs 60 000 ms in total with a tick every 1 000 ms. Each tick shows whole seconds left
        // by integer division, so 42 700 ms remaining shows "42S". onFinish restores the original
        // label and enables the link again.
        phoneDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) (millisUntilFinished / 1000);
                tv_get_phone_code.setText(time + "S");
                tv_get_phone_code.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tv_get_phone_code.setText(getString(R.string.btn_get_verify_code));
                tv_get_phone_code.setEnabled(true);
            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching the views of a destroyed activity; the null
        // check covers a screen where no code was ever sent.
        if (phoneDownTimer != null) {
            phoneDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Left empty; all listeners are attached in onCreate.
     */
    @Override
    protected void initView() {

    }
}
