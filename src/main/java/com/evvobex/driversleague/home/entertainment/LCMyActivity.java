/*
 * Shows the user's own three-page tab screen: a header with the stored photo and name from
 * AppConfig, a ViewPager of pages, and a MagicIndicator title strip with two icon sets for the
 * tabs. onCreate sets the layout and title and strips the drawables from the right-hand text view.
 * initView fills the header, builds the pages and binds the strip to the pager. Tapping a title
 * records its position and jumps straight to that page.
 */
package com.evvobex.driversleague.home.entertainment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.base.FragmentAdapter;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.order.adapter.TitleNavigatorAdapter;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 我的生活圈
 */
public class LCMyActivity extends BaseActivity {

    /**
     * Index of the current tab, shared by the click listener and the initial selection made at the
     * end of initView.
     */
    private int mCurrentItem = 0;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindArray(R.array.my_lifecirle_title_list)
    String[] mTitles;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.webIocImageView)
    ImageView webIocImageView;
    @BindView(R.id.webNameTextView)
    TextView webNameTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_lifecircle_activity);
        setTitle("我的生活圈");
        // Passing null for all four sides removes any icon the layout gave tv_right and leaves
        // only its text.
        tvRight.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void initView() {
        // The header shows the stored photo, with R.drawable.en_web passed as the third argument,
        // and the stored name.
        BitmapUtil.showOssImg(AppConfig.getPhoto(), webIocImageView, R.drawable.en_web);
        webNameTextView.setText(AppConfig.getName());
        List<Fragment> fragments = new ArrayList<>();
        // The first two pages share LCMyFragment and are chosen by CircleType code; the third,
        // messages, is its own fragment, so CircleType.MSG is not passed here.
        fragments.add(new LCMyFragment(CircleType.LifeCircle));
        fragments.add(new LCMyFragment(CircleType.Collection));
        fragments.add(new LCMyMsgFragment());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(0);

        // 指示器
        TitleNavigatorAdapter navigatorAdapter = new TitleNavigatorAdapter(mContext, mTitles);

        // Two parallel arrays of three icons each, one entry per tab in page order;
        // TitleNavigatorAdapter decides which set is shown for which tab state.
        navigatorAdapter.setLeftImgRas(new Integer[]{R.drawable.my_life_f_1,R.drawable.my_life_s_1,R.drawable.my_life_m_1}, new Integer[]{R.drawable.my_life_f_0,R.drawable.my_life_s_0, R.drawable.my_life_m_0});
        navigatorAdapter.setItemClickListener(new TitleNavigatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                mCurrentItem = position;
                viewPager.setCurrentItem(mCurrentItem,false);
            }
        });

        magicIndicator.bindViewPager(viewPager);
        magicIndicator.setAdapter(navigatorAdapter);
        magicIndicator.onPageSelected(mCurrentItem);

        viewPager.setCurrentItem(mCurrentItem,false);

    }


    /**
     * 生活圈分类
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CircleType {
        /**
         * String codes handed to LCMyFragment to pick which list the page loads.
         */
        String LifeCircle = "1";    //  我的生活圈
        String Collection = "2";    //  我的收藏
        String MSG = "3";           //  我的消息
    }
}
