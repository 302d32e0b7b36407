/*
 * Sets up the full-screen portrait page of the one-tap phone number login through
 * PhoneNumberAuthHelper. configAuthPage installs a listener for page click events and clears any
 * custom XML and view configs registered earlier. It then registers a "switch_msg" view that opens
 * LoginActivity for a result and leaves the page. Last, it builds the AuthUIConfig with the
 * privacy link, colors, animations, drawable names and orientation. Each use of the host activity
 * goes through mWeakReference and is skipped when get() returns null, and onResume does nothing
 * for this style.
 */
package com.evvobex.driversleague.home.login.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.login.LoginActivity;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FullPortConfig extends BaseUIConfig {

    FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }
    private final String TAG = "全屏竖屏样式";
    @Override
    public void onResume() {

    }

    @Override
    public void configAuthPage() {
        // The event code picks the action, and jsonString carries its data. A malformed payload or
        // a missing key throws JSONException, which is only printed, so that click then has no
        // further effect.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    switch (code) {
                        case "700001":
                            Log.e(TAG, "点击了授权页默认切换其他登录方式");
                            break;

                        case "700004":
                      Log.e(TAG, "点击协议，name: " + jsonObject.getString("name") + ", url: " + jsonObject.getString("url"));
                            break;
                        case "700003":
                           Log.e(TAG, "checkbox状态变为" + jsonObject.getBoolean("isChecked"));
                            break;
                        case "700002":
                            // For 700002, a toast appears only when the payload's isChecked is
                            // false; when it is true, nothing happens here.
                            if (!jsonObject.getBoolean("isChecked")) {
                                if (mWeakReference.get() != null) {
                                    Toast.makeText(mWeakReference.get(), R.string.custom_toast, Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "700000":
                            Log.e(TAG, "点击了授权页默认返回按钮");
                            // For 700000, the page is closed and the host activity is finished
                            // too, so the user leaves both.
                            mAuthHelper.quitLoginPage();
                            if (mWeakReference.get() != null) {
                                mWeakReference.get().finish();
                            }
                            break;
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Removing earlier registrations first keeps repeated configAuthPage calls from stacking a
        // second switch_msg view.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.addAuthRegistViewConfig("switch_msg",
                new AuthRegisterViewConfig.Builder()
                        .setView(initSwitchView(350))
                        .setRootViewId(0)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                if (mWeakReference.get() != null) {
                                    Toast.makeText(mWeakReference.get(), "切换到短信登录方式", Toast.LENGTH_SHORT).show();
                                    Intent loginIntent = new Intent(mWeakReference.get(), LoginActivity.class);
                                    // The host activity gets the outcome in onActivityResult under
                                    // request code 1002. The auth page is quit even when the
                                    // activity is gone and nothing was started.
                                    mWeakReference.get().startActivityForResult(loginIntent, 1002);
                                }
                                mAuthHelper.quitLoginPage();

                            }
                        }).build());
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // On API level 26 exactly, the page follows the orientation of the activity beneath it
        // instead of forcing sensor-driven portrait.
        if (Build.VERSION.SDK_INT == 26) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        AuthUIConfig config = new AuthUIConfig.Builder()
                    .setAppPrivacyOne("《隐私协议》","https://api.app-host.example:6443/Home/PrivacyList" )
                    .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                    // 关闭切换按钮
                    .setSwitchAccHidden(true)
                    .setLogBtnToastHidden( true)
                    .setStatusBarColor(Color.TRANSPARENT)
                    .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
                    .setLightColor(true)
                    .setWebNavTextSize(20)
                    .setAuthPageActIn("in_activity", "out_activity")
                    .setAuthPageActOut("in_activity", "out_activity")
                    .setVendorPrivacyPrefix("《")
                    .setVendorPrivacySuffix("》")
                    .setPageBackgroundPath("page_background_color")
                    .setLogoImgPath("mytel_app_launcher")
                    .setLogBtnBackgroundPath("login_btn_bg")
                    .setScreenOrientation(screenOrientation)
                    .create();


        // The built config has no effect until it is handed to the helper here.
        mAuthHelper.setAuthUIConfig(config);
    }
}
