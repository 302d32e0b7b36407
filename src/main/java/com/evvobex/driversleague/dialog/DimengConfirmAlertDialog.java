/*
 * Shows a two-button confirmation dialog as a DialogFragment. newInstance stores the title and
 * message in the arguments, and onCreateView removes the window title and background and inflates
 * the layout. onActivityCreated sets the width to 85% of the screen, fills in the texts and any
 * label overrides, and wires both buttons to onClick. onClick dismisses the dialog and then calls
 * agree or cancel on the listener. Label overrides must be set before onActivityCreated runs.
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
 * Description: Confirm the pop-up box
 */
public class DimengConfirmAlertDialog extends DimengBaseDialog implements View.OnClickListener {
    private Dialog mDialog;


    /**
     * Title and message go into the arguments because fragment arguments survive re-creation,
     * unlike fields set on the instance.
     */
    public static DimengConfirmAlertDialog newInstance(String title, String msg) {
        Bundle args = new Bundle();
        args.putString(StoreConstant.Title,title);
        args.putString(StoreConstant.Message,msg);
        DimengConfirmAlertDialog dialog = new DimengConfirmAlertDialog();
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

        // Click on the transparent area and the pop up box will not disappear
        setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.info_alert_dialog_two,container, false );

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // For example, a 1080-pixel-wide screen gives 1080 * 0.85 = 918.
        int width = (int) (DensityUtil.getScreenWidth(getActivity())*0.85);
        //Set the width of the pop-up box: the screen occupies the width *0.85

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
        TextView tvTitle = view.findViewById(R.id.dialog_title);
        TextView tvMsg = view.findViewById(R.id.dialog_message);
        TextView tvAgree = view.findViewById(R.id.btn_dialog_agree);
        // An empty or null override keeps the button text from the layout.
        if(!TextUtils.isEmpty(agreeText)){
            tvAgree.setText(agreeText);
        }
        TextView tvNotAgree=view.findViewById(R.id.btn_dialog_cancel);
        if(!TextUtils.isEmpty(notAgreeText)){
            tvNotAgree.setText(notAgreeText);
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

        tvAgree.setOnClickListener(this);
        tvNotAgree.setOnClickListener(this);

    }

    /**
     * Set whether a click on the transparent area dismisses the pop-up box.
     *
     * Only takes effect once the dialog has been created.
     * @param cancel
     */
    public void setCanceledOnTouchOutside(boolean cancel){
        if(mDialog!=null){
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissed before the callbacks, so either button closes the dialog even when no listener
        // is set.
        dismiss();
        switch (id){
            case R.id.btn_dialog_agree:
                if(onDialogClickListener!=null){
                    onDialogClickListener.agree();
                }
                break;
            case R.id.btn_dialog_cancel:
                if(onDialogClickListener!=null){
                    onDialogClickListener.cancel();
                }
                break;
            default:
                break;

        }
    }

    public interface  OnDialogClickListener{
        void agree();
        void cancel();
    }

    private OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener listener){
        this.onDialogClickListener=listener;
    }

}
