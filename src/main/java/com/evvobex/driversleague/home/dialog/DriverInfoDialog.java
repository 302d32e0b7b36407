/*
 * Builds and shows a non-cancelable dialog with one driver's masked name and phone, hand habit,
 * order and complaint counts, rating and distance. The context is held weakly, and every handler
 * reads it again before use. Chat checks the phone, looks the user up over HTTP, fetches the XMPP
 * vCard, then opens the chat screen with the contact or shows a toast. Call opens the privacy-call
 * screen with the raw phone. Confirm and cancel go to the caller's listener, and each new show
 * first closes the previous dialog.
 */
package com.evvobex.driversleague.home.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.contact.IMMessageActivity;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.DriverInfo;
import com.evvobex.driversleague.home.model.UserInfo;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.xmpp.XmppConnection;

import java.lang.ref.WeakReference;

import org.litepal.crud.callback.FindCallback;

public class DriverInfoDialog {

    /**
     * get() may return null once the activity is gone, so each use checks it or may receive null.
     */
    private WeakReference<Context> mWeakReference;//activity容器
    /**
     * Replaced on every show; dismiss() and all the button handlers act on whichever dialog is
     * current.
     */
    private Dialog driverDialog;

    public DriverInfoDialog(Context context) {
        //保证activity不被泄漏
        mWeakReference = new WeakReference<>(context);
    }

    /**
     * 持照人信息dialog
     */
    public void showDriverDialog(DriverInfo driverInfo, final LatLng currentPosition, ConfirmClickListener clickListener) {
        // Closes a dialog that is still open, so only the newest one stays on screen.
        dismiss();

        if (mWeakReference.get() == null) {
            return;
        }

        driverDialog = new Dialog(mWeakReference.get(), R.style.simpleDialogStyle);
        // Inflated with no parent, so the root layout's own size parameters are not applied; the
        // annotation silences the lint warning about this.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.accessory_user_info, null);
        ImageView accessoryDialogIcon = (ImageView) view.findViewById(R.id.accessoryDialogIcon);
        ((ImageView) view.findViewById(R.id.accessoryDialogCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the listener runs, so the listener never sees it still
                // open.
                driverDialog.dismiss();
                clickListener.onCancelClick();
            }
        });

