/*
 * Base activity that locks the screen to portrait, registers each instance with AppManager from
 * onCreate until onDestroy, and offers a shared loading dialog, per-view click throttling, tagged
 * dialog helpers and shortcuts for navigation and results. The loading dialog is created on the
 * first show and reused after that. It is dismissed on the back key, in onStop and in onDestroy,
 * and both show and dismiss post their work to the UI thread. Subclasses must supply initView, and
 * initData is an empty hook; this class calls neither of them.
 */
package com.evvobex.driversleague.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dm.library.widgets.LoadingDialog;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.dialog.DimengConfirmAlertDialog;
import com.evvobex.driversleague.dialog.DimengOneEditAlertDialog;
import com.evvobex.driversleague.dialog.DimengSingleButtonAlertDialog;
import com.evvobex.driversleague.dialog.DimengTwoPwdEditAlertDialog;
import com.evvobex.driversleague.utils.AppManager;

/**
 * Implements ProgressDialogListener by handing every call to a single LoadingDialog instance.
 */
public abstract class DBaseActivity extends FragmentActivity implements ProgressDialogListener {

    /**
     * Maps a view id to the time, in milliseconds, of the last click that was accepted for it. It
     * is created in onCreate and set to null in onDestroy, so checkClick may only be called
     * between those two callbacks.
     */
    private SparseArray<Long> lastClickTimes;

    /**
     * 点击响应的时间
     */
    private static final long RECLICK_TIME = 800L;
    /**
     * Stays null until the first show call creates it, which is why isShowing and dismiss both
     * check for null.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The call is wrapped so that a failure to lock the orientation only prints a trace
            // and does not stop the activity from being created.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is paired with removeActivity in onDestroy, so AppManager holds the activity only
        // while it is alive.
        AppManager.getAppManager().addActivity(this);//添加到栈中管理
        // 创建集合
        lastClickTimes = new SparseArray<>();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }


    /**
     * 初始化View的代码写在这个方法中
     */
    protected abstract void initView();

    /**
     * 初始化数据的代码写在这个方法中
     */
    protected void initData() {
    }

    /**
     * 判断点击事件是否点击过快
     *
     * @param viewId view的id
     * @return true： 点击过快，不响应点击事件， false：可以响应点击事件
     */
    public boolean checkClick(int viewId) {
        // 获取上次点击时间
        Long lastClickTime = lastClickTimes.get(viewId);
        // 获取当前时间
        Long nowTime = System.currentTimeMillis();
        // 判断时间间隔，看是否可以点击
        if (lastClickTime == null || nowTime - lastClickTime >= RECLICK_TIME) {
            // 存储本次时间
            lastClickTimes.put(viewId, nowTime);
            // 返回可以点击
            return false;
        }
        // A click counts as too fast only when a time is already stored for that view and less
        // than RECLICK_TIME has passed since it. Rejected clicks do not update the stored time, so
        // the window is measured from the last accepted click. For example, if a click is accepted
        // at 1000 and another comes at 1500, the gap is 500, which is under 800, so this returns
        // true. A click at 1800 has a gap of 800, so it is accepted and 1800 is stored.
        return true;
    }

    @Override
    public void show() {
        // Uses the loading string resource as the message. The call goes through show(String), so
        // the dialog is not cancelable by default.
        show(getString(R.string.loading));
    }

    @Override
    public void show(String message) {
        show(message, false);
    }

    @Override
    public void show(boolean cancelable) {
        show(getString(R.string.loading), cancelable);
    }

