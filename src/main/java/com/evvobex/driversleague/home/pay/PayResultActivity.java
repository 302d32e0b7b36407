/*
 * Shows whether a payment or refund succeeded by asking the server for its state, then lets the
 * user leave. initView reads the payment info and screen type passed by PayOrderActivity and
 * starts either queryPayMoney or queryRefundOrder. Each query fills the success or failure panel
 * with a ¥ amount. The two buttons, and a missing payment info, lead back the same way:
 * OrdersActivity when the caller was OrderLeftFragment, otherwise just closing.
 */
package com.evvobex.driversleague.home.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.FormatUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.model.RechargeInfo;
import com.evvobex.driversleague.home.order.OrderLeftFragment;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.home.pay.model.PayReuslts;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.PayMoneyInfo;
import com.evvobex.driversleague.http.util.PostCallBack;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {

    @BindView(R.id.rl_sucs_id)
    RelativeLayout rl_sucs_id;
    @BindView(R.id.bt_true_id)
    Button bt_true_id;

    @BindView(R.id.rl_fail_id)
    RelativeLayout rl_fail_id;
    @BindView(R.id.bt_fail_id)
    Button bt_fail_id;
    @BindView(R.id.true_money)
    TextView true_money;
    @BindView(R.id.faile_money)
    TextView faile_money;

    /**
     * Same calling-screen check as in PayOrderActivity; tempClassName defaults to "" so the
     * comparison never meets null.
     */
    private String leftFragmentName = OrderLeftFragment.class.getSimpleName();
    private String tempClassName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        setTitle("支付结果");
    }

    @Override
    protected void initView() {
        Bundle bundle = getBundle();
        String RechargeType = bundle.getString("RechargeType", "0");//支付类型
        tempClassName = bundle.getString("className", "");
        // Screen type: "3" means a refund result, any other value or a missing one means a payment
        // result.
        String EType = bundle.getString("EType", "2");//界面类型，3：退单
        PayMoneyInfo payMoneyInfo = (PayMoneyInfo) bundle.getSerializable("PayMoneyInfo");
        // Without payment info nothing can be queried, so the user is told and sent back at once.
        if (payMoneyInfo == null) {
            showToast("查询支付结果失败");
            if (tempClassName.equals(leftFragmentName)) {
                startActivityFinish(OrdersActivity.class);
            } else {
                finish();
            }
            return;
        }
        if (EType.equals("3")) {
            //退单
            queryRefundOrder(payMoneyInfo);
        } else {
            queryPayMoney(payMoneyInfo);
        }
    }


    @OnClick({R.id.bt_true_id, R.id.bt_fail_id})
    public void onViewClicked(View view) {
        // Returns early whenever BaseActivity.checkClick reports true for this view id.
        if (super.checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_true_id:
            // Both panels' buttons share one exit path, so the outcome shown does not change where
            // the user goes.
            case R.id.bt_fail_id:
                if (tempClassName.equals(leftFragmentName)) {
                    startActivityFinish(OrdersActivity.class);
                } else {
                    finish();
                }
                break;
        }
    }


    /**
     * 查询支付结果
     */
    public void queryPayMoney(PayMoneyInfo info) {
        // The recharge record in the reply takes priority; only when it is absent is the order's
        // pay state used.
        HttpManager.getPayControl().queryPayMoney(this, info, new PostCallBack<PayReuslts>() {
            @Override
            public void onSuccess(JsonResult<PayReuslts> result) {
                PayReuslts payReuslts = result.getData();
                RechargeInfo rechargeInfo = payReuslts.getRecharge();
                if (rechargeInfo != null) {
                    DMLog.d(rechargeInfo.toString());
                    String state = rechargeInfo.getState();//支付状态 1：成功  0：失败
                    // State "0" shows the failure panel and "1" the success panel, each with the
                    // amount as ¥ plus FormatUtil.formatStr2; any other value leaves both panels
                    // as the layout has them.
                    if ("0".equals(state)) {
                        rl_sucs_id.setVisibility(View.GONE);
                        rl_fail_id.setVisibility(View.VISIBLE);
                        faile_money.setText(String.format("¥%s", FormatUtil.formatStr2(rechargeInfo.getMoney())));
                    } else if ("1".equals(state)) {
                        rl_sucs_id.setVisibility(View.VISIBLE);
                        rl_fail_id.setVisibility(View.GONE);
                        true_money.setText(String.format("¥%s", FormatUtil.formatStr2(rechargeInfo.getMoney())));
                    }
                } else {
                    // Order fallback: same rule on payState, but the amount shown is the order's
                    // wage money.
                    OrderInfo orderInfo = payReuslts.getUOrder();
                    if (orderInfo != null) {
                        String payState = orderInfo.getPayState();//支付状态 1：成功  0：失败
                        if ("0".equals(payState)) {
                            rl_sucs_id.setVisibility(View.GONE);
                            rl_fail_id.setVisibility(View.VISIBLE);
                            faile_money.setText(String.format("¥%s", FormatUtil.formatStr2(orderInfo.getWageMoney())));
                        } else if ("1".equals(payState)) {
                            rl_sucs_id.setVisibility(View.VISIBLE);
                            rl_fail_id.setVisibility(View.GONE);
                            true_money.setText(String.format("¥%s", FormatUtil.formatStr2(orderInfo.getWageMoney())));
                        }
                    }
                }


            }

            @Override
            public void onFailure(Context context, String message) {
                // A failed query closes the screen with no message.
                finish();
            }
        });
    }

    /**
     * Refund query: unlike queryPayMoney there is no order fallback, so a reply without a recharge
     * record changes no panel.
     */
    public void queryRefundOrder(PayMoneyInfo info) {
        HttpManager.getPayControl().queryRefundOrder(this, info, new PostCallBack<PayReuslts>() {
            @Override
            public void onSuccess(JsonResult<PayReuslts> result) {
                PayReuslts payReuslts = result.getData();
                RechargeInfo rechargeInfo = payReuslts.getRecharge();
                if (rechargeInfo != null) {
                    DMLog.d(rechargeInfo.toString());
                    String state = rechargeInfo.getState();//支付状态 1：成功  0：失败
                    if ("0".equals(state)) {
                        rl_sucs_id.setVisibility(View.GONE);
                        rl_fail_id.setVisibility(View.VISIBLE);
                        faile_money.setText(String.format("¥%s", FormatUtil.formatStr2(rechargeInfo.getMoney())));
                    } else if ("1".equals(state)) {
                        rl_sucs_id.setVisibility(View.VISIBLE);
                        rl_fail_id.setVisibility(View.GONE);
                        true_money.setText(String.format("¥%s", FormatUtil.formatStr2(rechargeInfo.getMoney())));
                    }
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                finish();
            }
        });
    }
}
