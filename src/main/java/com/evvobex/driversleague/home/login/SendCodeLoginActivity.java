/*
 * Logs a user in with a phone number and an SMS code. Tapping the code label checks the phone
 * field, RSA-encrypts it and requests a code. On success, a 60-second countdown keeps the label
 * disabled. Tapping login sends the encrypted phone with the plain code, stores the RSA-encrypted
 * token, posts the returned user as a sticky EventBus event and moves to HomeActivity. The
 * countdown lives in phoneDownTimer, which showRemainTime replaces and onDestroy cancels.
 */
package com.evvobex.driversleague.home.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.model.LoginInfo;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.RSAUtils;

import org.greenrobot.eventbus.EventBus;

public class SendCodeLoginActivity extends BaseActivity {
    @BindView(R.id.et_input_account)
    ClearEditText et_input_account;
    @BindView(R.id.et_phone_indentify_code)
    ClearEditText et_phone_indentify_code;
    @BindView(R.id.tv_get_phone_code)
    DTextView tv_get_phone_code;
    @BindView(R.id.btn_login)
    AppCompatButton btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_send_code);
        setTitle("验证码登录");
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish callbacks, which would otherwise keep
        // writing to the code label after the activity is destroyed.
        if (phoneDownTimer != null) {
            phoneDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_get_phone_code, R.id.btn_login})
    public void onViewClicked(View view) {
        // Both bound views share this handler, and a click is acted on only when checkClick
        // returns false for its id.
        if (!checkClick(view.getId())) {
            switch (view.getId()) {
                case R.id.btn_login:
                    verificationLogin();
                    break;
                case R.id.tv_get_phone_code:
                    sendCode();
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        // A stored phone that fails isPhone leaves the field blank.
        if (StringUtils.isPhone(AppConfig.getPhone())) {
            et_input_account.setText(AppConfig.getPhone());
        }
    }

    /**
     * 验证验证码登录
     */
    private void verificationLogin() {
        String phone = et_input_account.getText().toString().trim();
        String mCode = et_phone_indentify_code.getText().toString().trim();

        // Only emptiness is checked here, so an ill-formed number is still sent.
        if (StringUtils.isEmptyOrNull(phone)) {
            ToastUtil.getInstant().show(this, getString(R.string.msg_please_input_phone_number));
            return;
        }
        if (StringUtils.isEmptyOrNull(mCode)) {
            ToastUtil.getInstant().show(this, "请输入验证码");
            return;
        }

        show();
        // Only the phone is encrypted; the code goes out as typed, after trimming.
        String phoneRsa = RSAUtils.getRSAString(phone);
        HttpManager.getHomeControl().verificationLogin(this, phoneRsa, mCode, new PostCallBack<LoginInfo>() {
            @Override
            public void onSuccess(JsonResult<LoginInfo> results) {
                ToastUtil.getInstant().show(SendCodeLoginActivity.this, results.getMessage());
                LoginInfo info = results.getData();
                // With null data only the server message is shown, and the user stays on this
                // screen.
                if (info != null) {
                    AppConfig.setRsaToken(RSAUtils.getRSAString(info.getToken()));
                    UserInfo mUserInfo = info.getUser();
                    mUserInfo.setSourceType("login_source");
                    // A sticky post keeps the event, so subscribers that register later still
                    // receive this user, including the sourceType set just above.
                    EventBus.getDefault().postSticky(mUserInfo);
                    startActivityFinish(HomeActivity.class);
                }
            }

            @Override
            public void onFailure(Context context, String errMsg) {
                ToastUtil.getInstant().show(mContext, errMsg);

            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        String phone = et_input_account.getText().toString().trim();
        if (StringUtils.isEmptyOrNull(phone)) {
            ToastUtil.getInstant().show(this, getString(R.string.msg_please_input_phone_number));
            return;
        }
        show();
        String phoneRsa = RSAUtils.getRSAString(phone);
        // The countdown starts only after a successful reply, so a failed request leaves the label
        // enabled for another try.
        HttpManager.getHomeControl().verification(this, "1", phoneRsa, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> results) {
                ToastUtil.getInstant().show(mContext, results.getMessage());
                showRemainTime();
            }

            @Override
            public void onFailure(Context context, String errMsg) {
                ToastUtil.getInstant().show(mContext, errMsg.toString());

            }
        });

    }

    /**
     * Null until the first successful code request.
     */
    private CountDownTimer phoneDownTimer;

    private void showRemainTime() {
        tv_get_phone_code.setEnabled(false);
        // Cancelling the old timer first stops two timers from writing to the same label.
        if (phoneDownTimer != null) {
            phoneDownTimer.cancel();
            phoneDownTimer = null;
        }
        phoneDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The int cast applies before the division, so 42500 ms gives 42500 / 1000 = 42
                // and the label reads "42S"; a first tick just under 60000 ms shows "59S".
                tv_get_phone_code.setText(String.format("%sS", String.valueOf((int) millisUntilFinished / 1000)));
                tv_get_phone_code.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tv_get_phone_code.setText(getString(R.string.btn_get_verify_code));
                tv_get_phone_code.setEnabled(true);
            }
        }.start();
    }


}
