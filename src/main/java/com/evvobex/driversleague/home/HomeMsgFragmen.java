/*
 * Builds a two-page message screen: a pager holding a MessFragment and a NotiFragment, under a
 * MagicIndicator tab strip titled from a string array. Tab clicks and the first display both pass
 * mCurrentItem to the pager with no animation. The right-hand text view gets an icon and opens the
 * roster activity when tapped, unless checkClick reports true for its id.
 */
package com.evvobex.driversleague.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.base.FragmentAdapter;
import com.evvobex.driversleague.home.contact.IMRosterActivity;
import com.evvobex.driversleague.home.contact.MessFragment;
import com.evvobex.driversleague.home.contact.NotiFragment;
import com.evvobex.driversleague.home.order.adapter.TitleNavigatorAdapter;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeMsgFragmen extends BaseFragment {
    /**
     * Titles map to pages by position: index 0 labels the MessFragment page and index 1 the
     * NotiFragment page. Reordering one list means reordering the other.
     */
    @BindArray(R.array.noti_title_list)
    String[] mTitles;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_right)
    DTextView tvRight;
    /**
     * Index of the page to show. It starts at 0, so the first tab and the message page are
     * selected when the view is built.
     */
    private int mCurrentItem = 0;
    @Override
    protected int getRootViewId() {
        return R.layout.home_msg_fragment;
    }

    @Override
    protected void initData(Context ctx) {

    }

    @Override
    protected void initView() {
        tvRight.setCompoundDrawables(null,null, BitmapUtil.getDrawable(mContext,R.drawable.im_list_ic),null);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MessFragment());
        fragmentList.add(new NotiFragment().setType("4"));
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(0);
        magicIndicator.bindViewPager(viewPager);
        magicIndicator.setAdapter(new TitleNavigatorAdapter(mContext, mTitles)
                .setItemClickListener(new TitleNavigatorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index) {
                        // Stores the tapped tab before the jump; passing false to setCurrentItem
                        // skips the slide animation.
                        mCurrentItem = index;
                        viewPager.setCurrentItem(mCurrentItem, false);
                    }
                }));
        magicIndicator.onPageSelected(mCurrentItem);
        viewPager.setCurrentItem(mCurrentItem, false);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) return;
        Intent i_getvalue = new Intent();
        // If the roster activity is already in the task, the activities above it are finished
        // instead of a new copy being stacked on top.
        i_getvalue.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i_getvalue.setClass(mContext, IMRosterActivity.class);
        startActivity(i_getvalue);
    }
}
