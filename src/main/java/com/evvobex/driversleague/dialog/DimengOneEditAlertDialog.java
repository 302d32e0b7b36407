/*
 * Shows a dialog with a title, one text field and agree and cancel buttons, as a DialogFragment.
 * Setup follows the confirm dialog: the arguments carry only a title, onCreateView removes the
 * window title and background, and onActivityCreated sets the width to 85% of the screen, binds
 * etInput1 and applies label overrides. Agree passes the trimmed input to the listener and leaves
 * the dialog open, so the listener must dismiss it once the input is accepted. Cancel closes the
 * dialog only when a listener is set.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dm.library.utils.DensityUtil;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.R;

/**
 * Description: Pop-up window with an input box
 */
public class DimengOneEditAlertDialog extends DimengBaseDialog implements View.OnClickListener {

    private Dialog mDialog;
    /**
     * Bound in onActivityCreated and null until then, so setInputType, setHint and setMaxLength
     * throw if called earlier.
     */
    private EditText etInput1;

    public static DimengOneEditAlertDialog newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(StoreConstant.Title,title);
        DimengOneEditAlertDialog dialog = new DimengOneEditAlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, so this would throw;
        // mDialog must be set before setCanceledOnTouchOutside or that call is skipped.
        mDialog = getDialog();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set background is transparent it can make four corners transparent
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Click on the transparent area and the function of canceling the pop-up box is invalid
        setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.info_one_edit_alert_dialog,container, false );

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // For example, a 720-pixel-wide screen gives 720 * 0.85 = 612.
        int width = (int) (DensityUtil.getScreenWidth(getActivity())*0.85);
        //Set the width of the pop-up box: occupy *0.85 of the screen width
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;

        view.setLayoutParams(params);
        TextView tvTitle = view.findViewById(R.id.dialog_title);
        TextView tvAgree = view.findViewById(R.id.btn_dialog_agree);
         etInput1 = view.findViewById(R.id.et_input1);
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
            // Unlike the other dialogs, a blank title keeps the layout's title text instead of
            // hiding the view.
            if (!StringUtils.isEmptyOrNull(title)) {
                tvTitle.setText(title);
            }
        }
        tvAgree.setClickable(true);
        tvAgree.setOnClickListener(this);
        tvNotAgree.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.btn_dialog_agree:
                if(onDialogClickListener!=null){
                    // The input is trimmed, so "  abc " arrives as "abc" and input of only spaces
                    // arrives empty; the dialog is not dismissed here.
                    onDialogClickListener.agree( etInput1.getEditableText().toString().trim());

                }
                break;
            case R.id.btn_dialog_cancel:
                if(onDialogClickListener!=null){
                    // With no listener set, cancel does nothing and the dialog stays open.
                    dismiss();
                    onDialogClickListener.cancel();
                }
                break;
            default:
                break;
        }
    }


    /**
     *Set the input type of the input box
     * @param num
     */
   protected void setInputType(int num){
        etInput1.setInputType(num);
   }
    protected void setHint (CharSequence hint){
        etInput1.setHint(hint);
    }

    /**
     *Set the maximum length of the input text
     */
   protected void setMaxLength(int num){
       // Replaces any filters already on the field with one length limit; for example, 6 stops
       // input after six characters.
       etInput1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
   }

   private void showKeyboard(){
       // Toggles the soft keyboard 300 ms later on the main thread, which hides it if it is
       // already showing; getActivity() must still be non-null when the delay ends.
       new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
           @Override
           public void run() {
               InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
           }
       },300);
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

    public interface OnDialogClickListener{
        void agree(String inputStr);
        void cancel();
    }

    private OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener listener){
        this.onDialogClickListener=listener;
    }

}
