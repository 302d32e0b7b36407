/*
 * Shows a dialog with a title, a message and one agree button, as a DialogFragment. newInstance
 * puts the title and message in the arguments, and onCreateView removes the window title and
 * background and inflates the one-button layout. onActivityCreated sets the width to 85% of the
 * screen, shows the texts, applies any agree label override and wires the button. A click
 * dismisses the dialog and then calls agree on the listener if one is set.
 */
package com.evvobex.driversleague.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dm.library.utils.DensityUtil;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.R;

/**
 * Description: Pop-up box with only one confirmation button
 */
public class DimengSingleButtonAlertDialog extends DimengBaseDialog implements View.OnClickListener {

    private Dialog mDialog;


    public static DimengSingleButtonAlertDialog newInstance(String title, String msg) {
        Bundle args = new Bundle();
        args.putString(StoreConstant.Title, title);
        args.putString(StoreConstant.Message, msg);
        DimengSingleButtonAlertDialog dialog = new DimengSingleButtonAlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mDialog is assigned first so the setCanceledOnTouchOutside call below reaches the
        // dialog; getDialog() is null when the fragment is not shown as a dialog, and this line
        // would then throw.
        mDialog = getDialog();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Set the background to be transparent, or the four corners will not be clean
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // A click on the transparent area does not disappear the pop-up box
        setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.info_alert_dialog_one, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // For example, a 720-pixel-wide screen gives 720 * 0.85 = 612.
        int width = (int) (DensityUtil.getScreenWidth(getActivity()) * 0.85);
        //Set the width of the pop-up box: the screen occupies the width *0.85

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
        TextView tvTitle = view.findViewById(R.id.dialog_title);
        TextView tvMsg = view.findViewById(R.id.dialog_message);
        TextView tvAgree = view.findViewById(R.id.btn_dialog_agree);

        // Only the agree label override applies, since this layout has a single button.
        if (!TextUtils.isEmpty(agreeText)){
            tvAgree.setText(agreeText);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString(StoreConstant.Title, StoreConstant.NULL);
            String msg = bundle.getString(StoreConstant.Message, StoreConstant.NULL);
            // A blank title hides the title view; a blank message keeps the layout's message text.
            if (!StringUtils.isEmptyOrNull(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmptyOrNull(msg)) {
                tvMsg.setText(msg);
            }
        }
        tvAgree.setClickable(true);
        tvAgree.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissed before agree runs, so the click closes the dialog even with no listener set.
        dismiss();
        if (id == R.id.btn_dialog_agree) {
            if (onDialogClickListener != null) {
                onDialogClickListener.agree();
            }
        }
    }

    /**
     * Set whether a click on the transparent area dismisses the pop-up box.
     * <p>
     * Only takes effect once the dialog has been created.
     *
     * @param cancel
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }

    }

    public interface OnDialogClickListener {
        void agree();
    }

    private OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }

}
