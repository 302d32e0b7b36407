/*
 * Shows whether a video-time purchase went through by asking the server rather than relying on the
 * payment step. initView takes the order and the caller's class name from the launch extras and,
 * if the order is there, starts queryPayMoney. The reply carries either a recharge record with a
 * string state or a buy-time order with a numeric pay state; state 0 shows the failure panel and
 * state 1 the success panel, each with the amount. Both buttons leave the same way: to
 * OrdersActivity when opened from OrderLeftFragment, otherwise by finishing.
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
import com.evvobex.driversleague.home.entertainment.model.BuyLifeCircleVideoTime;
import com.evvobex.driversleague.home.model.RechargeInfo;
import com.evvobex.driversleague.home.order.OrderLeftFragment;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.home.pay.model.PayReuslts;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.EvvobexUtils;

public class PayVideoResultActivity extends BaseActivity {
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
     * Order being checked; it is replaced by the server's copy when the reply has no recharge
     * record, and its amount is shown when the request fails.
     */
    private BuyLifeCircleVideoTime mBuyLifeCircleVideoTime;

    private String leftFragmentName = OrderLeftFragment.class.getSimpleName();

    /**
     * Caller's simple class name, empty when not passed; it is compared with leftFragmentName to
     * pick where to go on leaving.
     */
    private String tempClassName = "";

    private String payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        setTitle("支付结果");
    }

    @Override
    protected void initView() {
        Bundle bundle = getBundle();
        bundle.getString("RechargeType", "0");
        tempClassName = bundle.getString("className", "");
        bundle.getString("EType", "2");
        mBuyLifeCircleVideoTime = (BuyLifeCircleVideoTime) bundle.getSerializable("BuyLifeCircleVideoTime");

        // Without an order there is nothing to query, so the user is told and sent back at once,
        // to the orders list if they came from it.
        if (mBuyLifeCircleVideoTime == null) {
            showToast("查询支付结果失败");
            if (tempClassName.equals(leftFragmentName)) {
                startActivityFinish(OrdersActivity.class);
            }else {
                finish();
            }
            return;
        }
        queryPayMoney(mBuyLifeCircleVideoTime);
    }


    @OnClick({R.id.bt_fail_id, R.id.bt_true_id})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_true_id:
            // Both outcomes share one exit, so the success and failure buttons behave the same.
            case R.id.bt_fail_id:
                if (tempClassName.equals(leftFragmentName)) {
                    startActivityFinish(OrdersActivity.class);
                    break;
                }
                finish();
                break;
        }
    }

    public void queryPayMoney(BuyLifeCircleVideoTime buyLifeCircleVideoTime) {
        HttpManager.getPayControl().QueryBuyLCVideoTime(PayVideoResultActivity.this, buyLifeCircleVideoTime, payType,new PostCallBack<PayReuslts>() {
            @Override
            public void onSuccess(JsonResult<PayReuslts> result) {
                PayReuslts payReuslts = result.getData();
                RechargeInfo mRechargeInfo = payReuslts.getRecharge();
                // A recharge record takes priority; its money goes to formatStr2 as it is, whereas
                // the order branch below divides by 100.
                if (mRechargeInfo != null) {
                    DMLog.d(mRechargeInfo.toString());
                    String state = mRechargeInfo.getState();
                    // States other than "0" and "1" change neither panel, leaving both as the
                    // layout set them.
                    if ("0".equals(state)) {
                        rl_sucs_id.setVisibility(View.GONE);
                        rl_fail_id.setVisibility(View.VISIBLE);
                        faile_money.setText(String.format("¥%s",
                                FormatUtil.formatStr2(mRechargeInfo.getMoney())));
                    }
                    else if ("1".equals(state)) {
                        rl_sucs_id.setVisibility(View.VISIBLE);
                        rl_fail_id.setVisibility(View.GONE);
                        true_money.setText(String.format("¥%s",
                                FormatUtil.formatStr2(mRechargeInfo.getMoney())));
                    }
                } else {
                    mBuyLifeCircleVideoTime = payReuslts.getBuyTimeOrder();
                    if (mBuyLifeCircleVideoTime != null) {
                        int payState = mBuyLifeCircleVideoTime.getPayState();
                        if (payState == 0) {
                            rl_sucs_id.setVisibility(View.GONE);
                            rl_fail_id.setVisibility(View.VISIBLE);
                            // Amount in hundredths: a getMoney() of 1234 becomes 12.34 before
                            // formatDecimalOne.
                            faile_money.setText(String.format("¥%s",
                                    EvvobexUtils.formatDecimalOne(mBuyLifeCircleVideoTime.getMoney() / 100.0)));
                        }
                        else if (1 == payState) {
                            rl_sucs_id.setVisibility(View.VISIBLE);
                            rl_fail_id.setVisibility(View.GONE);
                            true_money.setText(String.format("¥%s",
                                    EvvobexUtils.formatDecimalOne(mBuyLifeCircleVideoTime.getMoney() / 100.0)));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Context context, String error) {
                // On a failed query the purchase is shown as failed, with the amount of whichever
                // order the field holds at that point.
                if (mBuyLifeCircleVideoTime != null) {
                    rl_sucs_id.setVisibility(View.GONE);
                    rl_fail_id.setVisibility(View.VISIBLE);
                    faile_money.setText(String.format("¥%s",
                            EvvobexUtils.formatDecimalOne(mBuyLifeCircleVideoTime.getMoney() / 100.0)));
                }
            }
        });
    }
}
