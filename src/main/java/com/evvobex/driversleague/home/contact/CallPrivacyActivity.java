/*
 * Shows the user's own number, lets them confirm it or type another, and then asks the server to
 * bind that number to the other party's number (mPhone, from the "Phone" extra) for a private
 * call. On success the returned relay number is opened in the system dialer. When the screen was
 * opened from a listing page, its "className" and "Num" extras also make callPhone report the
 * listing as viewed and set an "update" result for the caller. initView must run before any click,
 * since both call buttons return early while mPhone is empty.
 */
package com.evvobex.driversleague.home.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.excavator.NeedInfoActivity;
import com.evvobex.driversleague.home.excavator.RentalInfoActivity;
import com.evvobex.driversleague.home.excavator.model.NeedInfo;
import com.evvobex.driversleague.home.helpstore.model.CallPhone;
import com.evvobex.driversleague.home.information.InformationInfoActivity;
import com.evvobex.driversleague.home.login.PhoneNumberKey;
import com.evvobex.driversleague.home.parts.PartsInfoActivity;
import com.evvobex.driversleague.home.trailer.TraileInfoActivity;
import com.evvobex.driversleague.home.transfer.TransferInfoActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.EvvobexUtils;

public class CallPrivacyActivity extends BaseActivity {
    private PhoneNumberKey mOneKey = new PhoneNumberKey();
    @BindView(R.id.oneKeyPhone)
    TextView oneKeyPhone;
    @BindView(R.id.callLinearLayout)
    LinearLayout callLinearLayout;
    @BindView(R.id.oneKeyCall)
    Button oneKeyCall;
    @BindView(R.id.phoneEditText)
    ClearEditText phoneEditText;
    @BindView(R.id.editTextLinearLayout)
    LinearLayout editTextLinearLayout;
    /**
     * Number of the other party; every bind request pairs the caller's number with it, and both
     * call buttons do nothing while it is empty.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_key_call_layout);
    }

    @Override
    protected void initView() {
        // Num is only read when className is present, so a non-empty Num always comes with a
        // className that LookOver can compare.
        Bundle bundle = getBundle();
        mPhone = bundle.getString("Phone");
        className = bundle.getString("className");
        if (!StringUtils.isEmpty(className)) {
            Num = bundle.getString("Num");
        }
        // 对方号码不存在时提示并关闭
        if (StringUtils.isEmpty(mPhone)) {
            showToastAndFinish("对方的号码不存在");
        }
    }

    @Override
    protected void initData() {
        // Fills the confirm view with the logged-in user's number after EvvobexUtils.applyPhone;
        // the oneKeyCall branch passes this text through replacePhone before validating it.
        String phone = AppConfig.getPhone();
        oneKeyPhone.setText(EvvobexUtils.applyPhone(phone));
    }

    /**
     * Simple name of the activity that opened this screen; LookOver compares it with six listing
     * activities to choose which viewed-report request to send.
     */
    private String className;