    @Override
    public void show(final String message, final boolean cancelable) {
        // The work is posted to the UI thread so that callers on background threads can show the
        // dialog as well.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A second call while the dialog is already visible is ignored, so its message and
                // cancelable flag stay as they were. No dialog is shown once the activity is
                // finishing.
                if (isShowing() || isFinishing()) {
                    return;
                }

                if (loadingDialog == null) {
                    // 设置加载样式
                    loadingDialog = LoadingDialog.getInstance(DBaseActivity.this);
                }
                // The flag is set again on every show because the same instance is reused with
                // possibly different settings.
                loadingDialog.setCancelable(cancelable);
                loadingDialog.show(message);
            }
        });
    }

    @Override
    public boolean isShowing() {
        // Returns false before the dialog has ever been created.
        if (loadingDialog == null) {
            return false;
        }

        return loadingDialog.isShowing();
    }

    @Override
    public void dismiss() {
        // Also posted to the UI thread. It does nothing if show was never called.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断返回键keyCode == KeyEvent.KEYCODE_BACK判断返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key always closes the loading dialog first, then goes on to the fragment or
            // activity back handling.
            dismiss();// 关闭加载对话框

            // A fragment is popped only when the back stack holds more than one entry. With zero
            // or one entry the activity handles back as usual, so a single remaining entry leaves
            // together with the activity. The key is consumed in both cases.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();// 退出Fragment
            } else {
                super.onBackPressed();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading dialog whenever the activity is no longer visible.
        dismiss();
    }

    @Override
    protected void onDestroy() {
        dismiss();// 关闭加载对话框
        AppManager.getAppManager().removeActivity(this);
        // checkClick must not be called after this point, because the map it reads is gone.
        lastClickTimes = null;
        super.onDestroy();
    }

    protected DimengSingleButtonAlertDialog showAlertDialog(String alertMessage, String agreeText,
                                                            DimengSingleButtonAlertDialog.OnDialogClickListener clickListener) {
        // Shows the dialog with an empty title.
        return showAlertDialog("", alertMessage, agreeText, clickListener);
    }

    protected DimengSingleButtonAlertDialog showAlertDialog(String title, String alertMessage, String agreeText,
                                                            DimengSingleButtonAlertDialog.OnDialogClickListener clickListener) {
        // By default, touching outside the dialog does not cancel it.
        return showAlertDialog(title, alertMessage, agreeText, false, clickListener);
    }

    protected DimengSingleButtonAlertDialog showAlertDialog(String title, String alertMessage, String agreeText,
                                                            boolean canceledOnTouchOutside,
                                                            DimengSingleButtonAlertDialog.OnDialogClickListener clickListener) {

        // Any earlier dialog with the same tag is removed in the same transaction that shows the
        // new one. A repeated call therefore replaces the dialog instead of stacking a second
        // copy.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("SingleButtonAlertDialog");
        if (prev != null) {
            ft.remove(prev);
        }

        DimengSingleButtonAlertDialog dialog = DimengSingleButtonAlertDialog.newInstance(title, alertMessage);
        dialog.setAgreeText(agreeText);
        dialog.setOnDialogClickListener(clickListener);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show(ft, "SingleButtonAlertDialog");

        return dialog;
    }

    protected DimengConfirmAlertDialog showMessageConfirmDialog(String message, String agreeText, String notAgreeText,
                                                                DimengConfirmAlertDialog.OnDialogClickListener onDialogClickListener) {
        return showMessageConfirmDialog("", message, agreeText, notAgreeText, onDialogClickListener);
    }

    protected DimengConfirmAlertDialog showMessageConfirmDialog(String title, String message, String agreeText, String notAgreeText,
                                                                DimengConfirmAlertDialog.OnDialogClickListener onDialogClickListener) {
        // By default, touching outside the dialog does not cancel it.
        return showMessageConfirmDialog(title, message, agreeText, notAgreeText, false, onDialogClickListener);
    }

    protected DimengConfirmAlertDialog showMessageConfirmDialog(String title, String message, String agreeText, String notAgreeText,
                                                                boolean cancelable,
                                                                DimengConfirmAlertDialog.OnDialogClickListener onDialogClickListener) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("ConfirmAlertDialog");
        if (prev != null) {
            ft.remove(prev);
        }

        DimengConfirmAlertDialog dialog = DimengConfirmAlertDialog.newInstance(title, message);
        dialog.setAgreeText(agreeText);
        dialog.setNotAgreeText(notAgreeText);
        dialog.setOnDialogClickListener(onDialogClickListener);
        // The cancelable parameter only controls cancelling by a touch outside the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show(ft, "ConfirmAlertDialog");

        return dialog;
    }

    protected DimengTwoPwdEditAlertDialog showTwoPwdEditAlertDialog(String title, String agreeText, String notAgreeText,
                                                                    DimengTwoPwdEditAlertDialog.OnDialogClickListener onDialogClickListener) {
        return showTwoPwdEditAlertDialog(title, agreeText, notAgreeText, false, onDialogClickListener);
    }

    protected DimengTwoPwdEditAlertDialog showTwoPwdEditAlertDialog(String title, String agreeText, String notAgreeText, boolean canceledOnTouchOutside,
                                                                    DimengTwoPwdEditAlertDialog.OnDialogClickListener onDialogClickListener) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // This tag is different from the one used by the other helpers, so each kind of dialog
        // replaces only its own kind.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("TwoPwdEditAlertDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }

        DimengTwoPwdEditAlertDialog dialog = DimengTwoPwdEditAlertDialog.newInstance(title);
        dialog.setAgreeText(agreeText);
        dialog.setNotAgreeText(notAgreeText);
        dialog.setOnDialogClickListener(onDialogClickListener);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show(ft, "TwoPwdEditAlertDialogFragment");

        return dialog;
    }

    protected DimengOneEditAlertDialog showOneEditAlertDialog(String title, String agreeText, String notAgreeText,
                                                              DimengOneEditAlertDialog.OnDialogClickListener onDialogClickListener) {
        return showOneEditAlertDialog(title, agreeText, notAgreeText, false, onDialogClickListener);
    }

    protected DimengOneEditAlertDialog showOneEditAlertDialog(String title, String agreeText, String notAgreeText, boolean canceledOnTouchOutside,
                                                              DimengOneEditAlertDialog.OnDialogClickListener onDialogClickListener) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("OneEditAlertDialog");
        if (prev != null) {
            ft.remove(prev);
        }

        DimengOneEditAlertDialog dialog = DimengOneEditAlertDialog.newInstance(title);
        dialog.setAgreeText(agreeText);
        dialog.setNotAgreeText(notAgreeText);
        dialog.setOnDialogClickListener(onDialogClickListener);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show(ft, "OneEditAlertDialog");

        return dialog;
    }

    public void startActivity(Class<?> mClass) {
        // Passes an empty Bundle, so the started intent always carries an extras bundle.
        startActivity(mClass, new Bundle());
    }

    /**
     * 带参数跳转页面
     *
     * @param mClass
     * @param bundle
     */
    public void startActivity(Class<?> mClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, mClass);
        // FLAG_ACTIVITY_CLEAR_TOP means that if the target activity is already in the task, every
        // activity above it is finished and the existing one is brought forward instead of a new
        // copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 单一栈模式
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 不带参数带返回值跳转
     *
     * @param mClass
     * @param requestCode
     */
    public void startActivityForResult(Class<?> mClass, int requestCode) {
        startActivityForResult(mClass, new Bundle(), requestCode);
    }

    /**
     * 带参数带返回值跳转
     *
     * @param mClass
     * @param bundle
     * @param requestCode
     */
    public void startActivityForResult(Class<?> mClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        // The same CLEAR_TOP behaviour as startActivity applies. The result is delivered to
        // onActivityResult with the given requestCode.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 单一栈模式
        intent.setClass(this, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivityFinish(Class<?> mClass) {
        startActivityFinish(mClass, new Bundle());
    }

    /**
     * 带参数跳转页面
     *
     * @param mClass
     * @param bundle
     */
    public void startActivityFinish(Class<?> mClass, Bundle bundle) {
        // The next activity is started before this one finishes, so the current activity is gone
        // after the switch.
        startActivity(mClass, bundle);
        finish();
    }

    protected void setResult() {
        // Returns RESULT_OK with an empty extras bundle.
        setResult(new Bundle());
    }

    protected void setResult(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(intent);
    }

    protected void setResult(Intent intent) {
        // All the setResult helpers here end in this call, so each of them reports RESULT_OK.
        setResult(Activity.RESULT_OK, intent);
    }

    protected void setResultUpdate() {
        Intent intent = new Intent();
        // Marks the result with update set to true so the caller can tell that its data should be
        // reloaded.
        intent.putExtra("update", true);
        intent.putExtras(new Bundle());
        setResult(intent);
    }

    /**
     * 获取传递过来的Bundle
     *
     * @return
     */
    protected Bundle getBundle() {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }

        // Never returns null. When there is no intent or no extras, an empty Bundle is returned so
        // callers can read keys without checking for null.
        if (bundle == null) {
            bundle = new Bundle();
        }

        return bundle;
    }
}
