/*
 * Shows one notification on its own screen. It reads a NotiInfo serialized under the key
 * "NotiInfo" from the launch bundle, uses its head as the window title and its body as the text,
 * and closes the screen when no entry was passed.
 */
package com.evvobex.driversleague.home.contact;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.model.NotiInfo;

public class NotiInfoActivity extends BaseActivity {

    @BindView(R.id.notiInfoTextView)
    TextView notiInfoTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_info_activity);
    }

    @Override
    protected void initView() {
        NotiInfo notiInfo = (NotiInfo) getBundle().getSerializable("NotiInfo");
        if (notiInfo != null) {
            setTitle(notiInfo.getNewsHead());
            notiInfoTextView.setText(notiInfo.getNewsBody());
        } else {
            // With no NotiInfo there is nothing to show, so the screen closes instead of staying
            // blank.
            finish();
        }
    }

}
