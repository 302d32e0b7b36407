/*
 * Builds a five-page pager of list fragments inside this tab and links it with a title indicator,
 * whose tab clicks switch pages. Pages and titles match only by position. Three header texts open
 * other screens through one click handler.
 */
package com.evvobex.driversleague.home;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.base.FragmentAdapter;
import com.evvobex.driversleague.home.entertainment.LCHistoryFragment;
import com.evvobex.driversleague.home.entertainment.LCMainActivity;
import com.evvobex.driversleague.home.entertainment.LCMoreActivity;
import com.evvobex.driversleague.home.entertainment.LCMoreFragment;
import com.evvobex.driversleague.home.entertainment.LCMyActivity;
import com.evvobex.driversleague.home.entertainment.LCNewActivity;
import com.evvobex.driversleague.home.order.adapter.TitleNavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 首页“生活圈”标签：与 LCMoreActivity 相同的分类列表（最新、热门、教程、历史、收藏），
 * 顶部入口进入我的生活圈、新消息，以及带轮播和发布的休闲娱乐页 LCMainActivity。
 */
public class HomeLCFragment extends BaseFragment {
    @BindView(R.id.lcMagicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.lcViewPager)
    ViewPager viewPager;
    @BindArray(R.array.more_lifecirle_title_list)
    String[] mTitles;

    /**
     * Written only by tab clicks; swiping the pager does not update it, and it starts at 0.
     */
    private int mCurrentItem = 0;

    @Override
    protected int getRootViewId() {
        return R.layout.home_lc_fragment;
    }

    @Override
    protected void initView() {
        setTitle("挖机生活圈");
        // 页序须与 more_lifecirle_title_list 一致
        List<Fragment> fragments = new ArrayList<>();
        // Four pages reuse LCMoreFragment with a type. The history page is its own class, placed
        // fourth to match the fourth title.
        fragments.add(new LCMoreFragment(LCMoreActivity.LifeCircleType.Newest));
        fragments.add(new LCMoreFragment(LCMoreActivity.LifeCircleType.Hot));
        fragments.add(new LCMoreFragment(LCMoreActivity.LifeCircleType.Tutorial));
        fragments.add(new LCHistoryFragment());
        fragments.add(new LCMoreFragment(LCMoreActivity.LifeCircleType.Collection));
        // getChildFragmentManager keeps the pages tied to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(0);
        magicIndicator.bindViewPager(viewPager);
        magicIndicator.setAdapter(new TitleNavigatorAdapter(mContext, mTitles)
                .setItemClickListener(new TitleNavigatorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index) {
                        mCurrentItem = index;
                        // Passing false jumps to the page without the slide animation.
                        viewPager.setCurrentItem(mCurrentItem, false);
                    }
                }));
        // The indicator and the pager are both set to mCurrentItem so they show the same page at
        // start.
        magicIndicator.onPageSelected(mCurrentItem);
        viewPager.setCurrentItem(mCurrentItem, false);
    }

    @Override
    protected void initData(Context context) {
    }

    @OnClick({R.id.lcMyTextView, R.id.lcNewMsgTextView, R.id.lcMainTextView})
    public void onViewClicked(View view) {
        // Returns without opening anything when checkClick returns true for the id.
        if (checkClick(view.getId())) return;
        // Each id listed in the annotation opens one screen; any other id does nothing.
        switch (view.getId()) {
            case R.id.lcMyTextView:
                startActivity(LCMyActivity.class);
                break;
            case R.id.lcNewMsgTextView:
                startActivity(LCNewActivity.class);
                break;
            case R.id.lcMainTextView:
                startActivity(LCMainActivity.class);
                break;
        }
    }
}
