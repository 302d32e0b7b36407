/*
 * Shows the personal-center page. The two name text views and the photo are filled from AppConfig
 * on every resume. A single click handler maps each tappable row id to the activity it opens, and
 * ignores the tap when checkClick reports true for the view id.
 */
package com.evvobex.driversleague.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.widgets.CircleImageView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.contact.IMMessageActivity;
import com.evvobex.driversleague.home.contact.NotiActivity;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.home.personalcenter.AboutUsActivity;
import com.evvobex.driversleague.home.personalcenter.EvaluationActivity;
import com.evvobex.driversleague.home.personalcenter.MiInfoActivity;
import com.evvobex.driversleague.home.personalcenter.WalletActivity;
import com.evvobex.driversleague.utils.BitmapUtil;

public class HomePCFragment extends BaseFragment {
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_bardian_name)
    TextView tv_bardian_name;
    @BindView(R.id.my_photo)
    CircleImageView my_photo;

    @Override
    protected int getRootViewId() {
        return R.layout.home_pc_fragment;
    }

    @Override
    protected void initData(Context ctx) {

    }

    @Override
    protected void initView() {
        // The title is set once when the view is built; 个人中心 means personal center.
        setTitle("个人中心");
    }

    @OnClick({R.id.lr_mine_info, R.id.tv_right, R.id.rl_reduce_list,
            R.id.rl_repay_promise_list, R.id.rl_ht_promise_list, R.id.ll_update, R.id.rl_order_list})
    public void onClick(View view) {
        if (checkClick(view.getId())) return;
        // Each id here must also be in the @OnClick list above to receive taps. An id with no case
        // leaves the switch without doing anything.
        switch (view.getId()) {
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
            case R.id.tv_right:
                startActivity(NotiActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        // AppConfig is read here rather than in initView, so values changed while another screen
        // was in front appear when the user comes back. The views must already be bound when this
        // runs.
        super.onResume();
        tv_user_name.setText(AppConfig.getName());
        tv_bardian_name.setText(AppConfig.getBardianName());
        BitmapUtil.showOssImg(AppConfig.getPhoto(),my_photo,R.drawable.home_head);
    }
}
