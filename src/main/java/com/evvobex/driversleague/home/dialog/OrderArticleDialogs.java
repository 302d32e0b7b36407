/*
 * Builds and shows three modal order dialogs from layout resources, and keeps whichever one was
 * shown last in the single takeDialog field. Each show method first dismisses any dialog that
 * field still holds and is showing. It then inflates a layout, wires the close and confirm
 * controls, marks the dialog non-cancelable and shows it centred. Confirm buttons dismiss the
 * dialog before they call the ConfirmListener. dismiss() lets the host close the current dialog
 * from outside.
 */
package com.evvobex.driversleague.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.model.OrderInfo;

public class OrderArticleDialogs {
    /**
     * Context used both to create the Dialog and to inflate its layout. Showing a Dialog needs a
     * context that can host a window, such as an activity.
     */
    private final Context mContext;

    public interface OnClickListener {
        void onClickListener(View view, OrderInfo order);
    }

    public interface ConfirmListener {
        void onClickConfirm();
    }

    /**
     * This is the only dialog the instance tracks. Every show method overwrites it, so dismiss()
     * and the click handlers act on the most recently created dialog.
     */
    private Dialog takeDialog;

    public OrderArticleDialogs(Context context) {
        mContext = context;
    }

    public void showTakeDialog(ConfirmListener listener) {
        // The old dialog is closed before the field is reassigned, so a replaced dialog does not
        // stay on screen with nothing left to close it.
        if (takeDialog != null && takeDialog.isShowing()) {
            takeDialog.dismiss();
        }
        takeDialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_article_take_dialog, null);
        // When the stored flag reports a first order take, the bottom area is hidden. Otherwise it
        // keeps the visibility it has in the layout.
        boolean isFirstTime = AppConfig.isFirstTimeTakeOrder();
        if (isFirstTime) {
            LinearLayout bottomLayout = view.findViewById(R.id.bottomLayout);
            bottomLayout.setVisibility(View.GONE);
        }
        ImageView cancelImageView = view.findViewById(R.id.cancelImageView);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeDialog.dismiss();
            }
        });
        Button btnConfirm = view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeDialog.dismiss();
                // The listener is called without a null check, so callers must pass a non-null
                // ConfirmListener.
                listener.onClickConfirm();
            }
        });

        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeDialog.dismiss();
            }
        });

        // Back presses and outside touches are ignored, so the cancel icon and the two buttons are
        // the only ways to close the dialog.
        takeDialog.setCancelable(false);
        takeDialog.getWindow().setContentView(view);
        takeDialog.getWindow().setGravity(Gravity.CENTER);
        takeDialog.show();
    }

    public void showLaunchDialog(ConfirmListener listener, boolean isFirst) {
        if (takeDialog != null && takeDialog.isShowing()) {
            takeDialog.dismiss();
        }
        takeDialog = new Dialog(mContext, R.style.simpleDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_article_lancher_dialog, null);
        LinearLayout bottomLayout = view.findViewById(R.id.bottomLayout);
        // This is the opposite of showTakeDialog: the bottom area shows only when the caller
        // passes isFirst as true, and is GONE otherwise.
        bottomLayout.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        ImageView cancelImageView = view.findViewById(R.id.cancelImageView);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeDialog.dismiss();
            }
        });
        Button btnConfirm = view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeDialog.dismiss();
                listener.onClickConfirm();
            }
        });

        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeDialog.dismiss();
            }
        });

        takeDialog.setCancelable(false);
        takeDialog.getWindow().setContentView(view);
        takeDialog.getWindow().setGravity(Gravity.CENTER);
        takeDialog.show();
    }

    public void showEasilyOrderReceivingDialog() {
        if (takeDialog != null && takeDialog.isShowing()) {
            takeDialog.dismiss();
        }
        // The full-screen style plus MATCH_PARENT layout params make this dialog cover the screen.
        // Because it is also non-cancelable, the cancel icon is its only exit.
        takeDialog = new Dialog(mContext, R.style.FullScreenDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.easily_order_receiving_dialog, null);

        ImageView cancelImageView = view.findViewById(R.id.cancelImageView);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeDialog.dismiss();
            }
        });

        takeDialog.setCancelable(false);
        takeDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        takeDialog.getWindow().setGravity(Gravity.CENTER);
        takeDialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet or the current one is already hidden.
     */
    public void dismiss() {
        if (takeDialog != null && takeDialog.isShowing()) {
            takeDialog.dismiss();
        }
    }
}
