/*
 * Resets the login password using an SMS code. The activity is its own click listener. The code
 * link checks the phone field and asks the home controller to send a code, then starts a 60-second
 * countdown on success. The button checks phone, code, new password and confirmation, and sends
 * all three values RSA-encrypted to the user controller. phoneDownTimer is the only state shared
 * between methods: showRemainTime creates it and onDestroy cancels it.
 */
package com.evvobex.driversleague.home.mysetting;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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
import com.evvobex.driversleague.home.model.SendcodeBasePass;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.RSAUtils;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.et_input_account)
    ClearEditText et_input_account;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_get_phone_code)
    DTextView tv_get_phone_code;
    @BindView(R.id.et_phone_indentify_code)
    ClearEditText et_phone_indentify_code;
    @BindView(R.id.et_input_password)
    ClearEditText et_input_password;
    @BindView(R.id.et_input_comfir)
    ClearEditText et_input_comfir;
    private CountDownTimer phoneDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        setTitle("忘记密码");
        // Listeners are attached by hand here rather than by the binding class, so the bound views
        // must already be set once setContentView returns.
        btn_login.setOnClickListener(this);
        tv_get_phone_code.setOnClickListener(this);
        // The field is prefilled from AppConfig but left editable, so the number sent is whatever
        // the user leaves in it.
        et_input_account.setEnabled(true);
        et_input_account.setText(AppConfig.getPhone());
    }

    @Override
    protected void initView() {
    }

    private void getForget() {
        String account = this.et_input_account.getText().toString().trim();
        String phone_code = this.et_phone_indentify_code.getText().toString().trim();
        String password = this.et_input_password.getText().toString().trim();
        String conpassword = this.et_input_comfir.getText().toString().trim();
        // Checks run in screen order and stop at the first failure, each with its own toast;
        // nothing is encrypted or sent until all of them pass.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.getInstant().show(this, getString(R.string.msg_please_input_phone_number));
            return;
        }

        if (TextUtils.isEmpty(phone_code)) {
            ToastUtil.getInstant().show(this, "请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.getInstant().show(this, getString(R.string.msg_please_input_pwd));
            return;
        }

        // Uses the same FormatUtil rule as the change-password screen, so a reset cannot set a
        // password that screen would refuse.
        if (!FormatUtil.isValidPassword(password, null)) {
            ToastUtil.getInstant().show(mContext, getString(R.string.msg_pwd_not_ok));
            return;
        }

        if (TextUtils.isEmpty(conpassword)) {
            ToastUtil.getInstant().show(this, "请输入确认密码");
            return;
        }

        if (!conpassword.equals(password)){
            ToastUtil.getInstant().show(this, "密码不一致，请重新输入");
            return;
        }

        show();

        // account_phone holds the encrypted verification code; rsaPhone holds the encrypted
        // account.
        String account_phone = RSAUtils.getRSAString(phone_code);

        String rsaPhone = RSAUtils.getRSAString(account);
        String rsaPassword = RSAUtils.getRSAString(password);

        SendcodeBasePass sendcodeBasePass =new SendcodeBasePass();
        sendcodeBasePass.setRsaSendcode(account_phone);
        sendcodeBasePass.setRsaPhone(rsaPhone);
        sendcodeBasePass.setRsaNewPass(rsaPassword);
        HttpManager.getUserControl().BackPassword(this, sendcodeBasePass,new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                // Both callbacks dismiss the progress shown before the request; success also
                // closes the screen via showToastAndFinish.
                dismiss();
                showToastAndFinish(result.getMessage());
            }

            @Override
            public void onFailure(Context context, String message) {
                dismiss();
                showToast(message.toString());
            }
        });
    }

    private void sendCode() {

        // Only emptiness is checked here; no phone-format check runs before the request.
        if (StringUtils.isEmptyOrNull(et_input_account.getText().toString().trim())) {
            showToast(getString(R.string.msg_please_input_phone_number));
            return;
        }

        show();

        String rsaPhone = RSAUtils.getRSAString(et_input_account.getText().toString().trim());

        // The countdown starts only after the request succeeds, so a failed send leaves the link
        // enabled for another try.
        HttpManager.getHomeControl().verification(this,"1", rsaPhone,new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                dismiss();
                showToast("发送验证码成功");
                showRemainTime();
            }

            @Override
            public void onFailure(Context context, String message) {
                dismiss();
                showToast(message.toString());
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                getForget();
                break;
            case R.id.tv_get_phone_code:
                sendCode();
                break;
            default:
                break;
        }
    }

    /**
     * 手机验证码 60秒显示
     */
    private void showRemainTime() {
        tv_get_phone_code.setEnabled(false);
        // The countdown runs 60 000 ms in total with 1 000 ms ticks. onTick truncates, so 42 700
        // ms left shows "42S".
        phoneDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) (millisUntilFinished / 1000);
                tv_get_phone_code.setText(time + "S");
                // Disabling again on every tick keeps the link off for the whole countdown.
                tv_get_phone_code.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // When time runs out, the original label returns and the link accepts clicks
                // again.
                tv_get_phone_code.setText(getString(R.string.btn_get_verify_code));
                tv_get_phone_code.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
       super.onDestroy();
       // Cancelling on destroy stops ticks from writing to the views of a finished activity. The
       // null check covers a screen where no code was ever sent.
       if(phoneDownTimer != null){
           phoneDownTimer.cancel();
       }
    }
}
