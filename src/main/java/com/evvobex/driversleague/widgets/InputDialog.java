package com.evvobex.driversleague.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvobex.driversleague.R;

import java.util.Objects;

/**
 * Centered dialog with a title and one line of input of at most maxLength characters, laid out
 * like ConfirmDialog.
 */
public class InputDialog extends Dialog {

    private final TextView titleTextView;
    private final EditText inputEditText;
    private final Button btn_confirm;
    private final Button btn_cancel;
    private ConfirmClickListener confirmClickListener;

    public InputDialog(@NonNull Context context, int maxLength) {
        super(context, R.style.dialog_progress);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_input, null));
        Objects.requireNonNull(getWindow()).getAttributes().gravity = Gravity.CENTER;

        titleTextView = findViewById(R.id.inputDialogTitle);
        inputEditText = findViewById(R.id.inputDialogEditText);
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancel = findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listener gets the trimmed input; returning true keeps the dialog open.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener == null
                        || !confirmClickListener.onConfirmClick(InputDialog.this, inputEditText.getText().toString().trim())) {
                    dismiss();
                }
            }
        });
    }

    /**
     * @param title        标题
     * @param cancelText   取消文字
     * @param confirmText  确认文字
     * @param listener     确认监听
     */
    public void show(String title, String cancelText, String confirmText, ConfirmClickListener listener) {
        titleTextView.setText(title);
        btn_cancel.setText(cancelText);
        btn_confirm.setText(confirmText);
        this.confirmClickListener = listener;
        if (!isShowing())
            super.show();
    }

    public interface ConfirmClickListener {
        //确定   return true 表示不执行 dismiss 操作
        boolean onConfirmClick(Dialog dialog, String text);
    }
}
