/*
 * Shows the signed-in user's name, bardian name and avatar, and opens the other personal-center
 * screens from seven tappable views. onResume rereads all three values from AppConfig each time
 * the screen comes to the front, so a save in MiInfoActivity shows here with no other link between
 * the two screens. onClick maps each view id to the activity it starts. initView and initData are
 * empty, so nothing is loaded before onResume.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.widgets.CircleImageView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.contact.IMMessageActivity;
import com.evvobex.driversleague.home.contact.NotiActivity;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.utils.BitmapUtil;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity {

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_bardian_name)
    TextView tv_bardian_name;
    @BindView(R.id.my_photo)
    CircleImageView my_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        setTitle("个人中心");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Ids do not match their targets by name (for example, rl_reduce_list opens WalletActivity and
     * rl_ht_promise_list opens EvaluationActivity), so check the mapping in this switch rather
     * than relying on the id.
     */
    @OnClick({R.id.rl_order_list, R.id.lr_mine_info, R.id.rl_ht_promise_list, R.id.rl_reduce_list, R.id.rl_repay_promise_list, R.id.tv_right, R.id.ll_update})
    public void onClick(View v) {
        // Returns without starting anything when checkClick reports true for this id.
        if (checkClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.tv_right://通知
                startActivity(NotiActivity.class);
                break;
            case R.id.lr_mine_info:
                startActivity(MiInfoActivity.class);
                break;
            case R.id.rl_order_list:
                startActivity(OrdersActivity.class);
                break;
            case R.id.rl_reduce_list:
                startActivity(WalletActivity.class);
                break;
            case R.id.rl_repay_promise_list:
                startActivity(IMMessageActivity.class);
                break;
            case R.id.rl_ht_promise_list:
                startActivity(EvaluationActivity.class);
                break;
            case R.id.ll_update:
                startActivity(AboutUsActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading in onResume rather than initView refreshes the header after returning from
        // MiInfoActivity, which writes these AppConfig values on a successful save.
        tv_user_name.setText(AppConfig.getName());
        tv_bardian_name.setText(AppConfig.getBardianName());
        BitmapUtil.showOssImg(AppConfig.getPhoto(), my_photo, R.drawable.home_head);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
