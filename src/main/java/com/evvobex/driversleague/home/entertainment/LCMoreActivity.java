/*
 * Shows a five-page tab screen: a ViewPager of list pages kept in step with a MagicIndicator title
 * strip whose labels come from a string array resource. onCreate sets the layout and the screen
 * title. initView builds the pages, binds the strip to the pager and selects the first page.
 * Tapping a title records its position and jumps straight to that page.
 */
package com.evvobex.driversleague.home.entertainment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.base.FragmentAdapter;
import com.evvobex.driversleague.home.order.adapter.TitleNavigatorAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 更多生活圈
 */
public class LCMoreActivity extends BaseActivity {

    /**
     * Index of the page last chosen from the title strip; it starts at the first page, 0.
     */
    private int mCurrentItem = 0;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Tab titles and pages are both addressed by the same position, so this array's order has to
     * match the fragment order built in initView.
     */
    @BindArray(R.array.more_lifecirle_title_list)
    String[] mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_lifecircle_activity);
        setTitle("挖机生活圈");
    }

    @Override
    protected void initView() {
        // Page order is newest, hot, tutorial, history, collection; four pages share
        // LCMoreFragment and differ only by their LifeCircleType code, while the fourth page is a
        // separate fragment.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new LCMoreFragment(LifeCircleType.Newest));
        fragments.add(new LCMoreFragment(LifeCircleType.Hot));
        fragments.add(new LCMoreFragment(LifeCircleType.Tutorial));
        fragments.add(new LCHistoryFragment());
        fragments.add(new LCMoreFragment(LifeCircleType.Collection));
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(0);

        TitleNavigatorAdapter navigatorAdapter = new TitleNavigatorAdapter(mContext, mTitles);
        navigatorAdapter.setItemClickListener(new TitleNavigatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                mCurrentItem = position;
                // Passing false switches the page without the scroll animation.
                viewPager.setCurrentItem(mCurrentItem,false);
            }
        });

        magicIndicator.bindViewPager(viewPager);
        magicIndicator.setAdapter(navigatorAdapter);
        // Marks the starting title as selected in the strip, then the pager is moved to the same
        // index below.
        magicIndicator.onPageSelected(mCurrentItem);

        viewPager.setCurrentItem(mCurrentItem,false);

    }

    /**
     * 生活圈类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LifeCircleType {
        /**
         * String codes handed to LCMoreFragment to choose which list a page shows; with SOURCE
         * retention the annotation is dropped at compile time and only these constants remain.
         */
        String Newest = "1";        //  1=最新视频，
        String Hot = "2";           //  2=热门视频，
        String Tutorial = "3";      //  3=教程，
        String Collection = "4";    //  4=我的收藏
    }
}