    @OnClick({R.id.oneKeyCancel, R.id.oneKeyEditText, R.id.oneKeyCall, R.id.oneKeyCancelE, R.id.oneKeyCallE})
    public void onViewClicked(View view) {
        // Any click is dropped when checkClick returns true for the view's id.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.oneKeyCancel:// 取消隐号电话
                finish();
                break;
            case R.id.oneKeyEditText:// 编辑电话号码
                // Swaps the confirm panel for the edit panel; only visibility changes, so
                // oneKeyPhone keeps its number if the user never uses the edit panel's call
                // button.
                callLinearLayout.setVisibility(View.GONE);
                editTextLinearLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.oneKeyCall:// 确认隐号打电话
                if (StringUtils.isEmpty(mPhone)) {
                    return;
                }
                String contentP = oneKeyPhone.getText().toString();
                String pO = EvvobexUtils.replacePhone(contentP);
                if (!StringUtils.isPhone(pO)) {
                    ToastUtil.getInstant().show(this, "您输入的电话号码有误: " + pO);
                    return;
                }
                // The confirm button is disabled before the request, so further taps on it cannot
                // send another binding request.
                view.setClickable(false);
                aXBBinding(pO);
                break;
            case R.id.oneKeyCancelE:// 取消编辑电话
                finish();
                break;
            case R.id.oneKeyCallE:// 拨打电话
                if (StringUtils.isEmpty(mPhone)) {
                    return;
                }
                // The typed number is checked the same way as the confirm path; a number failing
                // StringUtils.isPhone is echoed in a toast and no request is made.
                String contentE = phoneEditText.getText().toString();
                String phoneE = EvvobexUtils.replacePhone(contentE);
                if (!StringUtils.isPhone(phoneE)) {
                    ToastUtil.getInstant().show(this, "您输入的电话号码有误: " + phoneE);
                    return;
                }
                aXBBinding(phoneE);
                break;
        }
    }

    /**
     * 隐私通话接口
     *
     * @param phoneA
     */
    private void aXBBinding(String phoneA) {
        // phoneA is sent as the caller side and mPhone as the callee side; the number actually
        // dialed comes from the server's reply.
        DMLog.d(" phoneA: " + phoneA + "  phone: " + mPhone);
        HttpManager.getOtherControl().aXBBinding(this, phoneA, mPhone, new PostCallBack<CallPhone>() {
            @Override
            public void onSuccess(JsonResult<CallPhone> response) {
                DMLog.d(response.toString());
                CallPhone callPhone = response.getData();
                // Dials only when the returned relation number is longer than 10 characters: an
                // 11-digit number passes, a 10-character value does not. A failure only shows the
                // server's message.
                if (callPhone != null && callPhone.getRelationNum().length() > 10) {
                    CallPrivacyActivity.this.callPhone(callPhone.getRelationNum());
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtil.getInstant().show(mContext, message);
            }
        });
    }

    /**
     * 开始拨打电话, 调用系统的打电话界面, 并调用看号接口.
     *
     * @param relationNum
     */
    private void callPhone(String relationNum) {
        DMLog.d(" 拨打电话 :" + relationNum);
        // The viewed report is asynchronous, so the dialer opens without waiting for it.
        if (!StringUtils.isEmpty(Num)) {
            LookOver();
        }
        callPhoneDial(relationNum);
    }

    private String Num;

    /**
     * Each branch calls its own LookOver request with Num and the flag "1", and on success sets a
     * result carrying update=true so the opening screen can refresh. String.valueOf turns a null
     * className into "null", which matches none of the six names, so nothing is sent.
     */
    private void LookOver() {
        if (NeedInfoActivity.class.getSimpleName().equals(String.valueOf(className))) {
            HttpManager.getInformationPublishControl().LookOverNeedMachine(mContext, Num, "1", new PostCallBack<NeedInfo>() {
                @Override
                public void onSuccess(JsonResult<NeedInfo> response) {
                    Intent intent = new Intent();
                    intent.putExtra("update", true);
                    CallPrivacyActivity.this.setResult(intent);
                }
            });
        } else if (RentalInfoActivity.class.getSimpleName().equals(String.valueOf(className))) {
            HttpManager.getInformationPublishControl().LookOverLetMachine(mContext, Num, "1", new PostCallBack<NeedInfo>() {
                @Override
                public void onSuccess(JsonResult<NeedInfo> response) {
                    Intent intent = new Intent();
                    intent.putExtra("update", true);
                    CallPrivacyActivity.this.setResult(intent);
                }
            });
        } else if (InformationInfoActivity.class.getSimpleName().equals(String.valueOf(className))) {
            HttpManager.getInformationPublishControl().LookOverInformationHome(mContext, Num, "1", new PostCallBack<NeedInfo>() {
                @Override
                public void onSuccess(JsonResult<NeedInfo> response) {
                    Intent intent = new Intent();
                    intent.putExtra("update", true);
                    CallPrivacyActivity.this.setResult(intent);
                }
            });
        } else if (PartsInfoActivity.class.getSimpleName().equals(String.valueOf(className))) {
            HttpManager.getInformationPublishControl().LookOverPartsInfo(mContext, Num, "1", new PostCallBack<NeedInfo>() {
                @Override
                public void onSuccess(JsonResult<NeedInfo> response) {
                    Intent intent = new Intent();
                    intent.putExtra("update", true);
                    CallPrivacyActivity.this.setResult(intent);
                }
            });
        } else if (TraileInfoActivity.class.getSimpleName().equals(String.valueOf(className))) {
            HttpManager.getInformationPublishControl().LookOverTrailCar(mContext, Num, "1", new PostCallBack<NeedInfo>() {
                @Override
                public void onSuccess(JsonResult<NeedInfo> response) {
                    Intent intent = new Intent();
                    intent.putExtra("update", true);
                    CallPrivacyActivity.this.setResult(intent);
                }
            });
        } else if (TransferInfoActivity.class.getSimpleName().equals(String.valueOf(className))) {
            HttpManager.getInformationPublishControl().LookOverTransferEquipment(mContext, Num, "1", new PostCallBack<NeedInfo>() {
                @Override
                public void onSuccess(JsonResult<NeedInfo> response) {
                    Intent intent = new Intent();
                    intent.putExtra("update", true);
                    CallPrivacyActivity.this.setResult(intent);
                }
            });
        }
    }

    /**
     * 系统自带的拨打电话
     */
    private void callPhoneDial(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to press
        // call, and this intent needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
