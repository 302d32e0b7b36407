/*
 * Dialog with one password field and confirm and cancel buttons. Typing to exactly six characters,
 * or pressing confirm with six, calls onInputFinish, which passes the text to the listener if one
 * is set. Nothing here dismisses the dialog on finish, so the listener decides when to close it.
 */
package com.dm.library.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.dm.library.R;
import com.dm.library.utils.ToastUtil;

/**
 * 支付密码输入框：输满6位数字（或输满后点确定）时回调 OnInputFinishListener.finish。
 */
public class InputPwdDialog extends Dialog implements View.OnClickListener {
    private static final int PWD_LENGTH = 6;
    private final EditText pwdEditText;
    private OnInputFinishListener mOnInputFinishListener;

    public InputPwdDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dm_input_pwd_dialog);
        pwdEditText = findViewById(R.id.dm_pwd_edit);
        findViewById(R.id.dm_pwd_confirm).setOnClickListener(this);
        findViewById(R.id.dm_pwd_cancel).setOnClickListener(this);
        pwdEditText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves exactly six characters, so deleting one and
                // retyping calls the listener again.
                if (s.length() == PWD_LENGTH) {
                    onInputFinish();
                }
            }
        });
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        this.mOnInputFinishListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dm_pwd_confirm) {
            if (pwdEditText.length() == PWD_LENGTH) {
                onInputFinish();
            } else {
                // At any other length, a hint string from resources is toasted and nothing is
                // sent.
                ToastUtil.getInstant().show(getContext(), getContext().getString(R.string.dm_input_pay_pwd));
            }
        } else if (v.getId() == R.id.dm_pwd_cancel) {
            dismiss();
        }
    }

    private void onInputFinish() {
        if (mOnInputFinishListener != null) {
            mOnInputFinishListener.finish(pwdEditText.getText().toString());
        }
    }

    public interface OnInputFinishListener {
        /**
         * @param password 输入的6位支付密码
         */
        void finish(String password);
    }
}
