/*
 * Sets or changes the payment password. A click on textView3 moves to the forgot-payment-password
 * screen and closes this one. A click on OK runs postPaymentPassword, which checks the old, new
 * and confirmation fields in a fixed order and stops at the first failure with a toast. Only after
 * every check passes does it RSA-encrypt the old and new values and send them through the user
 * controller. A successful reply shows the server message and closes the screen; a failure shows
 * the message and keeps the inputs.
 */
package com.evvobex.driversleague.home.mysetting;

import android.content.Context;
import android.os.Bundle;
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
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.RSAUtils;

public class EditPayPasswordActivity extends BaseActivity {

    @BindView(R.id.pay_old_psw)
    ClearEditText pay_old_psw;
    @BindView(R.id.pay_new_psw)
    ClearEditText pay_new_psw;
    @BindView(R.id.pay_cir_psw)
    ClearEditText pay_cir_psw;
    @BindView(R.id.btn_ok)
    AppCompatButton btn_ok;
    @BindView(R.id.textView3)
    TextView textView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_number);
        setTitle("设置支付密码");
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.textView3, R.id.btn_ok })
    public void onViewClicked(View view) {
        // When checkClick returns true for this view id, the click is ignored.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.textView3:
                startActivityFinish(ForgetPayPasswordActivity.class);
                break;
            case R.id.btn_ok:
                postPaymentPassword();
                break;

        }
    }

    private void postPaymentPassword(){
        String  old_pay, new_pay, cir_pay;
        old_pay = pay_old_psw.getText().toString().trim();
        new_pay = pay_new_psw.getText().toString().trim();
        cir_pay = pay_cir_psw.getText().toString().trim();

            // Unlike the login-password screen, this comparison runs even when both fields are
            // empty. Old "" and new "" are equal, so the reuse message appears instead of the
            // empty-new-password one.
            if (String.valueOf(old_pay).equals(String.valueOf(new_pay))) {

                ToastUtil.getInstant().show(this, "输入的新密码不能和近期密码一致");
                return;
            }
            if (StringUtils.isEmptyOrNull(new_pay)) {
                ToastUtil.getInstant().show(this, "请输入新密码");
                return;
            }
            // Payment passwords use FormatUtil.isPayPassword, a separate rule from the
            // login-password check.
            if (!FormatUtil.isPayPassword(new_pay,null)) {
                ToastUtil.getInstant().show(mContext, getString(R.string.msg_pwd_not_ok));
                return;
            }
            // An empty confirmation gets its own message before the mismatch check, so the two
            // failures read differently.
            if (StringUtils.isEmptyOrNull(cir_pay)) {
                ToastUtil.getInstant().show(this, "请确认密码");
                return;
            }
            if (!cir_pay.equals(new_pay)){
                ToastUtil.getInstant().show(this, "密码不一样");
                return;
            }
            show();
            // Encryption happens only after every check passes, so no request is built for invalid
            // input.
            String oldPass = RSAUtils.getRSAString(old_pay);
            String newPass = RSAUtils.getRSAString(new_pay);
        HttpManager.getUserControl().paymentPassword(this, oldPass,newPass, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                System.out.println("设置密码++++++++++++"+result.getData());
                showToastAndFinish(result.getMessage());
            }

            @Override
            public void onFailure(Context context, String message) {
                showToast(message.toString());
            }
        });

    }
}
