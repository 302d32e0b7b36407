/*
 * Base for the app's screens: each lifecycle callback logs a trace, and setContentView does the
 * shared screen setup. After the layout is inflated, it binds views with ButterKnife, sets up the
 * status bar through ImmersionBar, wires the title and back views and finds an optional
 * SmartRefreshLayout, then calls initView and initData. Helpers for the title bar, soft keyboard,
 * toasts and refresh layout act on views found by fixed ids and do nothing when the layout lacks
 * them. getUserInfo fetches the profile over HTTP and either hands it out as a sticky EventBus
 * event or, on failure, sends the user to LoginActivity.
 */
package com.evvobex.driversleague.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.login.LoginActivity;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends HBaseActivity implements ActivityCode {

    /**
     * Optional replacement for the default back-view action; while it is null, tapping the back
     * view finishes the activity.
     */
    private View.OnClickListener backClickListener;
    /**
     * Set to the activity itself in onCreate; it is also the tag whose OkHttpUtils requests are
     * cancelled in onDestroy.
     */
    protected Context mContext;
    /**
     * Found by id in setContentView; it is null when the layout has no smartRefreshLayout view,
     * which makes every refresh helper below a no-op.
     */
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Captured in setContentView so onConfigurationChanged can register the same title bar again;
     * it stays null when the layout has no title_bar view.
     */
    private View titleBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs the class's simple name joined with the method name found at index 2 of the current
        // thread's stack trace; the other lifecycle callbacks repeat the same pattern.
        DMLog.d(getClass().getSimpleName() + "." + Thread.currentThread().getStackTrace()[2].getMethodName());

        mContext = this;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DMLog.d(getClass().getSimpleName() + "." + Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        DMLog.d(getClass().getSimpleName() + "." + Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    @Override
    protected void onDestroy() {
        DMLog.d(getClass().getSimpleName() + "." + Thread.currentThread().getStackTrace()[2].getMethodName());

        dismiss();

        // Cancels pending OkHttpUtils requests tagged with mContext, and releases ImmersionBar,
        // before super.onDestroy() runs last.
        OkHttpUtils.getInstance().cancelTag(mContext);
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    /**
     * Consumes every back-key event, both down and up, and calls onBackPressed only on the up
     * event. One press therefore gives exactly one call, and the framework's own back handling
     * never sees the key; all other keys pass through unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public Resources getResources() {
        // Reapplies AutoSize density adaptation on every resource lookup, so anything resolved
        // through this activity uses the adapted density.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        return super.getResources();
    }

    @Override
    public void onBackPressed() {
        dismiss();
        // Pops a fragment only while more than one entry is on the back stack. With 2 entries, one
        // is popped and the activity stays; with 1 or 0, the default back handling runs, so the
        // last fragment is never popped into an empty screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View statusView = findViewById(R.id.status_bar_view);
        if (statusView != null) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarView(statusView).statusBarDarkFont(true);
            if (titleBar != null) {
                immersionBar.titleBar(titleBar).init();
            } else {
                immersionBar.init();
            }
        } else if (titleBar != null) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true);//状态栏字体是深色，不写默认为亮色
            immersionBar.titleBar(titleBar).init();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Bound right after the layout is inflated, so bound view fields are already set when
        // initView and initData run at the end of this method.
        ButterKnife.bind(this);
        titleBar = findViewById(R.id.title_bar);
        View statusView = findViewById(R.id.status_bar_view);

        // A status_bar_view, when present, becomes the ImmersionBar status-bar placeholder with
        // dark font. title_bar is registered as the title bar in either branch when it exists, and
        // with neither view no ImmersionBar setup is done.
        if (statusView != null) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarView(statusView).statusBarDarkFont(true);
            if (titleBar != null) {
                immersionBar.titleBar(titleBar).init();
            } else {
                immersionBar.init();
            }
        } else if (titleBar != null) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true);//状态栏字体是深色，不写默认为亮色
            immersionBar.titleBar(titleBar).init();
        }

        // Every screen starts with the app name as its title; a subclass replaces it by calling
        // setTitle after this method returns.
        View titlView = findViewById(R.id.tv_title);
        if (titlView instanceof TextView) {
            TextView textView = (TextView) titlView;
            textView.setText(getString(R.string.app_name));
        }

        View backView = findViewById(R.id.tv_back);
        if (backView != null) {
            // backClickListener is read at click time, so setBackClickListener takes effect
            // whether it is called before or after setContentView.
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (backClickListener != null) {
                        backClickListener.onClick(view);
                    } else {
                        finish();
                    }
                }
            });
        }
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // The subclass hooks run last, after binding, bar setup and the refresh-layout lookup, so
        // they can rely on bound views and on mSmartRefreshLayout.
        initView();
        initData();
    }

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads data when the activity receives a new intent; initData also runs once from
        // setContentView.
        initData();
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    /**
     * Null text clears the title; the call does nothing if the layout has no TextView with id
     * tv_title.
     */
    protected void setTitle(String text) {
        View titlView = findViewById(R.id.tv_title);
        if (titlView instanceof TextView) {
            ((TextView) titlView).setText(text == null ? "" : text);
        }
    }

    /**
     * Turns the back view into visible text with an icon in the left compound-drawable slot;
     * setCompoundDrawables uses the drawable's bounds as they are, unlike the WithIntrinsicBounds
     * variant.
     */
    public void setLeftContent(String textContent, int drawableRes) {
        View titlView = findViewById(R.id.tv_back);
        if (titlView instanceof TextView) {
            TextView textview = ((TextView) titlView);
            textview.setText(textContent == null ? "" : textContent);
            textview.setCompoundDrawables(BitmapUtil.getDrawable(this, drawableRes), null, null, null);
            textview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like setLeftContent but on tv_right; the icon still goes in the left slot, before the
     * text.
     */
    public void setRightContent(String textContent, int drawableRes) {
        View titlView = findViewById(R.id.tv_right);
        if (titlView instanceof TextView) {
            TextView textview = ((TextView) titlView);
            textview.setText(textContent == null ? "" : textContent);
            textview.setCompoundDrawables(BitmapUtil.getDrawable(this, drawableRes), null, null, null);
            textview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the InputMethodManager result, or false when the service is unavailable; the
     * EditText only supplies the window token.
     */
    protected boolean hideSoftKey(EditText editView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            return imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
        }
        return false;
    }

    protected void showSoftKey(EditText editView) {
        editView.requestFocus();
        //开启软键盘
        editView.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager f = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (f != null) {
                    f.showSoftInput(editView, InputMethodManager.SHOW_FORCED);
                }
            }
        }, 100);
    }

    public void showToast(String text) {
        ToastUtil.getInstant().show(this, text);
    }

    public void showToastAndFinish(String text) {
        ToastUtil.getInstant().show(this, text);
        // The finish is posted to the main looper 1000 ms after the toast; the handler is not kept
        // anywhere, so the pending finish cannot be cancelled from this class.
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                BaseActivity.this.finish();
            }
        };
        handler.postDelayed(runnable, 1000);// 打开定时器，1s后执行;
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both give false.
     */
    public boolean isVisible(View view) {
        return (view.getVisibility() == View.VISIBLE);
    }

    @Override
    protected void getUserInfo() {
        // Requests the profile only when checkLogin() returns true and AppConfig reports no
        // logged-in user.
        if (checkLogin() && !AppConfig.isLogin()) {
            HttpManager.getUserControl().getUserInfo(this, new PostCallBack<UserInfo>() {
                @Override
                public void onSuccess(JsonResult<UserInfo> jsonResult) {
                    UserInfo userInfo = jsonResult.getData();
                    // The result is tagged with a source type and posted as a sticky event, so
                    // subscribers that register later still receive the latest UserInfo.
                    userInfo.setSourceType("default_source");
                    EventBus.getDefault().postSticky(userInfo);
                }

                @Override
                public void onFailure(Context context, String msg) {
                    // After the callback's default failure handling, shows a message and opens
                    // LoginActivity; this activity itself is not finished here.
                    super.onFailure(context, msg);
                    ToastUtil.getInstant().show(BaseActivity.this.mContext, "获取个人信息失败,重新登录!");
                    BaseActivity.this.startActivity(LoginActivity.class);
                }
            });
        }
    }

    /**
     * This and the refresh helpers below all forward to mSmartRefreshLayout and silently do
     * nothing while it is null, including before setContentView has run.
     */
    protected void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setOnRefreshLoadMoreListener(listener);
        }
    }

    protected void setOnRefreshListener(OnRefreshListener listener) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setOnRefreshListener(listener);
        }
    }

    protected void setOnLoadMoreListener(OnLoadMoreListener listener) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setOnLoadMoreListener(listener);
        }
    }

    protected void autoRefresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();//自动刷新
        }
    }

    protected void finishLoadMore(boolean hasMore) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore(hasMore);
        }
    }

    protected void finishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    protected void finishRefresh(boolean isOk) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(isOk);
        }
    }

    /**
     * Empty default for subclasses to override; it runs from setContentView and again from
     * onNewIntent.
     */
    @Override
    protected void initData() {
    }
}
