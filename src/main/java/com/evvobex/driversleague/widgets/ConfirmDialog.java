/*
 * Shows a centred confirm dialog with a notice and two buttons, and lets a listener decide whether
 * each click closes it. The show overloads fill in default texts, store the listener and show the
 * dialog only if it is not already showing. Each button asks the stored listener: a return of true
 * keeps the dialog open, and false, or having no listener, dismisses it.
 */
package com.evvobex.driversleague.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvobex.driversleague.R;

import java.util.Objects;

public class ConfirmDialog extends Dialog {

    /**
     * Defaults used by the shorter show overloads when no notice or button text is given.
     */
    private final static String DEFAULT_NOTICE = "确定吗";
    private final static String DEFAULT_CANCEL = "取消";
    private final static String DEFAULT_CONFIRM = "确定";

    private TextView textView_notice;
    private Button btn_confirm;
    private Button btn_cancel;
    private OnConfirmDialogClickListener onConfirmDialogClickListener;


    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.dialog_progress);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null));
        // Centres the window. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(getWindow()).getAttributes().gravity = Gravity.CENTER;

        textView_notice = findViewById(R.id.textView_notice);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancel = findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so the one from the latest show call
                // decides.
                if (onConfirmDialogClickListener != null) {
                    if (!onConfirmDialogClickListener.onCancelClick())
                        dismiss();
                } else {
                    dismiss();
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmDialogClickListener != null) {
                    if (!onConfirmDialogClickListener.onConfirmClick())
                        dismiss();
                } else {
                    dismiss();
                }
            }
        });

    }

    public void show(OnConfirmDialogClickListener confirmDialogClickListener) {
        show(DEFAULT_NOTICE, confirmDialogClickListener);
    }

    public void show(String notice, OnConfirmDialogClickListener confirmDialogClickListener) {
        show(notice, DEFAULT_CANCEL, DEFAULT_CONFIRM, confirmDialogClickListener);
    }

    /**
     * @param notice                    提示
     * @param cancelString              取消文字
     * @param confirmString             确认文字
     * @param confirmDialogClickListener 点击监听
     */
    public void show(String notice, String cancelString, String confirmString, OnConfirmDialogClickListener confirmDialogClickListener) {
        textView_notice.setText(notice);
        btn_cancel.setText(cancelString);
        btn_confirm.setText(confirmString);
        this.onConfirmDialogClickListener = confirmDialogClickListener;
        // Calling show while already visible only swaps the texts and the listener.
        if (!isShowing())
            super.show();

    }

    public interface OnConfirmDialogClickListener {
        //取消   return true 表示不执行 dismiss 操作
        boolean onCancelClick();

        //确定   return true 表示不执行 dismiss 操作
        boolean onConfirmClick();
    }

    /**
     * onCancelClick returns false, so cancel always dismisses, and subclasses need to implement
     * only onConfirmClick.
     */
    public abstract static class SimpleConfirmClickListener implements OnConfirmDialogClickListener {
        @Override
        public boolean onCancelClick() {
            return false;
        }
    }

}
