/*
 * Shows an upgrade prompt for the VersionInfo passed under the "VersionInfo" bundle key, which
 * initView reads. The upgrade button opens UpdateAPKDialogs with a forced flag and the download
 * link. The text view only closes the screen.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.dialog.UpdateAPKDialogs;
import com.evvobex.driversleague.home.model.VersionInfo;

/**
 * 升级
 *
 */
public class UpAppActivity extends BaseActivity {

    private VersionInfo versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updata_app);
    }

    @Override
    protected void initView() {
        versionInfo = (VersionInfo) getBundle().getSerializable("VersionInfo");
    }

    @OnClick({R.id.upAppCompatButton, R.id.upAppTextView})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.upAppTextView:
                finish();
                break;
            case R.id.upAppCompatButton:
                // A forceUpdate of "1" makes the update forced; any other value, including null,
                // does not. versionInfo must already be set by initView when this runs.
                new UpdateAPKDialogs(this).showTakeDialog("1".equals(versionInfo.getForceUpdate()), versionInfo.getLinkAddress());
                break;
        }
    }

}
