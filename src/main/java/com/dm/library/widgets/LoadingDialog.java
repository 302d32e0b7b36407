/*
 * Progress dialog built only through getInstance. Touching outside does not close it, while
 * setCancelable is left at its default.
 */
package com.dm.library.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dm.library.R;

/**
 * 加载中弹框：转圈加一行提示文字
 */
public class LoadingDialog extends Dialog {
    private final TextView messageTextView;

    private LoadingDialog(Context context) {
        super(context, R.style.dialog_progress);
        setContentView(R.layout.dm_loading_dialog);
        setCanceledOnTouchOutside(false);
        messageTextView = findViewById(R.id.dm_loading_message);
    }

    /**
     * 每次调用创建一个新弹框，由调用方（界面）持有
     */
    public static LoadingDialog getInstance(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * @param message 提示文字，为空时显示默认的“加载中…”
     */
    public void show(String message) {
        // The text is set before show(), so the dialog never appears with text left over from an
        // earlier call.
        messageTextView.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.loading) : message);
        show();
    }
}
