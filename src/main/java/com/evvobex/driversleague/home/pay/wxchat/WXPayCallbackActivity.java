package com.evvobex.driversleague.home.pay.wxchat;

import android.os.Bundle;

import com.evvobex.driversleague.R;

/**
 * 微信支付回调页面
 */
public class WXPayCallbackActivity extends WXLoginCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WXLoginCallbackActivity.onCreate has handed the intent to WeChat already.
        setContentView(R.layout.activity_wxpay_call_back);
    }

}
