/*
 * Drives password login. `initData` refills the phone and, when "remember" is on, the saved
 * password from `AppConfig`. Clicks go through one handler that toggles "remember", toggles
 * password masking or opens other screens. Login trims and checks both fields, then RSA-encrypts
 * them with `RSAUtils`. A successful response stores the token and passwords, posts a sticky
 * `UserInfo` tagged "login_source" and moves to `HomeActivity`. `LoginActivity` calls
 * `onRegisterSuccess` to refill the account after registration.
 */
package com.evvobex.driversleague.home.login;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.model.LoginInfo;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.home.mysetting.ForgetPasswordActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.CheckEditForButton;
import com.evvobex.driversleague.utils.EditTextChangeListener;
import com.evvobex.driversleague.utils.RSAUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.et_input_account)
    ClearEditText etInputAccount;
    @BindView(R.id.et_input_password)
    ClearEditText etInputPassword;
    @BindView(R.id.ck_psw)
    CheckBox ckPsw;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.btn_login)
    AppCompatButton btnLogin;
    @BindView(R.id.passwordImageView)
    ImageView passwordImageView;
    /**
     * True while the password is masked: the first tap on the eye icon reveals the text and sets
     * this to false.
     */
    boolean passwordVisible = true;
    @BindArray(R.array.yes_no)
    String[] handlist;
    /**
     * Read once in `initData`; the checkbox handler writes the setting straight to `AppConfig`
     * rather than to this field.
     */
    boolean isRemember; //是否记住密码

    @Override
    protected int getRootViewId() {
        return R.layout.longin_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        /**检测多个EditText是否都输入内容*/
        CheckEditForButton checkEditForButton = new CheckEditForButton((btnLogin));
        checkEditForButton.addEditText(etInputAccount, etInputPassword);
        checkEditForButton.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean allHasContent) {
                if (allHasContent) {
                    btnLogin.setBackgroundResource(R.drawable.regist_selete);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.enable_bg);
                }
            }
        });
    }

    @Override
    protected void initData(Context context) {
        isRemember = AppConfig.isRemember();
        etInputPassword.setAlwaysHideBtn(true);
        // When remembered, the button is enabled and styled directly, so it looks active as soon
        // as the saved values are filled in.
        if (isRemember) {
            etInputAccount.setText(AppConfig.getPhone());
            String password = AppConfig.getRelPD();
            // A null or empty saved password leaves the field empty rather than showing the string
            // "null".
            if (!TextUtils.isEmpty(password)) {
                etInputPassword.setText(password);
            } else {
                etInputPassword.setText("");
            }
            ckPsw.setChecked(true);
            btnLogin.setEnabled(true);
            btnLogin.setBackgroundResource(R.drawable.regist_selete);
        } else {
            ckPsw.setChecked(false);
            etInputAccount.setText(AppConfig.getPhone());
            etInputPassword.setText("");
        }

    }

    @OnClick({R.id.passwordImageView, R.id.btn_login, R.id.ck_psw, R.id.tv_code, R.id.tv_forget})
    public void onViewClicked(View view) {
        // `checkClick` returning true means this tap is treated as a repeat and ignored.
        if (checkClick(view.getId())) {
            return;
        }//防重复点击
        switch (view.getId()) {
            case R.id.btn_login:
                postLogin();
                break;
            case R.id.ck_psw:
                // A click arrives after the box has toggled, so `isChecked` is the new state. The
                // setting is saved immediately, not at login.
                if (ckPsw.isChecked()) {
                    AppConfig.setIsRemember(true);
                } else {
                    AppConfig.setIsRemember(false);
                }
                break;
            case R.id.passwordImageView:
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordImageView.setImageResource(R.drawable.denglukaiyan);
                    //显示密码
                    etInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordVisible = true;
                    passwordImageView.setImageResource(R.drawable.denglubiye);
                    //隐藏密码
                    etInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.tv_code://验证码登录
                startActivity(SendCodeLoginActivity.class);
                break;
            case R.id.tv_forget://忘记密码
                startActivity(ForgetPasswordActivity.class);
                break;
        }
    }

    private void postLogin() {
        // Both values are trimmed before the checks and encryption, so " 123 " is sent and saved
        // as "123", and an all-space field counts as empty.
        final String password = etInputPassword.getText().toString().trim();
        final String account = etInputAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.msg_please_input_phone_number));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.msg_please_input_pwd));
            return;
        }
        show();
        String phoneStr = RSAUtils.getRSAString(account);
        final String rsaPassWord = RSAUtils.getRSAString(password);
        HttpManager.getHomeControl().Login(getContext(), phoneStr, rsaPassWord, new PostCallBack<LoginInfo>() {
            @Override
            public void onSuccess(JsonResult<LoginInfo> jsonResult) {
                // A success with null data does nothing further: no toast and no navigation.
                LoginInfo loginInfo = jsonResult.getData();
                if (loginInfo != null) {
                    // The token is itself RSA-encrypted before storage. The encrypted password and
                    // the trimmed plain password are both kept, and `initData` reads the plain one
                    // back through `getRelPD`.
                    AppConfig.setRsaToken(RSAUtils.getRSAString(loginInfo.getToken()));
                    AppConfig.setRsaPassWord(rsaPassWord);
                    AppConfig.setRelPD(password);
                    UserInfo userInfo = loginInfo.getUser();
                    // The sticky post lets subscribers that register later still receive it. The
                    // "login_source" tag distinguishes it from the "login_out" event posted by
                    // `LoginOut`.
                    userInfo.setSourceType("login_source");
                    EventBus.getDefault().postSticky(userInfo);
                    startActivityFinish(HomeActivity.class);
                }
            }

            @Override
            public void onFailure(Context context, String errMsg) {
                showToast(errMsg);
            }
        });

    }
    /**
     * Shows whatever phone `AppConfig` currently holds. It relies on the binding having run,
     * because it touches the account view.
     */
    void onRegisterSuccess() {
        etInputAccount.setText(AppConfig.getPhone());
    }
}
