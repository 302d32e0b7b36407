/*
 * Runs the launch screen: a four-second animation that changes nothing on screen serves as a
 * timer, and when it ends or the jump button is tapped the start sequence begins. On a first
 * install that sequence shows a full-screen privacy dialog whose accept button leads on; otherwise
 * it goes straight to the runtime permission request. After the last permission answer the
 * notification setting is checked, and either a dialog offers the system settings or doRedirect
 * opens the guide or the home screen. AppConfig's first-run flags decide which of these branches
 * run.
 */
package com.evvobex.driversleague;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvobex.driversleague.base.HBaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.personalcenter.AgreementActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

public class SplashActivity extends HBaseActivity {

    @BindView(R.id.jumpBtn)
    TextView jumpBtn;


    @BindView(R.id.activitySplash)
    FrameLayout activitySplash;
    /**
     * Set to false while the notification dialog is up, and set back to true by each of that
     * dialog's outcomes.
     */
    private boolean canJump = true;
    /**
     * Request code used by both intents in goToSetNotify; onActivityResult redirects for this code
     * and finishes the splash for any other.
     */
    public static final int NOTIFICATION_SETTINGS = 123;
    /**
     * All seven entries are requested in one requestEach call. The subscriber counts one answer
     * per entry, so adding or removing a permission shifts the moment of the notification check
     * through sPermissions.length.
     */
    private static final String[] sPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //已有任务被带到前台时直接关闭，避免重复启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            // Returning before setContentView means this duplicate instance inflates no layout and
            // binds no views.
            return;
        }
        setContentView(R.layout.activity_splash);
        // Binding must follow setContentView, because the generated binder looks the views up in
        // the decor view and throws if a required one is missing.
        ButterKnife.bind(this);
        //隐藏顶部状态栏使全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        initView();
    }

    @Override
    protected void initView() {
        // Alpha 1 to 1 leaves the view unchanged, so this only measures time: 4 * 1000 gives 4000
        // ms before onAnimationEnd starts the sequence.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
        alphaAnimation.setDuration(4 * 1000);
        activitySplash.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //        如果从安装开始进来，先展示隐私协议界面
                if (AppConfig.isFirstPermissionRun()) {
                    showPrivacyAndAgreementDialog();
                } else {
                    requestPermissions();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick({R.id.jumpBtn})
    public void onViewClicked(View view) {
        // The tap is ignored when checkClick returns true for the button's id.
        if (checkClick(view.getId())) return;
        // The jump button only cuts the 4 s timer short: the timer is stopped so that it cannot
        // run the start a second time, and the privacy dialog still comes first on first run.
        Animation timer = activitySplash.getAnimation();
        // A null animation means an earlier tap already cleared the timer, so a repeat tap does
        // nothing and the sequence is not started again.
        if (timer == null) return;
        // clearAnimation can report the end to a listener still attached, so the listener is
        // removed first; otherwise the branch below would run twice.
        timer.setAnimationListener(null);
        activitySplash.clearAnimation();
        if (AppConfig.isFirstPermissionRun()) {
            showPrivacyAndAgreementDialog();
        } else {
            requestPermissions();
        }

    }

    // 命令权限请求
    private void requestPermissions() {
        // requestEach emits one Permission per requested entry, whether granted or not, and the
        // subscription is passed to setDisposable from the base class.
        setDisposable(new RxPermissions(this).requestEach(sPermissions)
                .subscribe(new Consumer<Permission>() {
                    int count = 0;

                    @Override
                    public void accept(Permission permission) throws Exception {
                        count++;
                        if (permission.granted) {
                            // 用户已经同意该权限
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限
                        }
                        // Only the answer that brings count to sPermissions.length (7 of 7) moves
                        // on, so the flow continues even if every permission was denied.
                        if (count == sPermissions.length) {
                            if (!isOpenNotify(SplashActivity.this)) {
                                canJump = false;
                                goToNotifyDialog();
                            } else {
                                doRedirect();
                            }
                        }

                    }
                }));
    }

    /**
     * Reached from the permission subscriber, from both notification dialog outcomes and from
     * onActivityResult, so each of those paths ends on the guide or the home screen.
     */
    private void doRedirect() {
        //判断是不是第一次打开app
        if (AppConfig.isFirstRun()) {
            //如果是第一次打开app，进入引导界面
            startActivityFinish(GuideActivity.class);
        } else {
            //否则进入HomeActivity界面
            startActivityFinish(HomeActivity.class);
        }
    }

    /**
     * Any exception on either path returns false, which sends the user to the notification dialog
     * instead of straight on.
     */
    private boolean isOpenNotify(Context context) {
        int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT >= 24) {
            try {
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                return notificationManagerCompat.areNotificationsEnabled();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            try {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                Class<?> appOpsClass;
                // checkOpNoThrow and OP_POST_NOTIFICATION are not public API on releases before
                // 24, so they are reached through reflection.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the argument to get is ignored and the boxed int is
                // unboxed by the cast.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED for this uid and package counts as on; any other mode, such as
                // MODE_IGNORED, counts as off.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Both buttons restore canJump. "设置" opens settings, and the redirect waits for its result.
     * "取消" redirects at once, and so does closing the dialog without a button.
     */
    private void goToNotifyDialog() {
        new AlertDialog.Builder(this)
                .setMessage("通知设置")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        canJump = true;
                        goToSetNotify(SplashActivity.this);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        canJump = true;
                        doRedirect();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        canJump = true;
                        doRedirect();
                    }
                })
                .create().show();

    }

    private void goToSetNotify(Context context) {
        Intent localIntent = new Intent();
        try {
            // The first intent targets the app notification settings screen and carries the
            // package under the standard extra and again as app_package with app_uid.
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            localIntent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
            localIntent.putExtra("app_package", getPackageName());
            localIntent.putExtra("app_uid", getApplicationInfo().uid);
            startActivityForResult(localIntent, NOTIFICATION_SETTINGS);
        } catch (Exception e) {
            e.printStackTrace();
            localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            localIntent.setData(uri);
            startActivityForResult(localIntent, NOTIFICATION_SETTINGS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings redirects without checking the notification state again.
        if (requestCode == NOTIFICATION_SETTINGS) {
            doRedirect();
        } else {
            finish();
        }

    }


    /**
     * The privacy dialog currently built; its click handlers dismiss it through this field, and a
     * visible earlier one is dismissed before a new one replaces it, so at most one is on screen.
     */
    Dialog tempDialog;

    //    弹出隐私协议界面
    private void showPrivacyAndAgreementDialog() {
        if (tempDialog != null && tempDialog.isShowing()) {
            tempDialog.dismiss();
        }
        tempDialog = new Dialog(this, R.style.FullScreenDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.guide_activity_dialog, null);
        TextView agreementTextView = view.findViewById(R.id.agreementTextView);
        agreementTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AgreementActivity with a fixed page address under "url" and a title under
                // "title"; the dialog is not dismissed and is still there on return.
                Bundle bundle = getBundle();
                bundle.putString("url", "https://api.app-host.example:6443/Home/UserPrivacy");
                bundle.putString("title", "用户协议");
                startActivity(AgreementActivity.class, bundle);
            }
        });
        TextView privacyTextView = view.findViewById(R.id.privacyTextView);
        privacyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = getBundle();
                bundle.putString("url", "https://api.app-host.example:6443/Home/PrivacyList");
                bundle.putString("title", "隐私政策");
                startActivity(AgreementActivity.class, bundle);
            }
        });
        TextView cancelTextView = view.findViewById(R.id.cancelTextView);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the splash without clearing isFirstPermissionRun, so the dialog
                // appears again on the next launch.
                tempDialog.dismiss();
                finish();
            }
        });
        TextView okTextView = view.findViewById(R.id.okTextView);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before permissions are requested, so later launches skip the
                // dialog even if the app is closed during the permission prompts.
                tempDialog.dismiss();
                AppConfig.setFirstPermissionRun(false);
                requestPermissions();
            }
        });
        // Back presses and taps outside cannot close it, so cancel and ok are the only ways out.
        tempDialog.setCancelable(false);
        tempDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Objects.requireNonNull(tempDialog.getWindow()).setGravity(Gravity.CENTER);
        tempDialog.show();
    }

}
