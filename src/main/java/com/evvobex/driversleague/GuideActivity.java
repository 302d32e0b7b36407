/*
 * Shows one full-screen text page per entry of a string array in a ViewPager. A start button
 * clears the first-run flag and moves to the home screen.
 */
package com.evvobex.driversleague;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;

/**
 * 首次启动引导页，看完（或点“立即体验”）后不再显示
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initView() {
        // Page count and page texts both come from this array, so adding an entry adds a page.
        final String[] pages = getResources().getStringArray(R.array.guide_pages);
        ViewPager guideViewPager = findViewById(R.id.guideViewPager);
        guideViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setText(pages[position]);
                page.setTextSize(20);
                page.setGravity(Gravity.CENTER);
                // The pager needs the page added to the container here, and destroyItem removes
                // the same view.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.guideStartButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without changing the flag or leaving when checkClick returns true for
                // this id.
                if (checkClick(v.getId())) return;
                AppConfig.setFirstRun(false);
                startActivityFinish(HomeActivity.class);
            }
        });
    }
}
