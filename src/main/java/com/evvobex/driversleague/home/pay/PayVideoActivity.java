/*
 * Lets the user pay for extra video time with WeChat, Alipay or account balance, then hands off to
 * PayVideoResultActivity. initView reads the purchase from the launch extras, shows its amount and
 * keeps the three check boxes mutually exclusive, with WeChat picked first. The confirm button
 * calls payMoney with a type code; for balance it asks for a password first. payMoney posts the
 * purchase and then, by type, starts the WeChat or Alipay flow or, for balance, leaves at once.
 * The two third-party flows open the result screen through startResultActivity, which forwards the
 * order and the caller's class name.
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
import com.evvobex.driversleague.home.entertainment.model.BuyLifeCircleVideoTime;
import com.evvobex.driversleague.home.order.OrderLeftFragment;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.home.pay.alipay.AliUtil;
import com.evvobex.driversleague.home.pay.model.PayReuslts;
import com.evvobex.driversleague.home.pay.wxchat.WXChatUtil;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.widgets.ConfirmDialog;

public class PayVideoActivity extends BaseActivity {

    @BindView(R.id.tv_pay_money)  //显示金额
    TextView tv_pay_money;

    @BindView(R.id.btn_ok)  //确定按钮
    AppCompatButton btn_ok;

    @BindView(R.id.ll_wechat)  //微信支付
    LinearLayout ll_wechat;

    @BindView(R.id.ll_Alipay)  //支付宝支付
    LinearLayout ll_Alipay;

    @BindView(R.id.ll_yuer)  //余额支付
    LinearLayout ll_yuer;

    @BindView(R.id.cb_wechat)
    CheckBox cb_wechat;

    @BindView(R.id.cb_Alipay)
    CheckBox cb_Alipay;

    @BindView(R.id.cb_yuer)
    CheckBox cb_yuer;

    /**
     * Purchase being paid for; payMoney overwrites its pay type before every request, so it
     * carries the last method tried.
     */
    BuyLifeCircleVideoTime buyLifeCircleVideoTime;

    /**
     * Compared with tempClassName to tell whether the screen was opened from OrderLeftFragment, in
     * which case leaving goes to OrdersActivity.
     */
    private String leftFragmentName = OrderLeftFragment.class.getSimpleName();

    /**
     * Simple class name passed in under "className"; it stays empty when the extra is absent, so
     * the equals calls below never see null.
     */
    private String tempClassName="";

    /**
     * Kept so a second tap on confirm can close the dialog still showing before a new one is
     * opened.
     */
    private InputPwdDialog inputPwdDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        setTitle("时长购买");
    }

    @Override
    protected void initView() {
        Bundle bundle = getBundle();
        buyLifeCircleVideoTime =   (BuyLifeCircleVideoTime) bundle
                .getSerializable("BuyLifeCircleVideoTime");
        // Without a purchase there is nothing to pay for, so the screen closes before any view is
        // filled in.
        if (buyLifeCircleVideoTime == null) {
            finish();
            return;
        }
        tempClassName = bundle.getString("className", "");
        // The stored amount is in hundredths: a getMoney() of 1234 becomes 12.34f before
        // formatting and the 元 suffix.
        tv_pay_money.setText(String.format("%s元",EvvobexUtils.formatDecimalTow(buyLifeCircleVideoTime.getMoney() * 1.0f / 100)));
        // Set before the listeners below are attached, so no listener fires here; the other two
        // boxes start unchecked anyway.
        cb_wechat.setChecked(true);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first checked box counts. A box can be unchecked by tapping it
                // directly, which leaves none checked, and then the button does nothing.
                if (cb_wechat.isChecked()) {
                    payMoney("","2");
                }else if (cb_Alipay.isChecked()) {
                     payMoney("","0");
                }else  if (cb_yuer.isChecked()) {
                    // Closing any dialog still showing keeps a single password prompt on screen;
                    // the field then points at the new one.
                    if (inputPwdDialog != null && inputPwdDialog.isShowing()) {
                        inputPwdDialog.dismiss();
                    }
                    inputPwdDialog = new InputPwdDialog(PayVideoActivity.this);
                    inputPwdDialog.setOnInputFinishListener(new InputPwdDialog.OnInputFinishListener() {
                        @Override
                        public void finish(String pwd) {
                            // The entered password travels with the request; the dialog closes
                            // once the request is started, not after the server answers.
                            payMoney(pwd,"3");
                            inputPwdDialog.dismiss();
                        }
                    });
                    inputPwdDialog.show();
                }
            }
        });

        // Each of the three listeners clears the other two boxes only when its own box becomes
        // checked, so at most one method is selected at a time; unchecking does nothing.
        cb_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_Alipay.setChecked(false);
                    cb_yuer.setChecked(false);
                }
            }
        });

        cb_Alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_wechat.setChecked(false);
                    cb_yuer.setChecked(false);
                }
            }
        });

        cb_yuer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_wechat.setChecked(false);
                    cb_Alipay.setChecked(false);
                }
            }
        });

        // The back control asks for confirmation instead of closing at once.
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEixtDialog();
            }
        });
    }

    /**
     * Tapping a row only checks its box; the check-change listeners then clear the other two.
     */
    @OnClick({R.id.ll_Alipay,R.id.ll_wechat,R.id.ll_yuer})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:  //微信
                cb_wechat.setChecked(true);
                break;
            case R.id.ll_Alipay:  // 支付宝
                cb_Alipay.setChecked(true);
                break;
            case R.id.ll_yuer:  //余额
                cb_yuer.setChecked(true);
                break;
        }
    }


    /**
     * 弹出提示框
     */
    private void showEixtDialog() {
       // The screen finishes only on confirm; declining leaves the payment screen as it is.
       new ConfirmDialog(mContext).show("是否放弃本次付款?", new ConfirmDialog.SimpleConfirmClickListener() {
           @Override
           public boolean onConfirmClick() {
               finish();
               return false;
           }
       });
    }

    /**
     * 支付金额
     * @param pwd        余额支付密码
     * @param PayType    0：支付宝，2：微信，3：余额
     */
    private void payMoney(String pwd, String PayType) {
        // Every method sends the same server request, with PayType in the purchase. pwd is empty
        // except for balance; PayType also decides what is done with the reply.
        show();
        // All callers pass "0", "2" or "3", so the parse cannot fail here.
        buyLifeCircleVideoTime.setPayType(Integer.parseInt(PayType));
        DMLog.d("购买时长+++++++++++++" + buyLifeCircleVideoTime);
        HttpManager.getPayControl().BuyLCVideoTime(mContext, buyLifeCircleVideoTime, pwd, new PostCallBack<PayReuslts>() {
            @Override
            public void onSuccess(JsonResult<PayReuslts> result) {
                PayReuslts payReuslts = result.getData();
                // With no data the reply is dropped silently: no screen change and no message.
                if (payReuslts == null) {
                    return;
                }
                switch (PayType) {
                    case "0": //支付宝

                        doAilPay(payReuslts, payReuslts.getBuyTimeOrder());
                        DMLog.d(payReuslts.toString());
                        break;
                    case "1":

                        startResultActivity("1", buyLifeCircleVideoTime);
                        break;
                    case "2": //微信

                        doWXPay(payReuslts, payReuslts.getBuyTimeOrder());
                        DMLog.d(payReuslts.toString());
                        break;
                    case "3": //余额

                        // Balance payment has no third-party step, so the server reply is the
                        // outcome: back to the orders list when opened from OrderLeftFragment,
                        // otherwise the server message is shown and the screen closes.
                        if (tempClassName.equals(leftFragmentName)) {
                            startActivityFinish(OrdersActivity.class);
                        }else {
                            showToastAndFinish(result.getMessage());
                        }
                        break;
                }
            }

            @Override
            public void onFailure(Context context, String error) {
                // Request failures only show the error; the user stays here and can pick another
                // method.
                ToastUtil.getInstant().show(PayVideoActivity.this,error);
            }
        });
    }

    /**
     * 微信支付
     *
     * @param payCallBack
     */
    private void doWXPay(PayReuslts payCallBack, BuyLifeCircleVideoTime buyLifeCircleVideoTime) {
        // The order handed on here is the one from the server reply, not the local purchase, and
        // it is what the result screen will query.
        WXChatUtil.instance().init(this);
        WXChatUtil.instance().doPay(payCallBack, new WXChatUtil.ResultCallBack() {
            @Override
            public void onSuccess(String message) {
                startResultActivity("2", buyLifeCircleVideoTime);
            }

            @Override
            public void onError(int state) {
                // Only codes 1 to 3 have a message; any other error code is ignored.
                switch (state) {
                    case 1:
                        showToast("未安装微信或微信版本过低");
                        break;
                    case 2:
                        showToast("参数错误");
                        break;
                    case 3:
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
     * 支付宝支付
     *
     * @param payCallBack
     */
    private void doAilPay(PayReuslts payCallBack, BuyLifeCircleVideoTime buyLifeCircleVideoTime) {
        DMLog.d(" 支付宝支付 结果 " + payCallBack.getAliPayOrderString());
        AliUtil.instance().aliPay(this, payCallBack.getAliPayOrderString(), new AliUtil.ResultCallBack() {
            @Override
            public void onSuccess(String msg) {
                startResultActivity("0", buyLifeCircleVideoTime);
            }

            @Override
            public void onDealing(String tip) {
                startResultActivity("0", buyLifeCircleVideoTime);
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }

            @Override
            public void onCancel(String cancel) {
                showToast(cancel);
            }
        });
    }

    /**
     * 跳转到支付结果页
     * @param type 支付方式
     */
    private void startResultActivity(String type,BuyLifeCircleVideoTime buyLifeCircleVideoTime) {
        // Keys match the ones PayVideoResultActivity reads; passing className on lets that screen
        // choose the same way back to the orders list.
        Bundle bundle = new Bundle();
        bundle.putSerializable("BuyLifeCircleVideoTime",buyLifeCircleVideoTime);
        bundle.putString("className",tempClassName);
        bundle.putString("RechargeType",type);
        bundle.putString("EType","2");
        startActivityFinish(PayVideoResultActivity.class, bundle);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
