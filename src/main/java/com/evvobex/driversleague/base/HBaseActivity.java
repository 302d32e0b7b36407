/*
 * Adds login and public-key handling for the HTTP layer on top of DBaseActivity, together with an
 * RxJava subscription container and optional EventBus registration. On creation, if RSAUtils holds
 * no public key, the key is requested; a successful reply stores it, sets the type values and
 * calls the getUserInfo hook, which only logs here. checkLogin needs both a public key and a
 * stored token. goLogin clears the token and starts the one-key login; success stores a new token
 * and posts a sticky UserInfo, and failure opens LoginActivity. onDestroy unregisters EventBus and
 * disposes the subscriptions before the base teardown runs.
 */
package com.evvobex.driversleague.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dm.library.http.AuthorizationCheckListener;
import com.dm.library.http.CheckListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.login.LoginActivity;
import com.evvobex.driversleague.home.login.PhoneNumberKey;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.model.LoginInfo;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.model.HomeBean;
import com.evvobex.driversleague.utils.RSAUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class HBaseActivity extends DBaseActivity implements CheckListener, AuthorizationCheckListener {

    /**
     * Created the first time onKeyLogin runs and reused by later calls.
     */
    protected PhoneNumberKey mOneKey;

    private CompositeDisposable mCompositeDisposable;
    /**
     * Makes sure unregister is called only after registerEventBus.
     */
    private boolean isRegisterEventBus = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!RSAUtils.isPublicKey()) {
            getPublicKey();
        }
    }

    @Override
    public void goLogin() {
        // The token is cleared first so that checkLogin inside onKeyLogin returns false and the
        // login flow actually starts.
        AppConfig.setRsaToken("");
        onKeyLogin(this);
    }

    @Override
    public boolean checkLogin() {
        // 获取公钥失败
        if (!RSAUtils.isPublicKey()) {
            return false;
        }

        return AppConfig.isRsaToken();
    }

    @Override
    public List<String> getInvalidCodes() {
        // 集合
        List<String> codes = new ArrayList<>();
        // Only code "504", marked as not logged in, is treated as invalid.
        codes.add("504");//未登录
        return codes;
    }

    @Override
    public void doInvalidCodeAction(String code, String msg) {
        // String.valueOf turns a null code into the text "null", which matches no case, so a null
        // code is ignored instead of throwing.
        switch (String.valueOf(code)) {
            case "504":// 未登录
                // 登录
                DMLog.d(" 未登录，登录 ");
                goLogin();
                break;
        }
    }

    @Override
    public void getPublicKey() {
        if (!RSAUtils.isPublicKey()) {
            DMLog.d("获取公钥");
            HttpManager.getHomeControl().GetUsLocation(this, EvvobexLocation.getSLatLng(), new PostCallBack<HomeBean>() {
                @Override
                public void onSuccess(JsonResult<HomeBean> result) {
                    // 保存公钥
                    RSAUtils.setPublicKey(result.getData().getPublicKey());
                    // 保存类型
                    AppConfig.setType("2");
                    // Stores the plain type value and its RSAUtils-encoded form as two separate
                    // settings.
                    AppConfig.setRsaType(RSAUtils.getRSAString("2"));
                    // 获取用户信息
                    getUserInfo();
                }
            });
        }
    }

    /**
     * 获取用户信息
     */
    protected void getUserInfo() {
        DMLog.d("getUserInfo()");
    }

    public void setDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            // The container is created on the first add.
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus();
        // Subscriptions are dropped before super.onDestroy, so no callback reaches an activity
        // that is already torn down.
        disposeComposite();
        super.onDestroy();
    }

    protected void registerEventBus() {
        EventBus.getDefault().register(this); //注册
        isRegisterEventBus = true;
    }

    protected void unregisterEventBus() {
        if (isRegisterEventBus) {
            EventBus.getDefault().unregister(this); //取消注册
            isRegisterEventBus = false;
        }
    }

    protected void disposeComposite() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            // The field is not cleared afterwards. Any disposable added to this composite after
            // dispose is disposed at once, which is standard RxJava behaviour.
            mCompositeDisposable.dispose();
        }
    }

    /**
     * 一键登录方式
     */
    protected void onKeyLogin(final Activity activity) {
        // 检测登录
        if (checkLogin()) {
            // Does nothing when a public key and a token are both already present.
            return;
        }

        if (mOneKey == null) {
            mOneKey = new PhoneNumberKey();
        }

        mOneKey.initSDK(activity, new PhoneNumberKey.LoginListenr() {
            @Override
            public void onTokenSuccess(LoginInfo result) {
                // 关闭加载对话框
                dismiss();

                // A null result only closes the dialog, and the stored token is left as it is.
                if (result != null) {
                    // 保存token
                    AppConfig.setRsaToken(RSAUtils.getRSAString(result.getToken()));
                    UserInfo userInfo = result.getUser();
                    // Marks where this UserInfo came from for subscribers that handle it.
                    userInfo.setSourceType("login_source");
                    // The event is posted as sticky, so a subscriber that registers later still
                    // receives the latest UserInfo.
                    EventBus.getDefault().postSticky(userInfo);
                }
            }

            @Override
            public void onTokenFailed(String error) {
                // 关闭加载对话框
                dismiss();
                ToastUtil.getInstant().show(activity, "一键登录失败切换到其他登录方式");
                // 跳转登录界面
                startActivity(LoginActivity.class);
            }
        });

        // start runs 100 ms after initSDK and always on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mOneKey.start();
            }
        }, 100);
    }


    protected void startWeb(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Any failure, such as a bad URI or no app that can handle it, is caught and printed
        // instead of crashing.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
