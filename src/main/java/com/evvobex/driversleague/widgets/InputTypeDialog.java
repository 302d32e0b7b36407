/*
 * Centred dialog with two text fields, for brand and model. Confirm trims both values. If either
 * is blank, it shows a toast and stays open; otherwise it dismisses and then passes both values to
 * the registered listener. Cancel only dismisses. setOnClickListener returns the dialog, so the
 * call can be chained before show().
 */
package com.evvobex.driversleague.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;

import java.util.Objects;

/**
 * 输入自定义的挖机品牌和型号。两项都填写后"确定"才回调并关闭。
 */
public class InputTypeDialog extends Dialog {

    /**
     * Optional; with none set, confirm still validates and closes the dialog but reports nothing.
     */
    private OnClickListener onClickListener;

    public InputTypeDialog(@NonNull Context context) {
        super(context, R.style.dialog_progress);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_input_type, null));
        Objects.requireNonNull(getWindow()).getAttributes().gravity = Gravity.CENTER;

        // Declared final so that the anonymous click listeners below can read them.
        final EditText brandNameEditText = findViewById(R.id.inputBrandNameEditText);
        final EditText brandNumEditText = findViewById(R.id.inputBrandNumEditText);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String brandName = brandNameEditText.getText().toString().trim();
                String brandNum = brandNumEditText.getText().toString().trim();
                if (TextUtils.isEmpty(brandName) || TextUtils.isEmpty(brandNum)) {
                    ToastUtil.getInstant().show(getContext(), "请输入品牌和型号");
                    return;
                }
                // The dialog is dismissed before the listener runs, so the listener has no way to
                // keep it open.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.OnClick(v, brandName, brandNum);
                }
            }
        });
    }

    public InputTypeDialog setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public interface OnClickListener {
        void OnClick(View view, String brandName, String brandNum);
    }
}
