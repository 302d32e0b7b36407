/*
 * Shows a dialog with a title, two text inputs and agree and cancel buttons, and passes both
 * trimmed input values to a listener the caller supplies. newInstance puts the title into the
 * fragment arguments. onCreateView removes the window title and background and inflates the
 * layout. onActivityCreated then sizes the view, binds the widgets and sends both button clicks to
 * onClick. The protected setters change the input fields, so they need those fields bound first.
 */
package com.evvobex.driversleague.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dm.library.utils.DensityUtil;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.R;

/**
 * 通用双输入框弹出框（可用在输入密码等场景）
 */
public class DimengTwoPwdEditAlertDialog extends DimengBaseDialog implements View.OnClickListener {
    /**
     * Held from onCreateView so setCanceledOnTouchOutside can reach the dialog; it is null before
     * that.
     */
    private Dialog mDialog;

    /**
     * Bound in onActivityCreated; read when agree is pressed and changed by the protected setters,
     * which rely on this binding having happened.
     */
    private EditText etInput1, etInput2;

    public interface OnDialogClickListener {
        void agree(String input1, String input2);

        void cancel();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Optional; when null, neither button does anything, and cancel does not even dismiss the
     * dialog.
     */
    private OnDialogClickListener onDialogClickListener;

    public static DimengTwoPwdEditAlertDialog newInstance(String title) {
        Bundle bundle = new Bundle();
        // Stored under the same key that onActivityCreated reads back, so the title survives
        // re-creation of the fragment.
        bundle.putString("Title", title);
        DimengTwoPwdEditAlertDialog tipsDialog = new DimengTwoPwdEditAlertDialog();
        tipsDialog.setArguments(bundle);
        return tipsDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDialog = this.getDialog();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Called after mDialog is assigned, because the method skips the call while mDialog is
        // null.
        setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.info_pwd_edit_alert_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = this.getView();
        int screenWidth = DensityUtil.getScreenWidth(getActivity());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The width is 85% of the screen width, truncated to an int: a 1080 px screen gives 918
        // px.
        layoutParams.width = (int) (screenWidth * 0.85);
        view.setLayoutParams(layoutParams);

        TextView tvTitle = view.findViewById(R.id.dialog_title);
        TextView btnSignIn = view.findViewById(R.id.btn_dialog_agree);

        etInput1 = view.findViewById(R.id.et_input1);
        etInput2 = view.findViewById(R.id.et_input2);

        // Each button keeps its label from the layout unless a non-empty override text is set.
        if (!TextUtils.isEmpty(agreeText)) {
            btnSignIn.setText(agreeText);
        }
        TextView tvCancel = view.findViewById(R.id.btn_dialog_cancel);
        if (!TextUtils.isEmpty(notAgreeText)) {
            tvCancel.setText(notAgreeText);
        }

        Bundle bundle = getArguments();
        // Without arguments, for example when the dialog is built with the constructor instead of
        // newInstance, the layout's own title stays.
        if (bundle != null) {
            String title = bundle.getString("Title", " ");
            if (!StringUtils.isEmptyOrNull(title)) {
                tvTitle.setText(title);
            }
        }
        btnSignIn.setClickable(true);
        btnSignIn.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_agree:
                // Agree does not dismiss the dialog; the listener gets both values, trimmed, and
                // decides whether to close it.
                if (null != onDialogClickListener) {
                    onDialogClickListener.agree(etInput1.getEditableText().toString().trim(),
                            etInput2.getEditableText().toString().trim());
                }
                break;
            case R.id.btn_dialog_cancel:
                // Cancel dismisses the dialog before notifying the listener, and only when a
                // listener is set.
                if (null != onDialogClickListener) {
                    dismiss();
                    onDialogClickListener.cancel();
                }
                break;
            default:
                break;
        }
    }

    protected void setOneInputType(int type) {
        etInput1.setInputType(type);
    }

    protected void setOneHint(CharSequence hint) {
        etInput1.setHint(hint);
    }

    protected void setTwoInputType(int type) {
        etInput2.setInputType(type);
    }

    protected void setTwoHint(CharSequence hint) {
        etInput2.setHint(hint);
    }

    protected void setOneMaxLength(int maxLength) {
        // Replaces every existing input filter on the field with this single length limit.
        etInput1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    protected void setTwoMaxLength(int maxLength) {
        etInput2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    private void showKeyboard() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
    }

    /**
     * Has no effect until onCreateView has assigned mDialog.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

}
