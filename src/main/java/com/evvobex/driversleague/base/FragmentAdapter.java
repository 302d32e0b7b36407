/*
 * Serves fragments from a list given by the caller, indexed by page position. The list is kept,
 * not copied, so its order defines the pages.
 */
package com.evvobex.driversleague.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器，每页一个 Fragment。使用 setUserVisibleHint 的旧行为，
 * BaseFragment 的懒加载依赖它。
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
