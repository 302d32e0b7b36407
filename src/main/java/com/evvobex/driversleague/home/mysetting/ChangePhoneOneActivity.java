/*
 * First step of changing the account phone: the user types the current number, requests a
 * verification code and submits both for checking. Both values are RSA-encrypted before they are
 * sent. When the server accepts them, the encrypted number goes to ChangePhoneNextActivity under
 * "oldPhone" and this screen finishes. A successful code request locks the code button for a
 * 60-second countdown, which onDestroy cancels.
 */
package com.evvobex.driversleague.home.mysetting;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.dm.library.http.HttpParams;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.RSAUtils;

public class ChangePhoneOneActivity extends BaseActivity {

    @BindView(R.id.et_input_account)
    ClearEditText et_input_account;
    @BindView(R.id.et_phone_indentify_code)
    ClearEditText et_phone_indentify_code;
    /**
     * Set only after a successful code request; onDestroy checks it for null before cancelling.
     */
    private CountDownTimer phoneDownTimer;
    @BindView(R.id.tv_get_phone_code)
    DTextView tv_get_phone_code;
    @BindView(R.id.btn_login)
    AppCompatButton btn_login;
    @Override
    protected void initView() {

    }
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_change_phone_one);
        setTitle("修改手机号");
        tv_get_phone_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postchange();
            }
        });

    }

    /**
     * The phone is validated before the code, so only one prompt shows per tap. Both values are
     * encrypted before the update request is posted.
     */
    private void postchange() {
       String code = et_phone_indentify_code.getText().toString().trim();
        HttpParams params = new HttpParams();
        String phone = et_input_account.getText().toString().trim();
        if (StringUtils.isEmptyOrNull(phone)) {
            ToastUtil.getInstant().show(this, getString(R.string.msg_please_input_phone_number));
            return;
        }
        if (StringUtils.isEmptyOrNull(code)) {
            ToastUtil.getInstant().show(this, "请输入验证码");
            return;
        }
        show();
        // This encrypted value, not the typed text, is what the next step receives and later sends
        // back as the old number.
        String UserPhone = RSAUtils.getRSAString(phone);
        String rsaCode = RSAUtils.getRSAString(code);
        HttpManager.getUserControl().updatePhone(this,UserPhone,rsaCode,new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                ToastUtil.getInstant().show(ChangePhoneOneActivity.this, result.getMessage());
                Bundle bundle = new Bundle();
                // The key "oldPhone" must match the one ChangePhoneNextActivity reads, or the next
                // step gets null.
                bundle.putString("oldPhone",UserPhone);
                startActivity(ChangePhoneNextActivity.class,bundle);
                // Finishing here means back from the next step skips this screen.
                finish();
            }
            @Override
            public void onFailure(Context context, String msg) {
                ToastUtil.getInstant().show(ChangePhoneOneActivity.this, msg.toString());
            }
        });
    }

    /**
     * Rejects only an empty number and performs no format check before asking the server to send a
     * code.
     */
    private void sendCode() {

        String phone = et_input_account.getText().toString().trim();
        if (StringUtils.isEmptyOrNull(phone)) {
            ToastUtil.getInstant().show(this, getString(R.string.msg_please_input_phone_number));
            return;
        }
        show();
        String rsaString = RSAUtils.getRSAString(phone);

        // The countdown is started only on success, so after a failure the user can tap the button
        // again right away.
        HttpManager.getHomeControl().verification(this, "1", rsaString, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                ToastUtil.getInstant().show(ChangePhoneOneActivity.this, "发送验证码成功");
                showRemainTime();
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtil.getInstant().show(ChangePhoneOneActivity.this, msg.toString());
            }
        });

    }

    /**
     * Runs 60 s with a 1 s interval and disables the button before the first tick.
     */
    private void showRemainTime() {
        tv_get_phone_code.setEnabled(false);
        phoneDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncating division makes, for example, 45,700 ms left show as "45S".
                int remainTime = (int) (millisUntilFinished / 1000);
                tv_get_phone_code.setText(remainTime + "S");
                tv_get_phone_code.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label resets and the button can request a new code.
                tv_get_phone_code.setText(getString(R.string.btn_get_verify_code));
                tv_get_phone_code.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling prevents ticks from touching views after the activity is gone.
        if (phoneDownTimer != null) {
            phoneDownTimer.cancel();
        }
        super.onDestroy();
    }
}
