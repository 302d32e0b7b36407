/*
 * Sets up the process once at start. It stores the instance for static access, then prepares the
 * database, font, config and city data in that order.
 */
package com.evvobex.driversleague;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.common.CityDataUtil;

import org.litepal.LitePal;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化推送、本地数据库、配置和城市数据。
 */
public class DMApplication extends Application {

    private static DMApplication sApplication;

    public static DMApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getApplication works for any code run by the initializers below.
        sApplication = this;

        // 本地数据库（MessageInfo、RosterInfo）
        LitePal.initialize(this);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-BoldAlternate.otf");
        // 必须在任何界面读取配置之前；推送注册ID随登录上传
        AppConfig.init(this, typeface, JPushInterface.getRegistrationID(this), getVersionName());
        CityDataUtil.instance().init(this);
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version name is passed on when the package cannot be found.
            return "";
        }
    }
}
