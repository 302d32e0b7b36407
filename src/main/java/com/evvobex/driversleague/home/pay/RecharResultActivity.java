/*
 * Shows the outcome of a withdrawal or a recharge on one of two panels, a success panel and a
 * failure panel, each with its own amount label. The starting screen's bundle supplies EType,
 * RechargeType and a serialized RechargeInfo. initView uses EType to decide whether to show
 * success at once or to ask the pay service for the recharge state. The server's reply then
 * switches the visible panel and fills in the amount, and either button closes the screen.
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
import com.evvobex.driversleague.home.model.RechargeInfo;
import com.evvobex.driversleague.home.pay.model.PayReuslts;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;

/**
 * 充值/提现结果
 */

public class RecharResultActivity extends BaseActivity {

    /**
     * Success panel; it and rl_fail_id are always set together, one visible and the other gone,
     * whenever a result is applied.
     */
    @BindView(R.id.rl_sucs_id)
    RelativeLayout rl_sucs_id;
    @BindView(R.id.bt_true_id)
    Button bt_true_id;
    @BindView(R.id.rl_fail_id)
    RelativeLayout rl_fail_id;
    @BindView(R.id.bt_fail_id)
    Button bt_fail_id;
    /**
     * Amount label on the success panel, written as ¥ followed by FormatUtil.formatStr2 of the
     * money string; faile_money does the same job on the failure panel.
     */
    @BindView(R.id.true_money)
    TextView true_money;
    @BindView(R.id.faile_money)
    TextView faile_money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        setTitle("支付结果");
    }

    @Override
    protected void initView() {

        // Missing keys fall back to "0", so a bundle without EType is treated as a withdrawal
        // result and one without RechargeType as Alipay.
        Bundle intent = getBundle();
        //0：提现结果 1：充值结果查询
        String eType = intent.getString("EType", "0");
        String rechargeType = intent.getString("RechargeType", "0");//0:支付宝  2：微信支付
        RechargeInfo rechargeInfo = (RechargeInfo) intent.getSerializable("RechargeInfo");

        // Without a RechargeInfo there is no amount to show and no order to query, so the screen
        // closes with a toast; the return keeps the rest of initView from running after finish.
        if (rechargeInfo == null) {
            showToast("查询支付结果失败");
            finish();
            return;
        }

        if (eType.equals("0")) {
            //提现结果直接显示为成功
            rl_sucs_id.setVisibility(View.VISIBLE);
            rl_fail_id.setVisibility(View.GONE);
            true_money.setText(String.format("¥%s", FormatUtil.formatStr2(rechargeInfo.getMoney())));
        } else {

            // Any EType other than "0" goes to the server query, and the panels keep the layout's
            // own visibility until the reply arrives.
            queryRecharge(rechargeInfo, rechargeType);
        }
    }


    @OnClick({R.id.bt_true_id, R.id.bt_fail_id})
    public void onViewClicked(View view) {
        // When checkClick returns true, the click is dropped before the switch is reached.
        if (checkClick(view.getId())) return;

        switch (view.getId()) {
            case R.id.bt_true_id:
            case R.id.bt_fail_id:
                finish();
                break;
        }
    }


    public void queryWithdraw(RechargeInfo recharge, String rechargeType) {
        HttpManager.getPayControl().queryWithdraw(RecharResultActivity.this, recharge, rechargeType, new PostCallBack<PayReuslts>() {
            @Override
            public void onSuccess(JsonResult<PayReuslts> result) {
                RechargeInfo recharge = result.getData().getRecharge();
                if (recharge != null) {
                    DMLog.d(recharge.toString());
                    String state = recharge.getState();
                    //0是失败，1是成功
                    if ("0".equals(state)) {
                        rl_sucs_id.setVisibility(View.GONE);
                        rl_fail_id.setVisibility(View.VISIBLE);
                        faile_money.setText(String.format("¥%s", FormatUtil.formatStr2(recharge.getMoney())));

                    } else if ("1".equals(state)) {
                        rl_sucs_id.setVisibility(View.VISIBLE);
                        rl_fail_id.setVisibility(View.GONE);
                        true_money.setText(String.format("¥%s", FormatUtil.formatStr2(recharge.getMoney())));
                    }

                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                finish();
            }
        });
    }

    /**
     * Sends the local RechargeInfo and pay channel to the pay service, then applies the recharge
     * record that comes back; the state and amount shown come from that returned record, not from
     * the one passed in.
     */
    public void queryRecharge(RechargeInfo recharge, String rechargeType) {
        HttpManager.getPayControl().queryRecharge(RecharResultActivity.this, recharge, rechargeType, new PostCallBack<PayReuslts>() {
            @Override
            public void onSuccess(JsonResult<PayReuslts> result) {
                RechargeInfo recharge = result.getData().getRecharge();
                // A null record leaves the screen unchanged.
                if (recharge != null) {
                    DMLog.d(recharge.toString());
                    // Only "0" and "1" change the panels; any other state leaves them as they
                    // were.
                    String state = recharge.getState();
                    //0是失败，1是成功
                    if ("0".equals(state)) {
                        rl_sucs_id.setVisibility(View.GONE);
                        rl_fail_id.setVisibility(View.VISIBLE);
                        faile_money.setText(String.format("¥%s", FormatUtil.formatStr2(recharge.getMoney())));

                    } else if ("1".equals(state)) {
                        rl_sucs_id.setVisibility(View.VISIBLE);
                        rl_fail_id.setVisibility(View.GONE);
                        true_money.setText(String.format("¥%s", FormatUtil.formatStr2(recharge.getMoney())));
                    }

                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                // A failed query closes the screen instead of showing a result.
                finish();
            }
        });
    }

}
