/*
 * Lets the user enter an amount and pick WeChat or Alipay, then either withdraws (EType "0", the
 * default) or recharges (any other EType) through the user service. A withdrawal needs the chosen
 * account to be bound. If AppConfig says it is, a password dialog collects the password, which is
 * RSA-encrypted and sent with the stored open id. If it is not, the WeChat or Alipay binding flow
 * runs and saves the bind flag and id in AppConfig for the next tap. A recharge creates an order
 * on the server and hands the reply to the WeChat or Alipay helper, and the successful paths open
 * RecharResultActivity with the bundle keys it reads.
 */
package com.evvobex.driversleague.home.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.MoneyEditInputFilter;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.InputPwdDialog;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.model.RechargeInfo;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.home.model.WXChatBind;
import com.evvobex.driversleague.home.pay.alipay.AliUtil;
import com.evvobex.driversleague.home.pay.model.PayReuslts;
import com.evvobex.driversleague.home.pay.wxchat.WXChatUtil;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.RechargeBean;
import com.evvobex.driversleague.http.model.WithdrawalInfo;
import com.evvobex.driversleague.http.util.GsonType;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.RSAUtils;

/**
 * 充值提现界面
 */
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.et_input_account)
    ClearEditText et_input_account;
    @BindView(R.id.btn_ok)
    AppCompatButton btn_ok;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    /**
     * cb_Alipay and cb_wechat work as a pair: the onCreate default and onTextView set them so that
     * one is checked and the other is not, and the OK handler reads them to choose the channel
     * code.
     */
    @BindView(R.id.cb_Alipay)
    CheckBox cb_Alipay;
    @BindView(R.id.cb_wechat)
    CheckBox cb_wechat;
    @BindView(R.id.weiXinTextView)
    TextView weiXinTextView;
    @BindView(R.id.zhiFuBaoTextView)
    TextView zhiFuBaoTextView;
    @BindView(R.id.titleHinTextView)
    TextView titleHinTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        //0：提现  其他充值
        String eType = getBundle().getString("EType", "0");
        // Only the withdrawal branch relabels the hint, the pay-type prompt and the channel names;
        // the recharge branch changes only the amount heading.
        String title = "提现";
        if (eType.equals("0")) {
            et_input_account.setHint("请输入提现金额");
            tv_pay_type.setText("请选择到账方式");

            titleHinTextView.setText("提现金额(元)");
            weiXinTextView.setText("微信");
            zhiFuBaoTextView.setText("支付宝");


        } else {
            title = "充值";
            titleHinTextView.setText("充值金额(元)");
        }
        setTitle(title);

        cb_wechat.setChecked(true);//默认选择微信

        // MoneyEditInputFilter limits what can be typed into the amount field before the OK
        // handler's checks ever run.
        et_input_account.setFilters(new InputFilter[]{new MoneyEditInputFilter()});

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                //防止重复点击
                if (checkClick(view.getId())) return;

                // The text is trimmed, so an entry of only spaces is treated as empty.
                String input_money = et_input_account.getText().toString().trim();

                if (StringUtils.isEmptyOrNull(input_money)) {
                    ToastUtil.getInstant().show(RechargeActivity.this, "请输入金额");
                    return;
                }

                // A value that does not parse, or parses to exactly zero, is rejected here.
                try {
                    // For example, "0.00" parses to 0.0 and gets the greater-than-zero toast,
                    // while "." throws NumberFormatException and gets the correct-amount toast.
                    Double val = Double.valueOf(input_money);
                    if (val == 0) {
                        ToastUtil.getInstant().show(RechargeActivity.this, "输入金额必须大于0");
                        return;
                    }
                } catch (Throwable e) {
                    ToastUtil.getInstant().show(RechargeActivity.this, "请输入正确的金额");
                    return;
                }

                // For an unbound channel this only starts binding and sends no withdrawal, so the
                // user taps OK again once AppConfig records the binding.
                if (eType.equals("0")) {//提现

                    //2是微信
                    if (cb_wechat.isChecked()) {
                        if (AppConfig.isWxBind()) {
                            inputPassword("2", AppConfig.getWeChatOpenId());
                        } else {
                            doWXLogin();
                        }

                    } else if (cb_Alipay.isChecked()) {//0是支付宝
                        if (AppConfig.isAliBind()) {
                            inputPassword("0", AppConfig.getAliPayOpenId());
                        } else {
                            postAliLogin("1");
                        }

                    }

                } else {
                    //2是微信
                    if (cb_wechat.isChecked()) {
                        // A recharge sends the stored open id as the code, with no password; if
                        // neither box is checked, the tap does nothing.
                        postWithdrawal("2", AppConfig.getWeChatOpenId());

                    } else if (cb_Alipay.isChecked()) {//0是支付宝
                        postWithdrawal("0", AppConfig.getAliPayOpenId());
                    }
                }


            }
        });

    }


    @OnClick({R.id.ll_wechat, R.id.ll_zhifubao})
    public void onTextView(View view) {
        // Tapping ll_wechat checks WeChat, and any other id (here ll_zhifubao) unchecks it; Alipay
        // is then set to the opposite, so this method always leaves exactly one box checked.
        cb_wechat.setChecked(view.getId() == R.id.ll_wechat);

        cb_Alipay.setChecked(!cb_wechat.isChecked());
    }


    /**
     * 手机输入密码
     *
     * @param type 0：支付宝，2：微信 提现请求ID
     */
    private void inputPassword(final String type, final String code) {

        // The dialog is dismissed before the request starts, and only the RSA form of the password
        // is passed on.
        final InputPwdDialog inputPwdDialog = new InputPwdDialog(this);
        inputPwdDialog.setOnInputFinishListener(new InputPwdDialog.OnInputFinishListener() {
            @Override
            public void finish(String password) {
                inputPwdDialog.dismiss();

                //加密
                postWithdrawal(RSAUtils.getRSAString(password), type, code);
            }

        });

        inputPwdDialog.show();
    }

    /**
     * 提现 回调
     *
     * @param password 经过RSA加密的密码
     */
    private void postWithdrawal(String password, final String type, String code) {
        // The amount is read from the field again when the password is entered, not carried over
        // from the value checked in the OK handler.
        String money = et_input_account.getText().toString().trim();

        show();

        RechargeBean rechargeBean = new RechargeBean();
        rechargeBean.setMoney(money);
        rechargeBean.setRechargeType(type);//0,支付宝;  2,微信
        // RType "0" marks a withdrawal; the recharge overload sends "1" to the same withdrawal
        // call, without a password.
        rechargeBean.setRType("0");

        WithdrawalInfo withdrawalInfo = new WithdrawalInfo();
        withdrawalInfo.setCode(code);
        withdrawalInfo.setRechargeBean(rechargeBean);

        HttpManager.getUserControl().withdrawal(RechargeActivity.this, withdrawalInfo, password, new PostCallBack<PayReuslts>() {
            @Override
            public void onSuccess(JsonResult<PayReuslts> result) {
                PayReuslts reuslt = result.getData();

                // Passing EType "0" makes the result page show success straight away with the
                // returned amount, without any further query.
                if (reuslt != null) {
                    //提现成功  跳转到提现结果页面
                    startResultActivity(type, "0", result.getData().getRecharge());

                } else {
                    showToast("本次提现失败");
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                showToast(msg);
            }
        });
    }


    /**
     * 充值 回调
     */
    private void postWithdrawal(final String type, String code) {

        show();

        RechargeBean rechargeBean = new RechargeBean();
        rechargeBean.setMoney(et_input_account.getText().toString().trim());
        rechargeBean.setRechargeType(type);//0,支付宝;  2,微信
        rechargeBean.setRType("1");

        WithdrawalInfo withdrawalInfo = new WithdrawalInfo();
        withdrawalInfo.setCode(code);
        withdrawalInfo.setRechargeBean(rechargeBean);

        // The reply's PayReuslts goes to the helper for the chosen channel; a type other than "2"
        // or "0" is ignored.
        HttpManager.getUserControl().withdrawal(RechargeActivity.this, withdrawalInfo, new PostCallBack<PayReuslts>() {
            @Override
            public void onSuccess(JsonResult<PayReuslts> result) {
                if (type.equals("2")) {
                    doWXPay(result.getData());
                } else if (type.equals("0")) {
                    doAilPay(result.getData());
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 微信login后支付
     */
    private void doWXPay(final PayReuslts reuslt) {

        // The WeChat helper is initialised with this activity before each pay or login call.
        WXChatUtil.instance().init(this);

        WXChatUtil.instance().doPay(reuslt, new WXChatUtil.ResultCallBack() {
            @Override
            public void onSuccess(String code) {

                DMLog.d("微信支付成功");

                // EType "1" makes the result page ask the server for the real state, so reaching
                // that page does not by itself mean the payment succeeded.
                startResultActivity("2", "1", reuslt.getRecharge());
            }

            @Override
            public void onError(int errorCode) {
                switch (errorCode) {
                    case 1:
                        showToast("未安装微信或微信版本过低");
                        break;
                    case 2:
                        showToast("参数错误");
                        break;
                    case 3:
                        // Error code 3 takes the same path as success and leaves the verdict to
                        // the server query; codes other than 1, 2 and 3 are ignored.
                        startResultActivity("2", "1", reuslt.getRecharge());
                        break;
                }
            }

            @Override
            public void onCancel() {
                showToast("支付取消");
            }
        });

    }

    /**
     * 支付宝支付
     *
     * @param reuslt
     */
    private void doAilPay(final PayReuslts reuslt) {

        DMLog.d(" 支付宝支付 结果 " + reuslt.getAliPayOrderString());

        AliUtil.instance().aliPay(this, reuslt.getAliPayOrderString(), new AliUtil.ResultCallBack() {
            @Override
            public void onSuccess(String msg) {
                DMLog.d("支付宝支付 结果 " + msg);

                // Both the success case and the in-progress case below open the result page with
                // EType "1", and its server query decides which panel is shown.
                startResultActivity("0", "1", reuslt.getRecharge());
            }

            @Override
            public void onDealing(String msg) {
                startResultActivity("0", "1", reuslt.getRecharge());
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 提现结果页面
     *
     * @param rechargeType 0,支付宝;  2,微信
     * @param eType        0提现结果，1充值结果
     */
    private void startResultActivity(String rechargeType, String eType, RechargeInfo rechargeInfo) {
        // The keys must match the ones RecharResultActivity reads from its bundle; for example,
        // ("2", "1", info) means a WeChat recharge whose state will be queried.
        Bundle bundle = new Bundle();
        bundle.putSerializable("RechargeInfo", rechargeInfo);
        bundle.putString("RechargeType", rechargeType);
        bundle.putString("EType", eType);
        startActivityFinish(RecharResultActivity.class, bundle);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 微信登录
     */
    private void doWXLogin() {

        WXChatUtil.instance().init(this);

        WXChatUtil.instance().doLogin(new WXChatUtil.ResultCallBack() {
            @Override
            public void onSuccess(String code) {

                // The WeChat authorization code is sent to the server with bind type "1".
                postWxLogin("1", code);
            }

            @Override
            public void onError(int errorCode) {
                switch (errorCode) {
                    // Only -4 and 1 show a message; any other error code ends the login with no
                    // feedback.
                    case -4:
                        Toast.makeText(getApplication(), "授权拒绝", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 微信绑定登录回调
     *
     * @param bindType
     * @param code
     */
    private void postWxLogin(String bindType, String code) {
        show();
        WXChatBind wxChatBind = new WXChatBind();
        wxChatBind.setBindType(bindType);
        wxChatBind.setCode(code);

        HttpManager.getPayControl().weChatBind(this, wxChatBind, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {

                String data = result.getData();
                // The bind counts as successful only if the data text contains "UserInfo";
                // otherwise this callback's own onFailure shows the server message.
                if (data != null && data.contains("UserInfo")) {
                    UserInfo userInfo = new GsonType<UserInfo>() {
                    }.fromJson(data, "UserInfo");

                    ToastUtil.getInstant().show(mContext, result.getMessage());

                    // These AppConfig values are what the OK handler checks and sends on the next
                    // withdrawal tap.
                    AppConfig.setWxBind(userInfo.getWeChatBind());
                    AppConfig.setWeChatOpenId(userInfo.getWeChatOpenId());
                } else {
                    onFailure(mContext, result.getMessage());
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtil.getInstant().show(mContext, msg);
            }
        });
    }

    /**
     * 支付宝绑定登录回调
     *
     * @param btype
     */
    private void postAliLogin(String btype) {
        show();
        HttpManager.getPayControl().aliPayBind(this, btype, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                String data = result.getData();
                // The binding-URL case is checked first, so a reply that carries both keys goes to
                // Alipay authorization instead of being stored.
                if (data != null && data.contains("BnidURL")) {
                    String bnidURL = new GsonType<UserInfo>() {
                    }.getString(data, "BnidURL");

                    RechargeActivity.this.aliAuth(bnidURL);

                } else if (data != null && data.contains("UserInfo")) {
                    UserInfo userInfo = new GsonType<UserInfo>() {
                    }.fromJson(data, "UserInfo");

                    ToastUtil.getInstant().show(mContext, result.getMessage());

                    AppConfig.setAliBind(userInfo.getAliPayBind());
                    // The Alipay account from UserInfo is stored as the Alipay open id, and a
                    // later Alipay withdrawal sends it as the code.
                    AppConfig.setAliPayOpenId(userInfo.getAliPayAccount());
                } else {
                    onFailure(mContext, result.getMessage());
                }

            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtil.getInstant().show(mContext, msg);
            }
        });

    }

    /**
     * 支付宝认证
     *
     * @param url
     */
    private void aliAuth(String url) {


        AliUtil.instance().aliAuth(this, url, new AliUtil.ResultCallBack() {

            @Override
            public void onSuccess(String msg) {
                // The authorization result text is posted back to the server, and its reply
                // updates AppConfig the same way as a direct bind in postAliLogin.
                HttpManager.getPayControl().aliBindPayCallBack(mContext, msg, new PostCallBack<String>() {
                    @Override
                    public void onSuccess(JsonResult<String> result) {
                        String data = result.getData();
                        if (data != null && data.contains("UserInfo")) {
                            UserInfo userInfo = new GsonType<UserInfo>() {
                            }.fromJson(data, "UserInfo");

                            ToastUtil.getInstant().show(mContext, result.getMessage());

                            AppConfig.setAliBind(userInfo.getAliPayBind());
                            AppConfig.setAliPayOpenId(userInfo.getAliPayAccount());
                        } else {
                            onFailure(mContext, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Context context, String msg) {
                        ToastUtil.getInstant().show(mContext, msg);
                    }
                });

            }

            @Override
            public void onDealing(String msg) {
                // The in-progress, error and cancel results of authorization only show their
                // message; nothing is stored.
                ToastUtil.getInstant().show(mContext, msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstant().show(mContext, msg);
            }

            @Override
            public void onCancel(String msg) {
                ToastUtil.getInstant().show(mContext, msg);
            }
        });
    }


}
