/*
 * Hosts the message center as two ViewPager pages, conversations first and system messages second,
 * with a MagicIndicator title bar over them. initData picks the starting page from the intent
 * extras and moves both the pager and the indicator there without animation.
 */
package com.evvobex.driversleague.home.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.annotation.NotiType;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.base.FragmentAdapter;
import com.evvobex.driversleague.home.order.adapter.TitleNavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 消息中心, 与首页消息页相同的两页: 会话 (MessFragment) 和系统消息 (NotiFragment)。
 * 起始页取 "page" (HomeActivity) 或 "PageCount" (推送)。
 */
public class NotiActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti);
    }

    @Override
    protected void initView() {
        setTitle("消息");
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        // 页面顺序与 noti_title_list 的标题顺序一致
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MessFragment());
        fragments.add(new NotiFragment().setType(NotiType.SystemMessages));
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        magicIndicator.bindViewPager(viewPager);
        // Tapping a title switches the pager straight to that index without a scroll animation.
        magicIndicator.setAdapter(new TitleNavigatorAdapter(mContext, getResources().getStringArray(R.array.noti_title_list))
                .setItemClickListener(new TitleNavigatorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        viewPager.setCurrentItem(index, false);
                    }
                }));
    }

    @Override
    protected void initData() {
        // "page" wins when present; otherwise "PageCount" is used, and 0 when neither is set.
        int page = getIntent().getIntExtra("page", getIntent().getIntExtra("PageCount", 0));
        // Only indices 0 and 1 exist, so anything else falls back to the first page; e.g. page 5
        // or -1 opens conversations.
        if (page < 0 || page > 1) page = 0;
        viewPager.setCurrentItem(page, false);
        // The indicator is moved explicitly so its highlighted title matches the starting page.
        magicIndicator.onPageSelected(page);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls read the extras of the newest
        // launch.
        setIntent(intent);
        super.onNewIntent(intent);
    }
}
