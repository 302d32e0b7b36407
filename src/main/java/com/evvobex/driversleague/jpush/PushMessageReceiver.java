/*
 * Handles JPush events that arrive through the library's JPushMessageReceiver callbacks, mostly by
 * logging them. When a notification arrives or is opened, its notificationExtras JSON is parsed
 * into PushExtras, and the extras tag chooses what happens next. On open, a screen is started:
 * directly when a task of this package is running, or otherwise through an implicit home intent
 * that names the screen. On arrival, only the userExit tag acts, by clearing login state. Tag,
 * alias and mobile-number results go to the TagAliasOperatorHelper singleton before the library's
 * own handling.
 */
package com.evvobex.driversleague.jpush;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.contact.NotiActivity;
import com.evvobex.driversleague.home.entertainment.LCMoreActivity;
import com.evvobex.driversleague.home.helpurgent.UrgentHelpActivity;
import com.evvobex.driversleague.home.login.LoginActivity;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.home.order.OrdersActivity;
import com.evvobex.driversleague.home.personalcenter.EvaluationActivity;
import com.evvobex.driversleague.home.personalcenter.WalletActivity;
import com.evvobex.driversleague.http.util.GsonType;
import com.evvobex.driversleague.widgets.ConfirmDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";
    /**
     * Compared against the base activity of each running task in isAppRunning.
     */
    private static final String PACK_NAME = "com.evvobex.driversleague";
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        // Nothing happens when StringUtils.isEmpty reports the extras empty; otherwise GsonType
        // parses them into PushExtras, and its extras field drives the switch below.
        String bean = message.notificationExtras;
        if (!StringUtils.isEmpty(bean)) {
            PushExtras pushBean = new GsonType<PushExtras>() {
            }.fromJson(bean);
            String extras = pushBean.getExtras();
            // Switching on a null String throws NullPointerException, so a missing tag ends
            // handling here.
            if (extras == null) {
                return;
            }
            // Every case follows one pattern. If a task of this package is running, the target
            // activity is started with NEW_TASK, which a non-activity context needs, and
            // CLEAR_TOP, which brings an existing instance forward by finishing the activities
            // above it. Otherwise startHomeActivity passes a screen key for the home entry to
            // open. A tag with no case does nothing.
            switch (extras) {
                case PushExtras.Type.myWallet:
                    if (isAppRunning(context, PACK_NAME)) {
                        // Exceptions from startActivity are caught and only printed, so a failed
                        // launch leaves the user where they were.
                        try {
                            Intent intent = new Intent(context, WalletActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("PageCount", 0);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no running task, the wallet screen is reached through the home
                        // intent, which in this case carries no PageCount.
                        startHomeActivity(context, "WalletActivity");
                    }
                    break;
                case PushExtras.Type.myMessage:
                    if (isAppRunning(context, PACK_NAME)) {
                        try {
                            Intent intent = new Intent(context, NotiActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("PageCount", 0);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        startHomeActivity(context, "NotiActivity");
                    }
                    break;
                case PushExtras.Type.myOrderL:
                    if (isAppRunning(context, PACK_NAME)) {
                        try {
                            Intent intent = new Intent(context, OrdersActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("PageCount", 0);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The not-running path for myOrderL uses the two-argument overload, so no
                        // PageCount is sent.
                        startHomeActivity(context, "OrdersActivity");
                    }
                    break;
                // This opens the same screen as myOrderL, but with PageCount 1. The not-running
                // path passes the page index too.
                case PushExtras.Type.myOrderW:
                    if (isAppRunning(context, PACK_NAME)) {
                        try {
                            Intent intent = new Intent(context, OrdersActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("PageCount", 1);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        startHomeActivity(context, "OrdersActivity", 1);
                    }
                    break;
                // myRescueMine and myRescueToMe both open UrgentHelpActivity and differ only in
                // their page value, 0 against 1, on both paths.
                case PushExtras.Type.myRescueMine:// 我的求助
                    if (isAppRunning(context, PACK_NAME)) {
                        try {
                            Intent intent = new Intent(context, UrgentHelpActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("PageCount", 0);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        startHomeActivity(context, "UrgentHelpActivity", 0);
                    }
                    break;
                case PushExtras.Type.myRescueToMe:// 求助我的
                    if (isAppRunning(context, PACK_NAME)) {
                        try {
                            Intent intent = new Intent(context, UrgentHelpActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("PageCount", 1);
                            intent.putExtra("page", 1); // UrgentHelpActivity reads "page"
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        startHomeActivity(context, "UrgentHelpActivity", 1);
                    }
                    break;
                case PushExtras.Type.myEvaluate:// 我的评价
                    if (isAppRunning(context, PACK_NAME)) {
                        try {
                            Intent intent = new Intent(context, EvaluationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("PageCount", 0);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        startHomeActivity(context, "EvaluationActivity");
                    }
                    break;
                case PushExtras.Type.newTasks:
                    // Navigation waits for the dialog's confirm callback, which then makes the
                    // same running check and opens OrdersActivity with PageCount 1, or the home
                    // intent with page 1.
                    new ConfirmDialog(context).show("你收到新的工单是否查看?", new ConfirmDialog.SimpleConfirmClickListener() {
                        @Override
                        public boolean onConfirmClick() {
                            if (isAppRunning(context, PACK_NAME)) {
                                try {
                                    Intent intent = new Intent(context, OrdersActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("PageCount", 1);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                startHomeActivity(context, "OrdersActivity", 1);
                            }
                            return false;
                        }
                    });
                    break;
                // On open, userExit only navigates to LoginActivity; login state is cleared in
                // onNotifyMessageArrived.
                case PushExtras.Type.userExit:
                    if (isAppRunning(context, PACK_NAME)) {
                        try {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("PageCount", 1);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The home entry receives the key "LoginOut" here, not a class name.
                        startHomeActivity(context, "LoginOut");
                    }
                    break;
                case PushExtras.Type.myLC:
                    if (isAppRunning(context, PACK_NAME)) {
                        try {
                            Intent intent = new Intent(context, LCMoreActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("PageCount", 1);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The key passed here differs from the LCMoreActivity class started on the
                        // running path.
                        startHomeActivity(context, "MoreLifeCircleActivity");
                    }
                    break;
                case PushExtras.Type.myHome:
                    if (isAppRunning(context, PACK_NAME)) {
                        try {
                            Intent intent = new Intent(context, HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("PageCount", 1);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        startHomeActivity(context, "HomeActivity");
                    }
                    break;
            }
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // Reads which notification button was pressed and only logs it: three known values each
        // get their own line, and any other value gets a generic one.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        // A missing action extra is logged and ends handling before any comparison.
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
        String bean = message.notificationExtras;
        // Arrival parses the extras the same way as opening, with the same empty and null guards.
        if (!StringUtils.isEmpty(bean)) {
            PushExtras pushBean = new GsonType<PushExtras>() {
            }.fromJson(bean);
            String extras = pushBean.getExtras();
            if (extras == null) {
                return;
            }
            // Maps the tag to a number, with -1 when no case matches; for example myOrderW gives 1
            // and userExit gives 9.
            int type = -1;
            switch (extras) {
                case PushExtras.Type.myOrderW:
                    type = 1;
                    break;
                case PushExtras.Type.myOrderL:
                    type = 0;
                    break;
                case PushExtras.Type.myEvaluate:
                    type = 4;
                    break;
                case PushExtras.Type.myRescueToMe:
                    type = 6;
                    break;
                case PushExtras.Type.myRescueMine:
                    type = 5;
                    break;
                case PushExtras.Type.myMessage:
                    type = 2;
                    break;
                case PushExtras.Type.myWallet:
                    type = 3;
                    break;
                case PushExtras.Type.newTasks:
                    type = 7;
                    break;
                case PushExtras.Type.myHome:
                    type = 8;
                    break;
                case PushExtras.Type.userExit:// LogOut
                    type = 9;
                    break;
                case PushExtras.Type.myLC:
                    type = 10;
                    break;
            }
            // For type 9, AppConfig.loginOut runs before the running check, so login state is
            // cleared even when no task of the app is running. When one is running, a UserInfo
            // marked "login_out" is posted and HomeActivity is brought forward with PageCount 1.
            if (type == 9) {
                AppConfig.loginOut();
                if (isAppRunning(context, PACK_NAME)) {
                    try {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setSourceType("login_out");
                        // A sticky post stays on the default EventBus, so a subscriber that
                        // registers later, such as a screen created after this call, still
                        // receives it.
                        EventBus.getDefault().postSticky(userInfo);
                        Intent intent = new Intent(context, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("PageCount", 1);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper sees each tag result before the library's own handling in super; the
        // check-tag, alias and mobile-number callbacks below follow the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // Unlike the result callbacks above, super runs first here and the log line follows.
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    private void processCustomMessage(Context context, CustomMessage message) {
    }

    /**
     * Builds an implicit intent by action, so whichever activity declares
     * "com.evvobex.driversleague.Home" in its intent filter receives the OpenActivity key.
     * NEW_TASK is required because the context is not an activity. If no activity matches,
     * startActivity throws, and the exception is only printed.
     */
    private void startHomeActivity(Context context, String openActivity) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.evvobex.driversleague.Home");
            intent.putExtra("OpenActivity", openActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form but also sends PageCount; for example myOrderW passes 1 so the
     * orders screen gets page 1.
     */
    private void startHomeActivity(Context context, String openActivity, int pageCount) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.evvobex.driversleague.Home");
            intent.putExtra("OpenActivity", openActivity);
            intent.putExtra("PageCount", pageCount);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks ActivityManager for at most 100 running tasks and returns true as soon as one has a
     * base activity from the given package. An empty list, no match, or any exception gives false,
     * which sends callers down the startHomeActivity path.
     */
    private boolean isAppRunning(Context context, String strPackageName) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
            if (tasks.size() <= 0) {
                return false;
            }
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.baseActivity.getPackageName().equals(strPackageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
