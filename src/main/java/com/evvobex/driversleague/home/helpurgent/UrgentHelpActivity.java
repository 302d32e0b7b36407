/*
 * Hosts two pages in a ViewPager under a MagicIndicator title strip. Index 0 is HelpFragment and
 * index 1 is HlepForMeFragment, in the same order as mTitles. The starting page comes from the
 * intent's "page" extra, and tapping a title jumps straight to that page. The right-hand header
 * text gets an end-side drawable and opens IMMessageActivity when clicked.
 */
package com.evvobex.driversleague.home.helpurgent;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.base.FragmentAdapter;
import com.evvobex.driversleague.home.contact.IMMessageActivity;
import com.evvobex.driversleague.home.order.adapter.TitleNavigatorAdapter;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UrgentHelpActivity extends BaseActivity {

    private final String[] mTitles = {"我的求助", "求助于我"};
    @BindView(R.id.tv_right)
    DTextView tvRight;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager_remind)
    ViewPager viewPager;
    /**
     * Index of the shown page. It is set from the intent in initView and on each title tap, and
     * read once when the pager and indicator are set up.
     */
    private int currentPage=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_help_and_for_me);
        Drawable drawable = BitmapUtil.getDrawable(UrgentHelpActivity.this, R.drawable.help_bule_hand_0_3);
        // tvRight is dereferenced right after setContentView, so its binding must already be in
        // place at this point.
        tvRight.setCompoundDrawables(null,null,drawable,null);
    }

    @Override
    protected void initView() {
        currentPage=getIntent().getIntExtra("page",0);
        initMagicIndicator();
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
         if(checkClick(view.getId()))return;
         startActivity(IMMessageActivity.class);
    }

    /**
     * Keep this order in step with mTitles, because the indicator labels each tab by the same
     * index the pager uses for its fragment.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HelpFragment());
        fragments.add(new HlepForMeFragment());
        return fragments;
    }



    private void initMagicIndicator() {
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), getFragments()));
        viewPager.setOffscreenPageLimit(0);
        viewPager.setCurrentItem(currentPage);
        magicIndicator.bindViewPager(viewPager);
        magicIndicator.setAdapter(new TitleNavigatorAdapter(mContext, mTitles)
                .setNormalColor(R.color.log_date)
                .setSelectedColor(R.color.black).setItemClickListener(new TitleNavigatorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        currentPage=position;
                        // Passing false skips the scroll animation, so the pager switches pages at
                        // once.
                        viewPager.setCurrentItem(position,false);
                    }
                }));
        // The pager's current item was set before the indicator was bound and given its adapter,
        // so the starting page is pushed to the indicator here to highlight the matching title.
        magicIndicator.onPageSelected(currentPage);
    }
}
