/*
 * Hosts the login screen, a two-page pager with a tab indicator. The pages are the password login
 * fragment and the registration fragment. `initView` builds the pages and wires tab taps to pager
 * switches. `initData` then opens the page named by the launching intent's "page" extra.
 * `changeTab` lets the registration page return the user to the login page, and the right-hand
 * text view opens code-based login.
 */
package com.evvobex.driversleague.home.login;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.base.FragmentAdapter;
import com.evvobex.driversleague.home.order.adapter.TitleNavigatorAdapter;
import com.evvobex.driversleague.widgets.NoScrollViewPager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.tv_right)
    DTextView tv_right;
    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager noScrollViewPager;

    /**
     * Tab titles are matched to pages by index, so this order must follow `getFragments`: index 0
     * is the login page and index 1 is registration.
     */
    private String[] mTitles = new String[]{"账号密码登录", "新用户注册"};
    /**
     * Kept so `changeTab` can reach the login page; it is only set once `getFragments` has run
     * from `initView`.
     */
    private LoginFragment mLoginFragment;
    int currentPage = 0;//当前下标
    /**
     * Constants equal the pager indices used by `changeTab`, e.g. LOGIN = 0 selects page 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TabType {
        int LOGIN = 0;
        int REGISTER = 1;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("");
    }

    @Override
    protected void initView() {
        noScrollViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), getFragments()));
        noScrollViewPager.setOffscreenPageLimit(0);
        //初始化Tab标题
        magicIndicator.bindViewPager(noScrollViewPager);
        magicIndicator.setAdapter(new TitleNavigatorAdapter(mContext, mTitles).setItemClickListener(new TitleNavigatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int page) {
                // The tab index is stored before the pager switches, so `currentPage` always names
                // the shown page. Passing false switches without animation.
                currentPage = page;
                noScrollViewPager.setCurrentItem(page, false);
            }
        }));
        // Highlights the first tab at once, since `currentPage` is still 0 before `initData` reads
        // the intent.
        magicIndicator.onPageSelected(currentPage);

    }

    @Override
    protected void initData() {
        // A missing "page" extra falls back to 0, the login page. The indicator and the pager are
        // both set explicitly so the highlight and the shown page agree.
        currentPage = getIntent().getIntExtra("page", 0);
        magicIndicator.onPageSelected(currentPage);
        noScrollViewPager.setCurrentItem(currentPage, false);
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked() {
        startActivity(SendCodeLoginActivity.class);
    }

    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(mLoginFragment = new LoginFragment());
        list.add(new RegisterFragment());
        return list;
    }

    /**
     * Only LOGIN is acted on; any other value, including REGISTER, does nothing. The account field
     * is refilled before the switch, so the login page already shows the stored phone when it
     * appears.
     */
    public void changeTab(int tabType) {
        if (tabType == TabType.LOGIN) {
            mLoginFragment.onRegisterSuccess();
            noScrollViewPager.setCurrentItem(0,false);
        }
    }
}
