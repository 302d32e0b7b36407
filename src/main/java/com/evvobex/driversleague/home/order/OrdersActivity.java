/*
 * Shows the user's work orders as a grid of pages: two ownership groups times four status filters,
 * with one ItemFragment each. Two title indicators drive the selection. Each click updates one
 * index, and showPage then moves both indicators and the pager to the matching page. The search
 * button carries the current ownership value into the search screen.
 */
package com.evvobex.driversleague.home.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.annotation.PostOrderState;
import com.evvobex.driversleague.annotation.PostOrderStatus;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.base.FragmentAdapter;
import com.evvobex.driversleague.home.order.adapter.TitleNavigatorAdapter;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 我的工单: 上排切换 我发起的/我接的 (orderStatus "0"/"1"), 下排按状态筛选 (PostOrderState).
 * 每个组合是一页 ItemFragment, 页号 = status * 状态数 + state。右上角进入 OrdersSearchActivity。
 * 起始页取 "page" (HomeActivity) 或 "PageCount" (推送), 0 为发起, 1 为接单。
 */
public class OrdersActivity extends BaseActivity {

    /**
     * The title arrays and value arrays run in parallel. Index i of a title must match index i of
     * its value, and the page math relies on mStates.length.
     */
    private final String[] mStatusTitles = {"我发起的", "我接的"};
    private final String[] mStatus = {PostOrderStatus.Initiate, PostOrderStatus.Acceptance};
    private final String[] mStateTitles = {"全部", "紧急", "已完成", "未完成"};
    private final String[] mStates = {PostOrderState.ALL, PostOrderState.URGENT, PostOrderState.COMPLETE, PostOrderState.INCOMPLETE};

    private MagicIndicator statusIndicator;
    private MagicIndicator stateIndicator;
    private NoScrollViewPager viewPager;

    /**
     * The two indices are the whole selection state, and each indicator click changes only its own
     * index.
     */
    private int mStatusIndex = 0;
    private int mStateIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
    }

    @Override
    protected void initView() {
        setTitle("我的工单");
        statusIndicator = findViewById(R.id.magic_indicator);
        stateIndicator = findViewById(R.id.state_magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        DTextView tvRight = findViewById(R.id.tv_right);
        tvRight.setCompoundDrawables(null, null, BitmapUtil.getDrawable(mContext, R.drawable.order_search), null);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkClick returning true means the click is ignored, for example as a repeat of
                // the same id.
                if (checkClick(view.getId())) return;
                Bundle bundle = new Bundle();
                // The search screen gets the status value, not the title, for the group currently
                // selected.
                bundle.putString("orderMark", mStatus[mStatusIndex]);
                startActivity(OrdersSearchActivity.class, bundle);
            }
        });

        // The outer loop is status and the inner loop is state, so status 1 with state 2 lands at
        // page 1 * 4 + 2 = 6.
        List<Fragment> fragments = new ArrayList<>();
        for (String status : mStatus) {
            for (String state : mStates) {
                fragments.add(new ItemFragment(state, status));
            }
        }
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(1);

        statusIndicator.setAdapter(new TitleNavigatorAdapter(mContext, mStatusTitles)
                .setItemClickListener(new TitleNavigatorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        // Switching group keeps the chosen filter, so "已完成" stays selected when
                        // moving between the two groups.
                        mStatusIndex = index;
                        showPage();
                    }
                }));
        stateIndicator.setAdapter(new TitleNavigatorAdapter(mContext, mStateTitles)
                .setNormalColor(R.color.log_date)
                .setSelectedColor(R.color.black)
                .setItemClickListener(new TitleNavigatorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        mStateIndex = index;
                        showPage();
                    }
                }));
    }

    @Override
    protected void initData() {
        // 两个键都读: HomeActivity 传 "page", 推送直接启动时传 "PageCount"。
        int page = getIntent().getIntExtra("page", getIntent().getIntExtra("PageCount", 0));
        // Any page value other than 1 falls back to the initiate group. For example, 2 or a
        // missing extra both give 0.
        mStatusIndex = page == 1 ? 1 : 0;
        // Opening the screen always starts on the "全部" filter.
        mStateIndex = 0;
        showPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 推送以 CLEAR_TOP 再次打开时, 按新的页号切换。
        setIntent(intent);
        super.onNewIntent(intent);
    }

    private void showPage() {
        // The indicators are not linked to the pager, so showPage must push the selection to both
        // of them itself.
        statusIndicator.onPageSelected(mStatusIndex);
        stateIndicator.onPageSelected(mStateIndex);
        // Passing false jumps straight to the page without animating through the pages in between.
        viewPager.setCurrentItem(mStatusIndex * mStates.length + mStateIndex, false);
    }
}
