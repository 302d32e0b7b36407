/*
 * Lets the user pick one of three payment methods for a submitted order, sends it to the server
 * and then routes to the matching next step. The three check boxes and their rows act as a single
 * choice: checking one clears the other two, and the confirm button reads whichever one is
 * checked. payMoney posts the order, method code and encrypted password, then branches on that
 * code. WeChat and Alipay results are handed to their SDK helpers and then to PayResultActivity. A
 * balance payment needs a password dialog first and on success leaves directly without the result
 * screen.
 */
package com.evvobex.driversleague.home.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.InputPwdDialog;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.order.OrderLeftFragment;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.home.pay.alipay.AliUtil;
import com.evvobex.driversleague.home.pay.model.PayReuslts;
import com.evvobex.driversleague.home.pay.wxchat.WXChatUtil;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.PayMoneyInfo;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.RSAUtils;
import com.evvobex.driversleague.widgets.ConfirmDialog;

/**
 * 支付订单
 */
public class PayOrderActivity extends BaseActivity {

    @BindView(R.id.cb_wechat)
    CheckBox cb_wechat;
    @BindView(R.id.cb_Alipay)
    CheckBox cb_Alipay;
    @BindView(R.id.cb_yuer)
    CheckBox cb_yuer;
    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R.id.ll_Alipay)
    LinearLayout ll_Alipay;
    @BindView(R.id.ll_yuer)
    LinearLayout ll_yuer;
    @BindView(R.id.btn_ok)
    AppCompatButton btn_ok;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;

    /**
     * Compared with tempClassName to choose where to go after a balance payment; when the caller
     * was OrderLeftFragment the order list is opened instead of just closing.
     */
    private String leftFragmentName = OrderLeftFragment.class.getSimpleName();
    /**
     * Name of the calling screen from the "className" extra; it defaults to "" so equals() is
     * safe, and it is passed on to PayResultActivity for the same routing decision there.
     */
    private String tempClassName = "";
    /**
     * Kept as a field so a dialog that is still showing can be dismissed before a new one replaces
     * it.
     */
    private InputPwdDialog inputPwdDialog;
    /**
     * Order passed in under "pay"; it is sent with every payment request and reused for the Alipay
     * result.
     */
    private OrderInfo mSubmitOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        setTitle("支付工单");
    }


    @Override
    protected void initView() {
        // Reads the extras the caller put in: price text, calling screen name and the order to
        // pay.
        Bundle bundle = getBundle();
        String price = bundle.getString("price");
        tempClassName = bundle.getString("className", "");
        mSubmitOrder = (OrderInfo) bundle.getSerializable("pay");
        tv_pay_money.setText(price);
        // WeChat starts selected; its change listener is set only below, so the other boxes keep
        // their layout state here.
        cb_wechat.setChecked(true);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first checked box counts; if the user unchecked the current box by
                // tapping it directly, none is checked and the click does nothing.
                if (cb_wechat.isChecked()) {
                    //微信支付
                    payMoney("", "2");
                } else if (cb_Alipay.isChecked()) {
                    //支付宝
                    payMoney("", "0");
                } else if (cb_yuer.isChecked()) {
                    //余额支付
                    if (inputPwdDialog != null && inputPwdDialog.isShowing()) {
                        inputPwdDialog.dismiss();
                    }
                    inputPwdDialog = new InputPwdDialog(PayOrderActivity.this);
                    inputPwdDialog.setOnInputFinishListener(new InputPwdDialog.OnInputFinishListener() {
                        @Override
                        public void finish(String pwd) {
                            //支付
                            payMoney(pwd, "3");
                            inputPwdDialog.dismiss();
                        }
                    });
                    inputPwdDialog.show();
                }
            }
        });

        //微信
        cb_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the three boxes mutually exclusive; only the check event clears the
                // others, so an uncheck leaves the rest untouched.
                if (isChecked) {
                    cb_Alipay.setChecked(false);
                    cb_yuer.setChecked(false);
                }
            }
        });

        //支付宝
        cb_Alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_wechat.setChecked(false);
                    cb_yuer.setChecked(false);
                }
            }
        });

        //余额
        cb_yuer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_wechat.setChecked(false);
                    cb_Alipay.setChecked(false);
                }

            }
        });


        // The back action asks for confirmation instead of leaving at once.
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEixtDialog();
            }
        });

    }

    /**
     * Tapping a row checks its box, and the box's own listener clears the other two; a box that is
     * already checked fires no change.
     */
    @OnClick({R.id.ll_wechat, R.id.ll_Alipay, R.id.ll_yuer})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat://微信
                cb_wechat.setChecked(true);
                break;
            case R.id.ll_Alipay://支付宝
                cb_Alipay.setChecked(true);
                break;
            case R.id.ll_yuer://余额
                cb_yuer.setChecked(true);
                break;
        }
    }

    /**
     * 是否要退出当次支付
     */
    private void showEixtDialog() {
        // Closes this screen only after the user confirms giving up the payment.
        new ConfirmDialog(mContext).show("是否放弃本次付款?", new ConfirmDialog.SimpleConfirmClickListener() {
            @Override
            public boolean onConfirmClick() {
                finish();
                return false;
            }
        });
    }


    /**
     * 支付
     */
    private void payMoney(String payPassword, final String payType) {
        // Sends the payment request; payType is "2" for WeChat, "0" for Alipay and "3" for
        // balance, and the response handling switches on the same code.
        show();
        DMLog.d("支付工单+++++++++++++" + mSubmitOrder);
        final PayMoneyInfo payMoneyInfo = new PayMoneyInfo();
        payMoneyInfo.setUOrder(mSubmitOrder);
        payMoneyInfo.setPayType(payType);
        // WeChat and Alipay pass an empty password, and that is run through RSAUtils.getRSAString
        // as well.
        payMoneyInfo.setPayPassword(RSAUtils.getRSAString(payPassword));
        HttpManager.getPayControl().payMoney(this, payMoneyInfo, new PostCallBack<PayReuslts>() {
            @Override
            public void onSuccess(JsonResult<PayReuslts> result) {
                PayReuslts payReuslts = result.getData();
                // A response without data ends here with no message and no navigation.
                if (payReuslts == null) {
                    return;
                }
                switch (payType) {
                    case "0":
                        //支付宝
                        payMoneyInfo.setUOrder(mSubmitOrder);
                        doAilPay(payReuslts, payMoneyInfo);
                        DMLog.d(payReuslts.toString());
                        break;
                    case "1":
                        payMoneyInfo.setUOrder(payReuslts.getUOrder());
                        startResultActivity("1", payMoneyInfo);
                        break;
                    case "2":
                        //微信
                        payMoneyInfo.setUOrder(payReuslts.getUOrder());
                        doWXPay(payReuslts, payMoneyInfo);
                        DMLog.d(payReuslts.toString());
                        break;
                    case "3":
                        //余额支付
                        if (tempClassName.equals(leftFragmentName)) {
                            startActivityFinish(OrdersActivity.class);
                        } else {
                            showToastAndFinish("余额支付成功");
                        }
                        break;
                }

            }

            @Override
            public void onFailure(Context context, String message) {
                // Server errors only show the message; the screen stays open so another method can
                // be tried.
                ToastUtil.getInstant().show(PayOrderActivity.this, message);
            }
        });
    }

    /**
     * 调用微信支付
     */
    private void doWXPay(PayReuslts payReuslts, final PayMoneyInfo payMoneyInfo) {
        // The helper is initialised with this activity before each payment is started.
        WXChatUtil.instance().init(PayOrderActivity.this);
        WXChatUtil.instance().doPay(payReuslts, new WXChatUtil.ResultCallBack() {
            @Override
            public void onSuccess(String money) {
                startResultActivity("2", payMoneyInfo);
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 each get their own toast; any other code shows nothing.
                switch (error_code) {
                    case 1://未安装微信或者微信版本过低
                        showToast("未安装微信或微信版本过低");

                        break;
                    case 2://参数错误
                        showToast("参数错误");
                        break;

                    case 3://微信支付失败
                        showToast("微信支付失败");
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
     * 调用支付宝支付功能
     */
    private void doAilPay(PayReuslts payReuslts, final PayMoneyInfo payMoneyInfo) {
        DMLog.d(" 支付宝支付 结果 " + payReuslts.getAliPayOrderString());

        // Starts Alipay with the order string the server returned in the pay response.
        AliUtil.instance().aliPay(this, payReuslts.getAliPayOrderString(), new AliUtil.ResultCallBack() {
            @Override
            public void onSuccess(String info) {
                startResultActivity("0", payMoneyInfo);
            }

            @Override
            public void onDealing(String info) {
                // A payment still being processed also opens the result screen, which asks the
                // server for the final state.
                startResultActivity("0", payMoneyInfo);
            }

            @Override
            public void onError(String info) {
                showToast(info);
            }

            @Override
            public void onCancel(String info) {
                showToast(info);
            }
        });
    }

    /**
     * Packs what PayResultActivity reads: the payment info to query, the caller name for its
     * routing and the method code.
     */
    private void startResultActivity(String type, PayMoneyInfo payMoneyInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PayMoneyInfo", payMoneyInfo);
        bundle.putString("className", tempClassName);
        bundle.putString("RechargeType", type);
        // "2" makes PayResultActivity query the payment; only "3" selects the refund query there.
        bundle.putString("EType", "2");//界面类型
        startActivityFinish(PayResultActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