        final ImageView chatImageView = (ImageView) view.findViewById(R.id.chatImageView);
        final ImageView callImageView = (ImageView) view.findViewById(R.id.callImageView);
        chatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                driverDialog.dismiss();
                String phone = driverInfo.getUserPhone();
                if (!StringUtils.isPhone(phone)) {
                    ToastUtil.getInstant().show(mWeakReference.get(), "师傅电话号码错误");
                } else {
                    HttpManager.getUserControl().getUserinfoById(mWeakReference.get(), phone, new PostCallBack<UserInfo>() {
                        @Override
                        public void onSuccess(JsonResult<UserInfo> result) {
                            // A missing result or missing data ends the chat flow with no message
                            // to the user.
                            if (result == null || result.getData() == null) {
                                return;
                            }
                            UserInfo mUserInfo = result.getData();
                            // Looks up the contact by user number; the callback gets a RosterInfo,
                            // or null when none is found.
                            XmppConnection.getInstance().getVCard(mUserInfo.getUserNum(), new FindCallback() {
                                @Override
                                public <T> void onFinish(T t) {
                                    System.out.println("t = " + t);
                                    // The lookup is asynchronous, so the activity may have
                                    // finished before it returns.
                                    if (mWeakReference.get() == null) {
                                        return;
                                    }
                                    // Null means the user is not a contact; only a toast is shown
                                    // and no screen opens.
                                    if (t == null) {
                                        ToastUtil.getInstant().show(mWeakReference.get(), "未添加好友,正在申请添加");
                                    } else {
                                        RosterInfo rosterInfo = (RosterInfo) t;
                                        Bundle mBundle = new Bundle();
                                        // putSerializable needs RosterInfo to be Serializable, and
                                        // the receiving screen reads it back under this key.
                                        mBundle.putSerializable("RosterInfo", rosterInfo);
                                        DriverInfoDialog.this.startActivity(mWeakReference.get(), IMMessageActivity.class, mBundle);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(Context context, String msg) {
                            // The default failure handling runs first; this only adds a log line.
                            super.onFailure(context, msg);
                            System.out.println("context = " + context + ", msg = " + msg);
                        }
                    });
                }
            }
        });
        callImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                driverDialog.dismiss();
                // Unlike chat, the call path checks the context before reading the phone.
                if (mWeakReference.get() == null) {
                    return;
                }
                String phone = driverInfo.getUserPhone();
                if (!StringUtils.isPhone(phone)) {
                    ToastUtil.getInstant().show(mWeakReference.get(), "师傅电话号码错误");
                } else {
                    Bundle mBundle = new Bundle();
                    // The full, unmasked number goes to the call screen; only the on-screen text
                    // is masked.
                    mBundle.putString("Phone",phone);
                    startActivity(mWeakReference.get(), CallPrivacyActivity.class, mBundle);
                }
            }
        });

        //设置标题等
        String name = EvvobexUtils.hidingName(driverInfo.getUserName());
        ((TextView) view.findViewById(R.id.accessoryDialogName)).setText(name);
        ((TextView) view.findViewById(R.id.accessoryDialogBinName)).setText(driverInfo.getBardianName());

        // Masked for display only; both click handlers read getUserPhone again to get the full
        // number.
        String phone = EvvobexUtils.hidingPhone(driverInfo.getUserPhone());
        ((TextView) view.findViewById(R.id.accessoryDialogPhone)).setText(phone);
        ((TextView) view.findViewById(R.id.accessoryDialogHand)).setText("0".equals("" + driverInfo.getHabit()) ? "反手" : "正手");
        ((TextView) view.findViewById(R.id.accessoryDialogUOrderNum)).setText(EvvobexUtils.getNumUint(driverInfo.getUOrderNum()));
        ((TextView) view.findViewById(R.id.tvReportNum)).setText(EvvobexUtils.getNumUint(driverInfo.getUOrderReport()));//投诉
        ((TextView) view.findViewById(R.id.accessoryDialogEvaluateNum)).setText(EvvobexUtils.formatDecimalOne(driverInfo.getEvaluateNum()));
        ((TextView) view.findViewById(R.id.accessoryDialogDistance)).setText(MapUtil.getDistanceUnit(currentPosition, MapUtil.getLatLng(driverInfo.getLocationInfo())));

        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                driverDialog.dismiss();
                clickListener.onCancelClick();
            }
        });

        ((Button) view.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener that returns true keeps the dialog open and owns closing it;
                // returning false closes it here.
                if (!clickListener.onConfirmClick(driverDialog, driverInfo)) {
                    driverDialog.dismiss();
                }
            }
        });

        // Back presses and outside taps will not close it, so only the cancel controls and confirm
        // can.
        driverDialog.setCancelable(false);
        driverDialog.setContentView(view);
        driverDialog.show();
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        // Covers the case where no dialog has been built yet and the one where it is already
        // hidden.
        if (driverDialog != null && driverDialog.isShowing()) {
            driverDialog.dismiss();
        }
    }

    /**
     * 页面跳转
     *
     * @param context  上下文
     * @param cls      跳转页
     * @param mBundles 参数
     */
    private void startActivity(Context context, Class<?> cls, Bundle mBundles) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, cls);
        // If the target screen is already in the task, the screens above it are closed instead of
        // stacking a new copy.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (mBundles != null) {
            mIntent.putExtras(mBundles);
        }
        context.startActivity(mIntent);
    }

    /**
     * The boolean from onConfirmClick decides whether the dialog stays open after confirm.
     */
    public interface OnClickListener {
        boolean onConfirmClick(Dialog dialog, DriverInfo driverInfo);

        void onCancelClick();
    }

    /**
     * Supplies an empty cancel handler so callers only have to write onConfirmClick.
     */
    public static abstract class ConfirmClickListener implements OnClickListener {
        @Override
        public void onCancelClick() {

        }
    }

}
