/*
 * A centered dialog with a title, a message and one confirm button. Every show overload fills in
 * defaults and ends in the four-argument one, which replaces the texts and the confirm listener on
 * each call. The listener's return value decides whether a confirm click closes the dialog.
 */
package com.evvobex.driversleague.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evvobex.driversleague.R;

import java.util.Objects;

public class TipsDialog extends Dialog {
    private static final String DEFAULT_CONFIRM = "确定";
    private Button btn_confirm;
    private TextView textViewMsg;
    private TextView textViewTitle;
    private OnConfirmDialogClickListener onConfirmDialogClickListener;

    public static interface OnConfirmDialogClickListener {
        boolean onConfirmClick();
    }

    public TipsDialog(Context context) {
        super(context, R.style.dialog_progress);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        // Throws a NullPointerException if the dialog has no window, before the layout params are
        // read.
        Objects.requireNonNull(dialogWindow);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        textViewMsg = findViewById(R.id.textViewMessag);
        textViewTitle = findViewById(R.id.textViewTitle);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmDialogClickListener != null) {
                    // A listener that returns true keeps the dialog open. Returning false, or
                    // having no listener, dismisses it.
                    if (!onConfirmDialogClickListener.onConfirmClick()) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        });
    }

    public void show(OnConfirmDialogClickListener onConfirmDialogClickListener) {
        show(DEFAULT_CONFIRM, onConfirmDialogClickListener);
    }

    public void show(String message, OnConfirmDialogClickListener onConfirmDialogClickListener) {
        show(message, "提示", DEFAULT_CONFIRM, onConfirmDialogClickListener);
    }

    public void show(String message, String title, OnConfirmDialogClickListener onConfirmDialogClickListener) {
        show(message, title, DEFAULT_CONFIRM, onConfirmDialogClickListener);
    }
    public void show(String message, String title, String confirmButtonText, OnConfirmDialogClickListener onConfirmDialogClickListener) {
        textViewMsg.setText(message);
        textViewTitle.setText(title);
        btn_confirm.setText(confirmButtonText);
        this.onConfirmDialogClickListener = onConfirmDialogClickListener;
        // Texts and listener are replaced even while the dialog is visible, so calling show again
        // updates an open dialog without showing it twice.
        if (isShowing()) {
            return;
        }
        super.show();
    }
}
