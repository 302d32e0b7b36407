/*
 * Registration screen: the get-code button asks the server for an SMS code and starts a 60-second
 * resend lockout, and the register button validates the form and submits it. Phone, password and
 * code leave the device only as RSA strings from RSAUtils. On success the phone is stored in
 * AppConfig, the secret fields are cleared and LoginActivity switches to its LOGIN tab. The
 * countdown timer belongs to the fragment and is stopped in onDestroyView.
 */
package com.evvobex.driversleague.home.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.utils.FormatUtil;
import com.dm.library.utils.StringUtils;
import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.model.SendcodeBasePass;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.RSAUtils;

/**
 * 新用户注册：手机号 + 短信验证码 + 密码。成功后切回登录页并带出手机号。
 */
public class RegisterFragment extends BaseFragment {
    @BindView(R.id.et_input_account)
    ClearEditText etInputAccount;
    @BindView(R.id.et_phone_indentify_code)
    ClearEditText etPhoneIndentifyCode;
    @BindView(R.id.tv_get_phone_code)
    DTextView tvGetPhoneCode;
    @BindView(R.id.et_input_password)
    ClearEditText etInputPassword;
    @BindView(R.id.et_input_comfir)
    ClearEditText etInputComfir;

    /**
     * At most one countdown runs: each new one cancels the last, and teardown of the view cancels
     * it too.
     */
    private CountDownTimer phoneDownTimer;

    @Override
    protected int getRootViewId() {
        return R.layout.register_fragment;
    }

    @Override
    protected void initData(Context context) {
    }

    @OnClick({R.id.tv_get_phone_code, R.id.btn_register})
    public void onViewClicked(View view) {
        // Clicks for which BaseFragment.checkClick returns true are dropped before any request is
        // made.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_phone_code:
                sendCode();
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        String phone = etInputAccount.getText().toString().trim();
        // An invalid phone stops here, before the loading dialog or any request.
        if (!StringUtils.isPhone(phone)) {
            showToast(getString(R.string.msg_please_input_phone_number));
            return;
        }
        show();
        // The literal "1" is passed to verification as is.
        HttpManager.getHomeControl().verification(mContext, "1", RSAUtils.getRSAString(phone), new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                dismiss();
                showToast(result.getMessage());
                // The lockout starts only after the server accepts, so a failed send leaves the
                // button usable.
                showRemainTime();
            }

            @Override
            public void onFailure(Context context, String errMsg) {
                super.onFailure(context, errMsg);
                showToast(errMsg);
            }
        });
    }

    /**
     * 注册，手机号、密码、验证码都用 RSA 加密
     */
    private void register() {
        final String phone = etInputAccount.getText().toString().trim();
        String code = etPhoneIndentifyCode.getText().toString().trim();
        String password = etInputPassword.getText().toString().trim();
        String conpassword = etInputComfir.getText().toString().trim();
        // Checks run in this order: phone, code, empty password, password format, match. The first
        // failure shows a toast and returns. Inputs are trimmed, so a field of only spaces counts
        // as empty.
        if (!StringUtils.isPhone(phone)) {
            showToast(getString(R.string.msg_please_input_phone_number));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.msg_please_input_pwd));
            return;
        }
        if (!FormatUtil.isValidPassword(password, null)) {
            showToast(getString(R.string.msg_pwd_not_ok));
            return;
        }
        // Both sides are trimmed first, so "abc123 " and "abc123" count as equal.
        if (!password.equals(conpassword)) {
            showToast("密码不一致，请重新输入");
            return;
        }
        show();
        SendcodeBasePass sendcodeBasePass = new SendcodeBasePass();
        sendcodeBasePass.setRsaPhone(RSAUtils.getRSAString(phone));
        sendcodeBasePass.setRsaNewPass(RSAUtils.getRSAString(password));
        sendcodeBasePass.setRsaSendcode(RSAUtils.getRSAString(code));
        HttpManager.getHomeControl().Registered(mContext, sendcodeBasePass, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                dismiss();
                // Falls back to a fixed text when the server sends no message.
                showToast(StringUtils.isEmpty(result.getMessage()) ? "注册成功" : result.getMessage());
                // 登录页从这里取手机号
                AppConfig.setPhone(phone);
                // The account field keeps its phone; only the code field and both password fields
                // are cleared.
                etPhoneIndentifyCode.setText("");
                etInputPassword.setText("");
                etInputComfir.setText("");
                ((LoginActivity) getActivity()).changeTab(LoginActivity.TabType.LOGIN);
            }

            @Override
            public void onFailure(Context context, String errMsg) {
                super.onFailure(context, errMsg);
                showToast(errMsg);
            }
        });
    }

    private void showRemainTime() {
        tvGetPhoneCode.setEnabled(false);
        if (phoneDownTimer != null) {
            phoneDownTimer.cancel();
        }
        // 60000 ms in 1000 ms steps; the label shows whole seconds left, e.g. 45000 ms left shows
        // "45S".
        phoneDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetPhoneCode.setText(String.format("%sS", String.valueOf((int) millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button for a resend.
                tvGetPhoneCode.setText(getString(R.string.btn_get_verify_code));
                tvGetPhoneCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops later ticks from touching tvGetPhoneCode after its view is gone.
        if (phoneDownTimer != null) {
            phoneDownTimer.cancel();
            phoneDownTimer = null;
        }
        super.onDestroyView();
    }
}
