/*
 * A bottom-anchored, full-width dialog with a single action row and a cancel row. Tapping the
 * action row closes the dialog and then calls onTopViewClick on the listener, if one is set.
 * Tapping cancel, or any touch that reaches the outer layout, only closes it. setTopString
 * replaces the action label; a null text is ignored.
 */
package com.dm.library.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dm.library.R;

/**
 * 类描述：自定义单项选择对话框
 */
public class SelectSingleDialog extends Dialog implements View.OnClickListener {
    private View view;
    private final TextView tabTop;
    private OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public SelectSingleDialog(Activity context) {
        super(context, R.style.customDialog);
        view = LayoutInflater.from(context).inflate(R.layout.select_single_dialog, null);
        tabTop = (TextView) view.findViewById(R.id.tab_top);
        tabTop.setOnClickListener(this);
        view.findViewById(R.id.tab_cancel).setOnClickListener(this);
        setContentView(view);
        setCancelable(true);

        // Touches consumed by the two clickable rows never get here. Any other touch on the layout
        // dismisses the dialog, and returning false leaves that touch unconsumed.
        view.findViewById(R.id.popup_window_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        setContentView(view);
        Window w = getWindow();
        if (w != null) {
            // 设置window的位置
            w.setGravity(Gravity.BOTTOM);
            // 设置进入和退出动画
            w.setWindowAnimations(R.style.AnimBottom);
            // 设置宽度铺满全屏
            WindowManager.LayoutParams lp = w.getAttributes();
            // The window width is set to the full display width in pixels, and the gravity set
            // above keeps the dialog at the bottom edge.
            lp.width = context.getWindowManager().getDefaultDisplay().getWidth();
            w.setAttributes(lp);
        }
    }

    public void setTopString(String str){
        if(tabTop != null && str != null){
            tabTop.setText(str);
        }
    }


    @Override
    public void onClick(View v) {
        // dismiss runs first, so the dialog is already closing when onTopViewClick runs, and it
        // still closes when no listener was set.
        if (v.getId() == R.id.tab_top) {
            dismiss();
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onTopViewClick();
            }
        } else if (v.getId() == R.id.tab_cancel) {
            dismiss();
        }
    }
    public interface OnViewClickListener {
        void onTopViewClick();
    }
}
