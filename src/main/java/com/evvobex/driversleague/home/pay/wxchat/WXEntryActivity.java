/*
 * Standalone WeChat entry activity that creates its own SDK handle instead of using WXChatUtil,
 * and reads every ERR_OK response as a login. On success it stores the authorization code in
 * AppConfig and broadcasts the action authlogin so a receiver can read it. Other outcomes show a
 * toast, and every branch finishes the activity.
 */
package com.evvobex.driversleague.home.pay.wxchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dm.library.log.DMLog;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_call_back);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent from here on, not the one that created
		// the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
        finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Releases the handle created in onCreate.
        api.detach();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				String code = ((SendAuth.Resp) resp).code;
				AppConfig.setWeChatCode(code);
				Intent intent = new Intent();
				// A receiver must register for this exact action string; the broadcast carries no
				// extras, so the code is read from AppConfig.
				intent.setAction("authlogin");
				sendBroadcast(intent);
				DMLog.d("授权信息+++");
				finish();
	             break;
	            case BaseResp.ErrCode.ERR_AUTH_DENIED:
	             Toast.makeText(this, "发送被拒绝", Toast.LENGTH_LONG).show();
	             finish();
	             break;
	            case BaseResp.ErrCode.ERR_USER_CANCEL:
	             Toast.makeText(this, "发送取消", Toast.LENGTH_LONG).show();
	             finish();
	             break;
	            default:
	             Toast.makeText(this, "发送返回", Toast.LENGTH_LONG).show();
	             finish();
	             break;
		}
	}
}
