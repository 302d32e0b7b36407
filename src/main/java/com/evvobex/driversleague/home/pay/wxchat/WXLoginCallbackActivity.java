/*
 * Receives the intent WeChat returns after login or pay and hands it to the WXChatUtil singleton,
 * which registers itself as this activity's handler. onResp forwards the result to that handler
 * and closes the activity.
 */
package com.evvobex.driversleague.home.pay.wxchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvobex.driversleague.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调登录页面
 */
public class WXLoginCallbackActivity extends Activity implements IWXAPIEventHandler{

    IWXAPIEventHandler iWXAPIEventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_call_back);
        // instance() creates the singleton if needed, but handleIntent still needs init to have
        // been run on it.
        WXChatUtil.instance().handleIntent(getIntent(), this);
    }

    public void setIWXAPIEventHandler(IWXAPIEventHandler IWXAPIEventHandler) {
        this.iWXAPIEventHandler = IWXAPIEventHandler;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXChatUtil.instance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if(iWXAPIEventHandler!=null){
            iWXAPIEventHandler.onResp(resp);
        }
        // Finishes whether or not a handler was set.
        finish();
    }

    @Override
    protected void onDestroy() {
        // This clears WXChatUtil's shared SDK handle, so init must run again before the next doPay
        // or doLogin.
        WXChatUtil.instance().detach();
        iWXAPIEventHandler = null;
        super.onDestroy();
    }
}
