/*
 * Lets a signed-in user change the login password. Two bound views route through onViewClicked:
 * the forgot link opens the reset screen, and OK validates the three fields and hands off to
 * postChangePsw. postChangePsw RSA-encrypts the old and new passwords, attaches the encrypted
 * phone from AppConfig and sends them through the user controller. On success a dialog appears
 * whose confirm action logs out and closes this screen.
 */
package com.evvobex.driversleague.home.mysetting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.utils.FormatUtil;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.login.LoginOut;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.EditPassWordInfo;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.RSAUtils;
import com.evvobex.driversleague.widgets.TipsDialog;

/**
 * 修改登陆密码
 */

public class EditPasswordActivity extends BaseActivity {

    /**
     * The three password inputs are read and trimmed only when OK is pressed: old, new and
     * confirmation, in that order.
     */
    @BindView(R.id.et_old_psw)
    ClearEditText et_old_psw;
    @BindView(R.id.et_new_psw)
    ClearEditText et_new_psw;
    @BindView(R.id.et_new_psw_tow)
    ClearEditText et_new_psw_tow;
    @BindView(R.id.btn_ok)
    AppCompatButton btn_ok;
    @BindView(R.id.tv_forget_psw)
    TextView tv_forget_psw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        setTitle("修改密码");
    }

    @Override
    protected void initView() {
    }
    @OnClick({R.id.tv_forget_psw, R.id.btn_ok })
    public void onViewClicked(View view) {
        // When checkClick reports true for this view id, the click is dropped before any field is
        // read.
        if (checkClick(view.getId())) {
            return;
        }
        String old, new_psw,new_tow;
        switch (view.getId()) {
            case R.id.tv_forget_psw:
                // Finishing right after starting the forgot-password screen removes this one from
                // the back stack, so leaving the reset does not return here.
                startActivity(ForgetPasswordActivity.class);
                finish();
                break;
            case R.id.btn_ok:

                old = et_old_psw.getText().toString().trim();
                new_psw = et_new_psw.getText().toString().trim();
                new_tow = et_new_psw_tow.getText().toString().trim();
                // The reuse check runs first, and only when an old password was typed. Old
                // "abc123" with new "abc123" is rejected here, before the format or confirmation
                // checks; an empty old password skips this comparison.
                if (!TextUtils.isEmpty(old) && String.valueOf(old).equals(String.valueOf(new_psw))) {

                    ToastUtil.getInstant().show(this, "输入的新密码不能和近期密码一致");
                    return;
                }
                if (StringUtils.isEmptyOrNull(new_psw)) {
                    ToastUtil.getInstant().show(this, "请输入新密码");
                    return;
                }

                // Format rules live in FormatUtil, and only the new password is checked against
                // them; the old value goes through unchecked.
                if (!FormatUtil.isValidPassword(new_psw,null)) {
                    ToastUtil.getInstant().show(mContext, getString(R.string.msg_pwd_not_ok));
                    return;
                }

                // The confirmation must match exactly after trimming, case included.
                if (!new_psw.equals(new_tow)){
                    ToastUtil.getInstant().show(this, "请输入新密码不一致");
                    return;
                }
                postChangePsw(old,new_psw);
                break;

        }
    }

    private void postChangePsw(String oldPassword, String newPassword) {
        show();

        // Passwords leave the screen only in their RSAUtils form. The phone comes from AppConfig
        // already encrypted, not from any field on this screen.
        String newPass = RSAUtils.getRSAString(newPassword);

        EditPassWordInfo editpassWord =new EditPassWordInfo();
        editpassWord.setUserPhone(AppConfig.getRsaPhone());
        String oldPass = RSAUtils.getRSAString(oldPassword);
        editpassWord.setOldPassWord(oldPass);
        editpassWord.setNewPassWord(newPass);
        HttpManager.getUserControl().editPassWord(this, editpassWord,new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                ToastUtil.getInstant().show(EditPasswordActivity.this, result.getMessage());
                System.out.println("修改密码++++++++++++"+result.getData());
                // The dialog's confirm handler shows a logging-out message, clears the session
                // through LoginOut and closes this screen, so the next use needs the new password.
                new TipsDialog(mContext).show( "修改密码成功,请重新登录!",  "修改密码",
                        new TipsDialog.OnConfirmDialogClickListener() {
                            @Override
                            public boolean onConfirmClick() {
                                show("正在退登录...");
                                new LoginOut().eixtLogin(mContext);
                                finish();
                                return false;
                            }
                        });
            }

            @Override
            public void onFailure(Context context, String message) {
                // A failure leaves the screen open with its inputs intact, so the user can retry.
                ToastUtil.getInstant().show(EditPasswordActivity.this, message.toString());
            }
        });
    }
}
