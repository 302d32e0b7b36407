/*
 * Hosts the main screen: a bottom radio-button bar switches between four content fragments kept in
 * one container, and its "find" button opens a popup menu instead of a page. Every tab except home
 * needs a login; without one, a one-key phone-number login runs, and its result (like user info
 * posted on EventBus) goes to onUserInfoSuccess, which stores the user, starts the XMPP connection
 * and refreshes the home fragment. At start it also clears fragments restored from a prior
 * instance, opens any screen named in the launching intent and asks the server for a newer
 * version. The oldFragment field remembers the last tab actually shown, so the bar can be reset to
 * it.
 */
package com.evvobex.driversleague.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dm.library.http.CheckListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.contact.NotiActivity;
import com.evvobex.driversleague.home.dialog.PopupUtils;
import com.evvobex.driversleague.home.dialog.UpdateAPKDialogs;
import com.evvobex.driversleague.home.entertainment.LCMoreActivity;
import com.evvobex.driversleague.home.helpstore.HelpStoreActivity;
import com.evvobex.driversleague.home.helpurgent.UrgentHelpActivity;
import com.evvobex.driversleague.home.login.LoginActivity;
import com.evvobex.driversleague.home.login.PhoneNumberKey;
import com.evvobex.driversleague.home.model.LoginInfo;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.home.model.VersionInfo;
import com.evvobex.driversleague.home.mysetting.ScanIdentityActivity;
import com.evvobex.driversleague.home.order.OrderDriverMapActivity;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.home.personalcenter.EvaluationActivity;
import com.evvobex.driversleague.home.personalcenter.WalletActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.litepal.MessageInfo;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.utils.RSAUtils;
import com.evvobex.driversleague.widgets.ConfirmDialog;
import com.evvobex.driversleague.xmpp.XmppConnection;
import com.zhy.http.okhttp.download.DownLoadUtils;
import com.zhy.http.okhttp.download.listener.impl.UIProgressListener;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.litepal.crud.callback.FindCallback;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity {

    /**
     * MIME type tried first when opening the downloaded manual; DATA_TYPE_ALL is the fallback if
     * no app accepts it.
     */
    private static final String DATA_TYPE_PDF = "application/pdf";
    private static final String DATA_TYPE_ALL = "*/*";


    @BindView(R.id.status_bar_view)
    TextView statusBarView;

    @BindView(R.id.bottonMenuRadioGroup)
    RadioGroup bottonMenuRadioGroup;
    @BindView(R.id.homePageRadioButton)
    RadioButton homePageRadioButton;
    @BindView(R.id.findRadioButton)
    RadioButton findRadioButton;


    /**
     * Created with the activity rather than in initView, so the login listener can be attached to
     * it before the other tab fragments exist.
     */
    private final HomeFragment mHomeActivityFragment = new HomeFragment();
    private HomeMsgFragmen mNotiActivityFragmen;
    private HomeLCFragment mEntertainmentFragment;
    private HomePCFragment mPersonalCenterFragment;

    /**
     * The fragment now visible in the content container; switchFragment hides it before showing
     * the next one.
     */
    private Fragment currentFragment;
    private PopupWindow mFindMenuPopupWindow;
    /**
     * Guards showFindMenu against a second open while the menu is up; hindFindMenu and menu item
     * clicks reset it to false.
     */
    private boolean isFindMenuShow = false;
    private PopupUtils mPopupUtils;
    private PhoneNumberKey mPhoneNumberKey;
    /**
     * Radio button id of the last tab whose fragment was really shown. A tab blocked by the login
     * check does not update it, so onResume and the menu's dismiss handler can re-check the right
     * tab.
     */
    private int oldFragment = R.id.homePageRadioButton;

    private UpdateAPKDialogs mUpdateAPKDialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies the views bound by @BindView, so it must be set before any of them
        // is used.
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initView() {
        statusBarView.setBackgroundResource(R.drawable.wallet_back);
        // Registers for EventBus before any login can finish, so a sticky UserInfo posted earlier
        // is still delivered to onUserInfoSuccess.
        registerEventBus();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DMLog.d("Width X Height:" + EvvobexUtils.px2dip(mContext, dm.widthPixels) + " x " + EvvobexUtils.px2dip(mContext, dm.heightPixels));

        // Only goLogin does anything; getPublicKey is empty and checkLogin always reports false to
        // the fragment.
        mHomeActivityFragment.setCheckListener(new CheckListener() {  //首页的一键登录
            @Override
            public void getPublicKey() {

            }

            @Override
            public void goLogin() {
                // Any Throwable from the one-key login, not only exceptions, falls back to the
                // ordinary login screen so the user can still sign in.
                try {
                    initLogin();
                } catch (Throwable t) {
                    ToastUtil.getInstant().show(mContext, "一键登录失败切换到其他登录方式");
                    startActivity(LoginActivity.class);
                }
            }

            @Override
            public boolean checkLogin() {
                return false;
            }
        });
        mNotiActivityFragmen = new HomeMsgFragmen();
        mEntertainmentFragment = new HomeLCFragment();
        mPersonalCenterFragment = new HomePCFragment();
        bottonMenuRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab sets its own status bar background and re-applies it with
                // setStatusBarView. The message, entertainment and personal tabs start a login
                // instead of switching when the user is not logged in.
                switch (checkedId) {
                    case R.id.homePageRadioButton:
                        hindFindMenu();
                        statusBarView.setBackgroundResource(R.drawable.wallet_back);
                        setStatusBarView();
                        switchFragment(mHomeActivityFragment);
                        oldFragment = checkedId;
                        break;
                    case R.id.findRadioButton:
                        // Passing true lets the menu open even when isFindMenuShow is set; the
                        // same tap also reaches the click listener below.
                        showFindMenu(true);
                        break;
                    case R.id.instantMessagingRadioButton:
                        hindFindMenu();
                        statusBarView.setBackgroundResource(R.drawable.title_shape_with);
                        setStatusBarView();
                        if (!AppConfig.isLogin()) {
                            initLogin();
                        } else {
                            switchFragment(mNotiActivityFragmen);
                            oldFragment = checkedId;
                        }
                        break;
                    case R.id.entertainmentRadioButton:
                        hindFindMenu();
                        statusBarView.setBackgroundResource(R.drawable.en_title_back);
                        setStatusBarView();
                        if (!AppConfig.isLogin()) {
                            initLogin();
                        } else {
                            switchFragment(mEntertainmentFragment);
                            oldFragment = checkedId;
                        }
                        break;
                    case R.id.myRadioButton:
                        hindFindMenu();
                        statusBarView.setBackgroundResource(R.drawable.title_shape_red);
                        setStatusBarView();
                        if (!AppConfig.isLogin()) {
                            initLogin();
                        } else {
                            switchFragment(mPersonalCenterFragment);
                            oldFragment = checkedId;
                        }
                        break;
                }
            }
        });
        findRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkClick returns true, the tap is ignored and no menu opens; its rule
                // lives in the base class.
                if (checkClick(v.getId())) {
                    return;
                }
                showFindMenu(false);
            }
        });
        // A stored login is refreshed at once so the home fragment gets the user's name and photo.
        if (checkLogin()) {     //判断是否登录
            getUserInfo();      //   获取个人信息
        }

        // 移除重建时恢复的旧fragment,避免与新实例重叠
        FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
        // Only fragments attached to the content container are removed; others in the manager are
        // left in place.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.contentFrameLayout) {
                restoredTransaction.remove(restored);
            }
        }
        restoredTransaction.commit();
        homePageRadioButton.setChecked(true);
        // currentFragment is still null here, so the home fragment is added without hiding
        // anything.
        switchFragment(mHomeActivityFragment);

        Intent mIntent = getIntent();
        // A caller can name a screen to open on top of home; PageCount, default 0, is forwarded to
        // it as the "page" extra. An unmatched name opens nothing.
        String className = mIntent.getStringExtra("OpenActivity");
        int pageCount = mIntent.getIntExtra("PageCount",0);
        if (!StringUtils.isEmpty(className)) {
            try {
                Intent intent;
                switch (className) {
                    case "OrdersActivity"://订单界面
                        intent = new Intent();
                        intent.putExtra("page",pageCount);
                        intent.setClass(HomeActivity.this, OrdersActivity.class);
                        startActivity(intent);
                        break;
                    case "EvaluationActivity"://评价界面
                        intent = new Intent();
                        intent.putExtra("page",pageCount);
                        intent.setClass(HomeActivity.this, EvaluationActivity.class);
                        startActivity(intent);
                        break;
                    case "UrgentHelpActivity"://救援界面
                        intent = new Intent();
                        intent.putExtra("page",pageCount);
                        intent.setClass(HomeActivity.this, UrgentHelpActivity.class);
                        startActivity(intent);
                        break;
                    case "NotiActivity"://消息界面
                        intent = new Intent();
                        intent.putExtra("page",pageCount);
                        intent.setClass(HomeActivity.this, NotiActivity.class);
                        startActivity(intent);
                        break;
                    case "MoreLifeCircleActivity"://车友界面
                        intent = new Intent();
                        intent.putExtra("page",pageCount);
                        intent.setClass(HomeActivity.this, LCMoreActivity.class);
                        startActivity(intent);
                        break;
                    case "WalletActivity"://钱包
                        intent = new Intent();
                        intent.putExtra("page",pageCount);
                        intent.setClass(HomeActivity.this, WalletActivity.class);
                        startActivity(intent);
                        break;
                    case "LoginOut"://跳转到登录页面
                        intent = new Intent();
                        intent.putExtra("page",pageCount);
                        intent.setClass(HomeActivity.this,LoginActivity.class);
                        startActivity(intent);
                        break;
                }
            } catch (Exception ex) {
                // A failure opening the target screen is only printed, so the home screen still
                // finishes setting up and the version check still runs.
                ex.printStackTrace();
            }
        }

        //检查APP更新
        postVersionInformation();

    }

    /**
     * Checking the button fires the group's change listener, so the matching tab's switch or login
     * logic runs again. An id with no view in this layout does nothing.
     */
    private void setHomeNavChange(int checkedId) {
        RadioButton radioButton = (RadioButton) findViewById(checkedId);
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the tab bar to the last tab shown, for example after a login screen opened from
        // a blocked tab returns.
        setHomeNavChange(oldFragment);
    }

    /**
     * Clears the popup reference as well as dismissing it, so the next showFindMenu builds a new
     * window.
     */
    private void hindFindMenu() {
        if (mFindMenuPopupWindow != null && mFindMenuPopupWindow.isShowing()) {
            mFindMenuPopupWindow.dismiss();
        }
        mFindMenuPopupWindow = null;
        isFindMenuShow = false;
    }

    /**
     * 弹出“发现”菜单
     */
    private void showFindMenu(boolean isDismiss) {
        // A menu opened from a plain click (isDismiss false) is not reopened while isFindMenuShow
        // is true.
        if (isFindMenuShow && !isDismiss) return;
        isFindMenuShow = true;
        // hindFindMenu also sets isFindMenuShow back to false, so after this line the flag is
        // false until a menu item is clicked or the menu is hidden again.
        hindFindMenu();
        if (mPopupUtils == null) {
            mPopupUtils = new PopupUtils(HomeActivity.this);
        }
        mFindMenuPopupWindow = mPopupUtils.showFindMenu(findRadioButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before the switch means the dismiss handler below also resets
                // the tab bar after an item is chosen.
                isFindMenuShow = false;
                switch (v.getId()) {
                    case R.id.troubleshooting:
                        startActivity(HelpStoreActivity.class);
                        return;
                    case R.id.instructions:
                        // Opens the user manual PDF: it is downloaded on first use and reused from
                        // the app file folder afterwards.
                        downloadAndSaveFile("https://downloads.example/SysFile/APP使用手册.pdf");
                        return;
                    case R.id.createWorkOrder:
                        startActivity(OrderDriverMapActivity.class);
                        return;
                    case R.id.masterJoinIn:
                        startActivity(ScanIdentityActivity.class);
                        return;
                }
            }
        });
        mFindMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the check back on the last real tab, since the find button has no fragment
                // of its own to stay checked on.
                if (!isFindMenuShow) {
                    setHomeNavChange(oldFragment);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Already logged in: fetch user info and skip the one-key flow. Otherwise a progress dialog is
     * shown, and each callback dismisses it before going on.
     */
    private void initLogin() {
        if (checkLogin()) {     //判断是否登录
            getUserInfo();      //   获取个人信息
            return;
        }
        show(true);
        if (mPhoneNumberKey == null) {
            mPhoneNumberKey = new PhoneNumberKey();
        }
        mPhoneNumberKey.initSDK(this, new PhoneNumberKey.LoginListenr() {
            @Override
            public void onTokenSuccess(LoginInfo loginInfo) {
                dismiss();
                if (loginInfo != null && loginInfo.getUser() != null) {
                    // The token is passed through RSAUtils before it is stored, and the user
                    // object goes straight to onUserInfoSuccess on the callback's thread rather
                    // than through EventBus.
                    AppConfig.setRsaToken(RSAUtils.getRSAString(loginInfo.getToken())); //保存token
                    onUserInfoSuccess(loginInfo.getUser());
                } else {
                    ToastUtil.getInstant().show(mContext, "一键登录失败切换到其他登录方式");
                    startActivity(LoginActivity.class);
                }
            }

            @Override
            public void onTokenFailed(String msg) {
                dismiss();
                ToastUtil.getInstant().show(mContext, "一键登录失败切换到其他登录方式");
                startActivity(LoginActivity.class);
            }
        }).start();
    }

    /**
     * Sets up the shared XMPP connection for this agency number and connects. Errors are logged
     * and swallowed, so saving the user and refreshing the UI still happen.
     */
    private void xmppLogin(String AgencyNum){
        try {
            DMLog.d("xmpp初始化和连接 :" + AgencyNum);
            XmppConnection.getInstance().init(mContext, AgencyNum);  //初始化
            XmppConnection.getInstance().connection();  //连接
        }catch (Exception ex){
            ex.printStackTrace();
            DMLog.d("xmpp初始化失败"+ex.toString());
        }

    }

    /**
     * Runs on a background thread, so each fragment update is posted with runOnUiThread. Being
     * sticky, it also gets the last UserInfo posted before this activity registered.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void onUserInfoSuccess(final UserInfo userInfo) {  //接收到用户个人信息,保存  XMPP处理登录
        String sourceType = userInfo.getSourceType();
        // sourceType picks the action: a fresh login or a profile fetch stores the user and
        // connects XMPP, an expired login starts a new login, and logout closes the XMPP
        // connection. Any other value is ignored.
        switch (sourceType) {
            case "login_source":         //登录
                AppConfig.setUserInfo(userInfo);
                xmppLogin(userInfo.getAgencyNum());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHomeActivityFragment.changeHeadIcon(userInfo.getUserName(), userInfo.getUserPhoto());
                        mHomeActivityFragment.autoRefresh();
                    }
                });
                // Removing the sticky event stops the same login from being replayed to a later
                // registration.
                EventBus.getDefault().removeStickyEvent(userInfo);
                DMLog.d(" 登录 ");
                break;
            // Unlike the other cases, this one keeps the sticky event in place.
            case "default_source":        //获取个人中心
                AppConfig.setUserInfo(userInfo);
                xmppLogin(userInfo.getAgencyNum());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHomeActivityFragment.changeHeadIcon(userInfo.getUserName(), userInfo.getUserPhoto());
                        mHomeActivityFragment.autoRefresh();
                    }
                });
                DMLog.d(" 已登录,获取userinfo ");
                break;
            case "doInvalid_code_action":  //登录过期
                goLogin();  //登录过期，重新登录
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHomeActivityFragment.changeHeadIcon(userInfo.getUserName(), userInfo.getUserPhoto());
                    }
                });
                EventBus.getDefault().removeStickyEvent(userInfo);
                break;
            case "login_out"://退出
                XmppConnection.getInstance().closeConnection();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHomeActivityFragment.changeHeadIcon(userInfo.getUserName(), userInfo.getUserPhoto());
                    }
                });
                EventBus.getDefault().removeStickyEvent(userInfo);
                break;
        }

    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onIMMessage(MessageInfo messageInfo) {
        // Asynchronously reads the first stored MessageInfo whose redDate value is below 10. If
        // one exists, the home fragment shows the new-message icon, otherwise the plain one. The
        // event's own contents are not used.
        LitePal.where("redDate < ? ", "10").findFirstAsync(MessageInfo.class).listen(new FindCallback() {
            @Override
            public <T> void onFinish(T result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            mHomeActivityFragment.setCompoundDrawables(R.drawable.new_news);
                        } else {
                            mHomeActivityFragment.setCompoundDrawables(R.drawable.news);
                        }
                    }
                });

            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open find menu first and re-checks the last tab, then pops the fragment
        // back stack if it holds more than one entry, and only then asks before closing the app.
        if (mFindMenuPopupWindow != null && mFindMenuPopupWindow.isShowing()) {
            mFindMenuPopupWindow.dismiss();
            mFindMenuPopupWindow = null;
            isFindMenuShow = false;
            setHomeNavChange(oldFragment);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            new ConfirmDialog(mContext).show("确定要退出应用吗?", new ConfirmDialog.SimpleConfirmClickListener() {
                @Override
                public boolean onConfirmClick() {
                    finish();
                    return false;
                }
            });
        }
    }

    /**
     * Fragments are hidden, not removed, so each tab keeps its views and state between switches. A
     * fragment is added to the container once, on its first switch, and only shown after that.
     */
    private void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) { // 先判断是否被add过
            if (currentFragment != null) {
                // The previous fragment is hidden in the same transaction, so the two are never
                // visible together.
                transaction.hide(currentFragment).add(R.id.contentFrameLayout, fragment).commit(); // 隐藏当前的fragment,add下一个
            } else {
                transaction.add(R.id.contentFrameLayout, fragment).commit(); // add下一个
            }
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment).show(fragment).commit(); // 隐藏当前的fragment,显示下一个
            } else {
                transaction.show(fragment).commit();
            }
        }
        currentFragment = fragment;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the message icon on each start; null is fine because onIMMessage ignores its
        // argument.
        onIMMessage(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 下载说明文件后打开，已下载则直接打开
    private void downloadAndSaveFile(String httpUrl) {
        System.out.println("httpUrl = " + httpUrl);
        // The name keeps its leading slash (for example "/a.pdf"), and File(parent, child) joins
        // it under the app file folder.
        int start = httpUrl.lastIndexOf("/");
        String fileName = httpUrl.substring(start);
        final File file = new File(AppConfig.getFileDir(), fileName);
        // A cached copy opens after 200 ms with the same loading dialog shown briefly, so both
        // paths look alike to the user.
        if (file.exists()) {
            DMLog.d("加载..." + file.getAbsolutePath());
            show("正在加载说明...");
            bottonMenuRadioGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    initPdfView(file);
                }
            }, 200);
            return;
        }
        show("正在加载说明...");
        DownLoadUtils.downloadAndSaveFile(httpUrl, file.getAbsolutePath(), new UIProgressListener() {
            @Override
            public void onUIProgress(long progress, long total, boolean done) {
                System.out.println("速度: " + progress + " / " + total);
            }

            @Override
            public void onUIFinish(long progress, long total, boolean done) {
                // The dialog closes whatever the outcome, but the file opens only when done is
                // true.
                super.onUIFinish(progress, total, done);
                dismiss();
                if (done) {
                    initPdfView(file);
                }
            }
        });
    }

    private void initPdfView(File file) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the viewer start as its own task, outside this activity's stack.
        target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(mContext, "com.evvobex.driversleague.fileprovider", file);
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else
            fileUri = Uri.fromFile(file);
        try {
            target.setDataAndType(fileUri, DATA_TYPE_PDF);
            startActivity(target);
        } catch (Exception e) {
            e.printStackTrace();
            // If no app handles application/pdf, any app that takes the file is tried; if none
            // does, a toast tells the user.
            try {
                target.setDataAndType(fileUri, DATA_TYPE_ALL);
                startActivity(target);
            } catch (Exception e1) {
                e1.printStackTrace();
                ToastUtil.getInstant().show(mContext, "未找到可打开说明的应用");
            }
        }
    }

    private void setStatusBarView() {
        // Binds the status bar to the statusBarView with dark icons; called again after each
        // background change so the bar is redrawn.
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarView(statusBarView).
                statusBarDarkFont(true);
        mImmersionBar.init();
    }

    /**
     * 检查是否有新版本
     */
    private void postVersionInformation() {
        HttpManager.getHomeControl().VersionInformation(HomeActivity.this, new PostCallBack<VersionInfo>() {
            @Override
            public void onSuccess(JsonResult<VersionInfo> result) {
                VersionInfo mVersionInfo = result.getData();
                // A response without data leaves the app as it is and shows no dialog.
                if (mVersionInfo == null) {
                    return;
                }
                // Versions are compared part by part as numbers, so "1.10.0" is newer than
                // "1.2.9". The update is forced only when forceUpdate equals "1", and a null
                // value counts as not forced.
                if (EvvobexUtils.isNewer(mVersionInfo.getVersion(), "1.2.9")) {//判断版本号
                    // The dialog is shown only when the server's version is newer than the version
                    // string here. It gets the download link and whether the update is forced.
                    initDialog("1".equals(mVersionInfo.getForceUpdate()), mVersionInfo.getLinkAddress());//判断是否强制更新
                }
            }

            @Override
            public void onFailure(Context mContext, String str) {
            }
        });
    }

    private void initDialog(boolean isDownload, String linkAddress) {
        // One dialog object is reused for every check, so onDestroy has only one to release.
        if (mUpdateAPKDialogs == null) {
            mUpdateAPKDialogs = new UpdateAPKDialogs(HomeActivity.this);
        }
        mUpdateAPKDialogs.showTakeDialog(isDownload, linkAddress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update dialog is released here only if a version check ever created it.
        if (mUpdateAPKDialogs != null) {
            mUpdateAPKDialogs.onDestory();
        }
    }
}
