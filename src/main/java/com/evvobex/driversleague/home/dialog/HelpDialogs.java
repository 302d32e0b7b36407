/*
 * Shows emergency-help records in dialogs, holding the Context only through a WeakReference. Each
 * use reads the Context from that reference at call time. showHelpDialog fills a non-cancelable
 * detail dialog from an EmergencyBean and switches its status rows on the bean's state. From that
 * dialog, the map row can open LocationMapActivity. showCancelDialog collects a reason in a
 * separate, untracked dialog and hands the bean and reason to OnCancelHelpListener.
 */
package com.evvobex.driversleague.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dm.library.utils.StringUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.map.LocationMapActivity;
import com.evvobex.driversleague.http.model.EmergencyBean;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class HelpDialogs {
    /**
     * Only the detail dialog is kept here. A new one replaces it, and any copy still showing is
     * dismissed first.
     */
    private Dialog mInfoDialog;

    /**
     * Weak so these helpers do not keep the screen alive. Every method reads it with get() when it
     * runs.
     */
    private WeakReference<Context> mWeakReference;

    public HelpDialogs(Context context) {
        this.mWeakReference = new WeakReference<>(context);
    }

    /**
     * isHelp only affects the map navigation. When it is true, the whole bean is also passed to
     * the map screen.
     */
    public void showHelpDialog(boolean isHelp, EmergencyBean emergencyBean) {
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
        mInfoDialog = new Dialog(mWeakReference.get(), R.style.simpleDialogStyle);
        View view = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.dialog_help_info, null);
        ImageView cancelImageView = view.findViewById(R.id.cancelImageView);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
            }
        });
        TextView tvDetailAdress = view.findViewById(R.id.tvDetailAdress);
        tvDetailAdress.setText(StringUtils.toSting(emergencyBean.getAddress()));
        LinearLayout detailRightLinearLayout = view.findViewById(R.id.detailRightLinearLayout);
        detailRightLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInfoDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("LatLng", emergencyBean.getLocation());
                bundle.putString("address", emergencyBean.getAddress());
                // The bean is attached under "data" only for help entries. Otherwise the map gets
                // just "LatLng" and "address".
                if (isHelp) {
                    bundle.putSerializable("data", emergencyBean);
                }
                startActivity(mWeakReference.get(), LocationMapActivity.class, bundle);
            }
        });
        TextView tvCreateTime = view.findViewById(R.id.tvCreateTime);
        tvCreateTime.setText(StringUtils.toSting(emergencyBean.getCreateTime()));
        TextView tvUserName = view.findViewById(R.id.tvUserName);
        tvUserName.setText(StringUtils.toSting(emergencyBean.getUserName()));
        TextView tvUserPhone = view.findViewById(R.id.tvUserPhone);
        tvUserPhone.setText(StringUtils.toSting(emergencyBean.getUserPhone()));
        LinearLayout tvHelpEndLinearLayout = view.findViewById(R.id.tvHelpEndLinearLayout);
        LinearLayout tvEndTimeLinearLayout = view.findViewById(R.id.tvEndTimeLinearLayout);
        TextView tvHelpStatus = view.findViewById(R.id.tvHelpStatus);
        // String.valueOf turns the state into text before matching. State 0 hides the end-message
        // and end-time rows. States 1 and 2 share those views, differing only in the hint label
        // and the status color, and both read the remark and check time. Any other state leaves
        // the layout's defaults and no status text.
        switch (String.valueOf(emergencyBean.getState())) {
            case "0":
                tvHelpStatus.setText("等待救助");
                tvHelpStatus.setTextColor(mWeakReference.get().getResources().getColor(R.color.red));
                tvHelpEndLinearLayout.setVisibility(View.GONE);
                tvEndTimeLinearLayout.setVisibility(View.GONE);
                break;
            case "1":
                tvHelpStatus.setText("已处理");
                tvHelpStatus.setTextColor(mWeakReference.get().getResources().getColor(R.color.blue));
                TextView tvHelpEndMsgHind = view.findViewById(R.id.tvHelpEndMsgHind);
                tvHelpEndMsgHind.setText("处理备注:");
                TextView tvHelpEndMsg = view.findViewById(R.id.tvHelpEndMsg);
                tvHelpEndMsg.setText(StringUtils.toSting(emergencyBean.getRemark()));
                TextView tvEndTime = view.findViewById(R.id.tvEndTime);
                tvEndTime.setText(StringUtils.toSting(emergencyBean.getCheckTime()));
                break;
            case "2":
                tvHelpStatus.setText("已取消");
                tvHelpStatus.setTextColor(mWeakReference.get().getResources().getColor(R.color.order_tx_color));
                TextView tvHelpEndMsgCancelHind = view.findViewById(R.id.tvHelpEndMsgHind);
                tvHelpEndMsgCancelHind.setText("取消原因:");
                TextView tvHelpEndMsgCancelMsg = view.findViewById(R.id.tvHelpEndMsg);
                tvHelpEndMsgCancelMsg.setText(StringUtils.toSting(emergencyBean.getRemark()));

                TextView tvCancelTime = view.findViewById(R.id.tvEndTime);
                tvCancelTime.setText(StringUtils.toSting(emergencyBean.getCheckTime()));
                break;
            default:
                break;
        }
        // With cancelable off, only the close image or the map row closes this dialog.
        mInfoDialog.setCancelable(false);
        Objects.requireNonNull(mInfoDialog.getWindow()).setContentView(view);
        mInfoDialog.getWindow().setGravity(Gravity.CENTER);
        mInfoDialog.show();
    }

    /**
     * This dialog is local and not stored, so showHelpDialog does not close it. The field comes
     * pre-filled with a default reason, and 125 and the counter view are passed to setCountWords.
     */
    public void showCancelDialog(EmergencyBean emergencyBean, OnCancelHelpListener onCancelHelpListener) {
        final Dialog dialog = new Dialog(mWeakReference.get(), R.style.simpleDialogStyle);
        View view = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.dialog_editext, null);
        TextView msgCountWords = view.findViewById(R.id.msgCountWords);
        final ClearEditText edt_remake = view.findViewById(R.id.edt_remake);
        edt_remake.setCountWords(125, msgCountWords);
        edt_remake.setText("问题已解决沟通解决！");
        LinearLayout remake_ok = view.findViewById(R.id.remake_ok);
        LinearLayout remake_cancel = view.findViewById(R.id.remake_cancel);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        remake_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the text is checked. A reason that is empty after
                // trimming only shows a toast and never reaches the listener.
                dialog.dismiss();
                if (!StringUtils.isEmpty(edt_remake.getText().toString().trim())) {
                    onCancelHelpListener.onCancelHelp(emergencyBean, edt_remake.getText().toString().trim());
                } else {
                    ToastUtil.getInstant().show(mWeakReference.get(), "请填写取消原因");
                }
            }
        });
        remake_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives the same bean that was passed to showCancelDialog and the trimmed reason text.
     */
    public interface OnCancelHelpListener {
        void onCancelHelp(EmergencyBean order, String msg);
    }

    /**
     * 只准带Bundle跳转
     */
    private void startActivity(Context context, Class<?> cls, Bundle bundle) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing copy of the target in
        // the task. A null bundle sends no extras.
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
