/*
 * Ends the user's session through the user-exit request. On success it clears the stored login
 * state with `AppConfig.loginOut`. It then posts a sticky `UserInfo` tagged "login_out" for
 * subscribers. Last, it resolves the calling activity: `HomeActivity` stays open and only logs,
 * and any other activity shows the server message and finishes. On failure only the error text is
 * shown as a toast. The two private `startActivity` helpers are not called by `eixtLogin`.
 */
package com.evvobex.driversleague.home.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.model.LoginInfo;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.EvvobexUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 退出登录
 */
public class LoginOut {
    /**
     * 退出登录
     */
    public void eixtLogin(final Context context){
        HttpManager.getUserControl().userExit(context, new PostCallBack<LoginInfo>() {
            @Override
            public void onSuccess(JsonResult<LoginInfo> jsonResult) {
                // Local state is cleared before the event is posted, so subscribers that react to
                // "login_out" already see the logged-out configuration.
                AppConfig.loginOut();
                UserInfo userInfo = new UserInfo();
                userInfo.setSourceType("login_out");
                EventBus.getDefault().postSticky(userInfo);
                BaseActivity activity= EvvobexUtils.getActivity(context);
                // Home is left open and only logs; every other activity shows the server message
                // and closes.
                if(activity instanceof HomeActivity){
                    DMLog.d("在首页中。。 ");
                }else{
                    activity.showToastAndFinish(jsonResult.getMessage());
                }

            }

            @Override
            public void onFailure(Context context, String errMsg) {
                // Uses the context handed to the failure callback, which shadows the outer
                // parameter.
                ToastUtil.getInstant().show(context,errMsg.toString());
            }
        });
    }

    private void startActivity(Context context, Class<?> cls) {
        // Always supplies an empty bundle, so the overload's null check passes and no extras are
        // added.
        startActivity(context, cls, new Bundle());
    }

    private void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // `FLAG_ACTIVITY_CLEAR_TOP` closes any activities above an existing instance of `cls` in
        // the task instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
