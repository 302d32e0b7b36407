/*
 * Shows the app name with the installed version and offers two actions. One is an update check
 * that asks the server for the latest version and opens the upgrade screen if it is newer. The
 * other opens the feedback screen.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dm.library.http.JsonResult;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.feedback.FeedbackActivity;
import com.evvobex.driversleague.home.model.VersionInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;

/**
 * 关于我们：当前版本、检查更新、意见反馈
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Defaults to an empty string, so a failed lookup shows "AppName V" and the update check
     * compares against "".
     */
    private String versionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle("关于我们");
    }

    @Override
    protected void initView() {
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView aboutVersionTextView = findViewById(R.id.aboutVersionTextView);
        // For example, version 1.2.3 is displayed as "AppName V1.2.3".
        aboutVersionTextView.setText(String.format("%s V%s", getString(R.string.app_name), versionName));
        findViewById(R.id.aboutUpdateTextView).setOnClickListener(this);
        findViewById(R.id.aboutFeedbackTextView).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Repeated taps on the same id are dropped before the switch, so a double tap starts one
        // version request.
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.aboutUpdateTextView:
                checkVersion();
                break;
            case R.id.aboutFeedbackTextView:
                startActivity(FeedbackActivity.class);
                break;
        }
    }

    /**
     * 有新版本时打开升级页
     */
    private void checkVersion() {
        show();
        HttpManager.getHomeControl().VersionInformation(this, new PostCallBack<VersionInfo>() {
            @Override
            public void onSuccess(JsonResult<VersionInfo> result) {
                dismiss();
                VersionInfo versionInfo = result.getData();
                // The upgrade screen opens only when the server returns data and isNewer accepts
                // the server version over the installed one. Null data counts as up to date.
                if (versionInfo != null && EvvobexUtils.isNewer(versionInfo.getVersion(), versionName)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("VersionInfo", versionInfo);
                    // VersionInfo is passed whole as a Serializable under "VersionInfo" for the
                    // upgrade screen to read.
                    startActivity(UpAppActivity.class, bundle);
                } else {
                    ToastUtil.getInstant().show(mContext, "已是最新版本");
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                // The base callback runs first, then the server message is shown as a toast.
                super.onFailure(context, msg);
                ToastUtil.getInstant().show(mContext, msg);
            }
        });
    }
}
