/*
 * Base for styling the one-tap auth page. init maps a UIConfig type to a subclass, and each
 * subclass applies its style through configAuthPage using the shared helper, with initSwitchView
 * for a centred text button.
 */
package com.evvobex.driversleague.home.login.config;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvobex.driversleague.utils.EvvobexUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import java.lang.ref.WeakReference;

/**
 * 一键登录授权页样式的基类，init 按 {@link UIConfig} 创建对应样式
 */
public abstract class BaseUIConfig {

    /**
     * Weak so the config does not keep the activity alive; get() can return null once the activity
     * is collected.
     */
    protected WeakReference<Activity> mWeakReference;
    protected PhoneNumberAuthHelper mAuthHelper;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mWeakReference = new WeakReference<>(activity);
        mAuthHelper = authHelper;
    }

    /**
     * 目前只有全屏竖屏样式
     */
    public static BaseUIConfig init(@UIConfig int type, Activity activity, PhoneNumberAuthHelper authHelper) {
        if (type == UIConfig.FULL_PORT) {
            return new FullPortConfig(activity, authHelper);
        }
        // Any type other than FULL_PORT throws.
        throw new IllegalArgumentException("不支持的授权页样式: " + type);
    }

    /**
     * “切换到短信登录方式”按钮，水平居中，距顶部 marginTopDp
     */
    protected View initSwitchView(int marginTopDp) {
        Activity activity = mWeakReference.get();
        TextView switchTV = new TextView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The top margin is converted from dp to pixels for this activity's density.
        params.setMargins(0, EvvobexUtils.dip2px(activity, marginTopDp), 0, 0);
        switchTV.setText("切换到短信登录方式");
        switchTV.setTextColor(Color.parseColor("#333333"));
        switchTV.setTextSize(13);
        switchTV.setGravity(Gravity.CENTER);
        switchTV.setLayoutParams(params);
        return switchTV;
    }

    /**
     * PhoneNumberKey.start calls this before requesting the token.
     */
    public abstract void configAuthPage();

    /**
     * Empty hook; subclasses may override it.
     */
    public void onResume() {
    }
}
