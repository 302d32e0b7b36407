/*
 * Shows the account settings screen, reading the hand preference, Alipay and WeChat binding state,
 * phone number and voice-prompt switch from AppConfig in onCreate. Every tap goes through
 * onViewClicked, which either opens another screen or asks for confirmation and then sends a
 * request. Each handler writes the value the server returns back into AppConfig and refreshes the
 * matching label, so the labels follow the server's answer and not the requested value. Alipay
 * binding can take two round trips: the first reply may hold an authorisation string that aliAuth
 * hands to AliUtil before a second request completes the bind.
 */
package com.evvobex.driversleague.home.mysetting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.login.LoginOut;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.home.model.WXChatBind;
import com.evvobex.driversleague.home.pay.alipay.AliUtil;
import com.evvobex.driversleague.home.pay.wxchat.WXChatUtil;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.HandBean;
import com.evvobex.driversleague.http.util.GsonType;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.widgets.ConfirmDialog;

import org.litepal.LitePal;

/**
 * 个人设置
 */
public class MySettingActivity extends BaseActivity {
    /**
     * Bound through ButterKnife; the request callbacks below rewrite the hand, voice, Alipay and
     * WeChat labels as replies arrive.
     */
    @BindView(R.id.tv_hand)
    TextView tvHand;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.tv_ali)
    TextView tvAli;
    @BindView(R.id.tv_wx)
    TextView tvWx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        setTitle("我的设置");
        // A stored hand type of "1" shows the forehand label; any other value, null included,
        // shows backhand.
        tvHand.setText("1".equals(AppConfig.getHandType()) ? R.string.order_forehand : R.string.order_backhand);
        tvAli.setText(AppConfig.isAliBind() ? "已绑定" : "未绑定");
        tvWx.setText(AppConfig.isWxBind() ? "已绑定" : "未绑定");
        tvPhone.setText(AppConfig.getPhone());
        // A stored "0" shows off; every other stored value shows on.
        if (AppConfig.getIsVoiceMessage().equals("0")){
            tvNewVersion.setText("关");
        }else{
            tvNewVersion.setText("开");
        }
    }

    /**
     * One handler serves all the clickable rows; each id listed here needs a matching case in the
     * switch below.
     */
    @OnClick({R.id.rl_reduce_list, R.id.rl_repay_promise_list, R.id.rl_task_report_list, R.id.ll_my_intent_submit,
            R.id.ll_ali, R.id.ll_wx, R.id.ll_update, R.id.ll_hand,
            R.id.tv_loginout})
    public void onViewClicked(View view) {
        // When checkClick returns true for this id, the tap is dropped and nothing below runs.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_reduce_list://修改登录密码
                startActivity(EditPasswordActivity.class);
                break;
            case R.id.rl_repay_promise_list://修改支付密码
                startActivity(EditPayPasswordActivity.class);
                break;
            case R.id.rl_task_report_list://自拍上报
                startActivity(ScanIdentityActivity.class);
                break;
            case R.id.ll_my_intent_submit://修改手机号码
                startActivity(ChangePhoneOneActivity.class);
                break;
            case R.id.ll_ali:
                // A bound account asks for confirmation and then sends type "0" to unbind; an
                // unbound one sends "1" at once with no dialog.
                if (AppConfig.isAliBind()) {
                    new ConfirmDialog(this)
                            .show("确定要解绑支付宝授权？", new ConfirmDialog.OnConfirmDialogClickListener() {
                                @Override
                                public boolean onConfirmClick() {
                                    postAliLogin("0");
                                    return false;
                                }

                                @Override
                                public boolean onCancelClick() {
                                    return false;
                                }
                            });
                } else {
                    postAliLogin("1");
                }
                break;
            case R.id.ll_wx:
                // Works like the Alipay row, but binding first needs a WeChat login code from
                // doWXLogin, while unbinding posts "0" with an empty code.
                if (AppConfig.isWxBind()) {
                    new ConfirmDialog(this)
                            .show("确定要解绑微信授权？", new ConfirmDialog.OnConfirmDialogClickListener() {
                                @Override
                                public boolean onConfirmClick() {
                                    postWxLogin("0", "");
                                    return false;
                                }

                                @Override
                                public boolean onCancelClick() {
                                    return false;
                                }
                            });
                } else {
                    doWXLogin();
                }
                break;
            case R.id.ll_update:
                /*是否开启语音消息提示   0：否   1：是*/
                new ConfirmDialog(this)
                        .show("确定切换语音状态？", new ConfirmDialog.OnConfirmDialogClickListener() {
                            @Override
                            public boolean onConfirmClick() {
                                // Sends the opposite of the stored value: a stored "0" sends "1",
                                // and any other stored value sends "0".
                                changeVodeo(AppConfig.getIsVoiceMessage().equals("0") ? "1" : "0");
                                return false;
                            }

                            @Override
                            public boolean onCancelClick() {
                                return false;
                            }
                        });
                break;
            /*切换正反手*/
            case R.id.ll_hand:
                new ConfirmDialog(this)
                        .show("确定切换正反手？", new ConfirmDialog.OnConfirmDialogClickListener() {
                            @Override
                            public boolean onConfirmClick() {
                                changeHand();
                                return false;
                            }

                            @Override
                            public boolean onCancelClick() {
                                return false;
                            }
                        });
                break;
            /*退出登录*/
            case R.id.tv_loginout:
                new ConfirmDialog(this)
                        .show("确定退出登录？", new ConfirmDialog.SimpleConfirmClickListener() {
                            @Override
                            public boolean onConfirmClick() {
                                show("正在退出登录...");
                                // All locally stored RosterInfo rows are deleted before the logout
                                // call starts.
                                LitePal.deleteAll(RosterInfo.class);//清空之前的数据
                                new LoginOut().eixtLogin(mContext);
                                return false;
                            }
                        });
                break;
            default:
                break;
        }
    }

    /*切换正反手*/
    private void changeHand() {
        show();
        String hand;
        // The value comes from the label text, so it matches only if R.string.order_forehand reads
        // exactly "正手". The hand to switch to is sent: a forehand label sends "0", anything else "1".
        if ("正手".equals(tvHand.getText().toString())) {
            hand = "0";
        } else {
            hand = "1";
        }
        System.out.println("当前正反手++++++++" + hand);
        HttpManager.getUserControl().cutGesture(this, hand, new PostCallBack<HandBean>() {
            @Override
            public void onSuccess(JsonResult<HandBean> data) {
                // The label and AppConfig follow the habit the server returns: "1" stores "1" and
                // shows forehand, anything else stores "0" and shows backhand. The label is set
                // from literal text here, which is what the comparison above reads on the next
                // switch.
                HandBean userInfo = data.getData();
                System.out.println("切换正反手++++++++++++++" + userInfo.toString());
                /*1----正手*/
                if ("1".equals(userInfo.getHabit())) {
                    AppConfig.setHandType("1");
                    tvHand.setText("正手");
                } else {
                    AppConfig.setHandType("0");
                    tvHand.setText("反手");
                }
            }

            @Override
            public void onFailure(Context context, String errMsg) {
                ToastUtil.getInstant().show(MySettingActivity.this, errMsg);

            }
        });
    }

    /*切换语音*/
    private void changeVodeo(final String vodeo) {
        show();
        System.out.println("当前语音提示++++++++" + vodeo);
        /*是否开启语音消息提示   0：否   1：是*/
        HttpManager.getUserControl().isIsVoiceMessage(this, vodeo, new PostCallBack<UserInfo>() {
            @Override
            public void onSuccess(JsonResult<UserInfo> data) {
                UserInfo userInfo = data.getData();
                System.out.println("切换语音提示++++++++++++++" + userInfo);
                if (userInfo.getIsVoiceMessage().equals("0")) {
                    AppConfig.setIsVoiceMessage("0");
                    tvNewVersion.setText("关");
                } else {
                    AppConfig.setIsVoiceMessage("1");
                    tvNewVersion.setText("开");
                }
            }

            @Override
            public void onFailure(Context context, String errMsg) {
                ToastUtil.getInstant().show(MySettingActivity.this, errMsg);
            }
        });
    }

    /**
     * 微信授权登录
     */
    private void doWXLogin() {
        // WXChatUtil is set up with this activity before each login attempt; a successful login
        // hands its code to postWxLogin with bind type "1".
        WXChatUtil.instance().init(this);
        WXChatUtil.instance().doLogin(new WXChatUtil.ResultCallBack() {
            @Override
            public void onSuccess(final String code) {
                postWxLogin("1", code);
            }

            @Override
            public void onError(int errCode) {
                // Only error codes -4 and 1 show a message; any other error code is ignored.
                if (errCode == -4) {
                    Toast.makeText(getApplication(), "授权拒绝", Toast.LENGTH_SHORT).show();
                } else if (errCode == 1) {
                    Toast.makeText(getApplication(), "未安装微信或微信版本过低",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 微信授权绑定
     */
    private void postWxLogin(final String type, String code) {
        // Type "1" binds using the code from the WeChat login; type "0" unbinds and is called with
        // an empty code.
        show();
        WXChatBind info = new WXChatBind();
        info.setBindType(type);
        info.setCode(code);
        HttpManager.getPayControl().weChatBind(this, info, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> data) {
                String result = data.getData();
                // The raw reply is checked for the substring "UserInfo" before parsing. Without
                // it, the callback's own onFailure shows the server message, so both outcomes end
                // in a toast.
                if (result != null && result.contains("UserInfo")) {
                    // GsonType reads the "UserInfo" entry from the reply and builds a UserInfo
                    // from it.
                    UserInfo info = new GsonType<UserInfo>() {
                    }.fromJson(result, "UserInfo");
                    ToastUtil.getInstant().show(MySettingActivity.this, data.getMessage());
                    AppConfig.setWxBind(info.getWeChatBind());
                    AppConfig.setWeChatOpenId(info.getWeChatOpenId());
                    // The label is rebuilt from AppConfig after the setters, so it shows whatever
                    // isWxBind reports for the stored value.
                    tvWx.setText(AppConfig.isWxBind() ? "已绑定" : "未绑定");
                } else {
                    onFailure(MySettingActivity.this.mContext, data.getMessage());
                }
            }

            @Override
            public void onFailure(Context context, String errMsg) {
                ToastUtil.getInstant().show(MySettingActivity.this, errMsg);
            }
        });
    }

    /**
     * 支付宝授权绑定
     */
    private void postAliLogin(final String type) {
        show();
        // One request serves both binding ("1") and unbinding ("0"); the shape of the reply
        // decides the next step.
        HttpManager.getPayControl().aliPayBind(this, type, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> data) {
                String result = data.getData();
                // "BnidURL" is tested first, so a reply containing both keys takes the
                // authorisation path. That value goes to aliAuth, which needs a second request to
                // finish; a "UserInfo" reply is already final and is stored directly.
                if (result != null && result.contains("BnidURL")) {
                    String auth = new GsonType<UserInfo>() {
                    }.getString(result, "BnidURL");
                    aliAuth(auth);
                } else if (result != null && result.contains("UserInfo")) {
                    UserInfo info = new GsonType<UserInfo>() {
                    }.fromJson(result, "UserInfo");
                    ToastUtil.getInstant().show(MySettingActivity.this, data.getMessage());
                    AppConfig.setAliBind(info.getAliPayBind());
                    AppConfig.setAliPayOpenId(info.getAliPayAccount());
                    tvAli.setText(AppConfig.isAliBind() ? "已绑定" : "未绑定");
                } else {
                    onFailure(MySettingActivity.this.mContext, data.getMessage());
                }
            }

            @Override
            public void onFailure(Context context, String errMsg) {
                ToastUtil.getInstant().show(MySettingActivity.this, errMsg);
            }
        });
    }

    /**
     * Runs the Alipay client authorisation with the string from postAliLogin. A successful result
     * goes unchanged to aliBindPayCallBack, whose "UserInfo" reply is stored the same way as in
     * postAliLogin. The processing, error and cancel outcomes only show the message AliUtil
     * returns.
     */
    private void aliAuth(String auth) {
        AliUtil.instance().aliAuth(this, auth, new AliUtil.ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                HttpManager.getPayControl().aliBindPayCallBack(MySettingActivity.this, result, new PostCallBack<String>() {
                    @Override
                    public void onSuccess(JsonResult<String> data) {
                        String info = data.getData();
                        if (info != null && info.contains("UserInfo")) {
                            UserInfo userInfo = new GsonType<UserInfo>() {
                            }.fromJson(info, "UserInfo");
                            ToastUtil.getInstant().show(MySettingActivity.this, data.getMessage());
                            AppConfig.setAliBind(userInfo.getAliPayBind());
                            AppConfig.setAliPayOpenId(userInfo.getAliPayAccount());
                            tvAli.setText(AppConfig.isAliBind() ? "已绑定" : "未绑定");
                        } else {
                            onFailure(MySettingActivity.this.mContext, data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Context context, String errMsg) {
                        ToastUtil.getInstant().show(MySettingActivity.this, errMsg);
                    }
                });
            }

            @Override
            public void onDealing(String result) {
                ToastUtil.getInstant().show(MySettingActivity.this, result);
            }

            @Override
            public void onError(String result) {
                ToastUtil.getInstant().show(MySettingActivity.this, result);

            }

            @Override
            public void onCancel(String result) {
                ToastUtil.getInstant().show(MySettingActivity.this, result);
            }
        });
    }

    @Override
    protected void initView() {

    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
