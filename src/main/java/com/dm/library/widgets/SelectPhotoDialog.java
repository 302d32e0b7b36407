/*
 * A bottom-anchored, full-width dialog that offers two photo actions and a cancel row. Tapping the
 * top row calls onSelectPhotoClick and tapping the bottom row calls onTakePhotoClick, on whichever
 * listener was last set. Each row dismisses the dialog before any callback runs. Touches that
 * reach the outer layout also close it. Row labels can be changed after construction; a null text
 * is ignored.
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
 * 类描述：自定义选择照片对话框
 */
public class SelectPhotoDialog extends Dialog implements View.OnClickListener {
    private View view;
    private final TextView tabTop,tabBottom;
    private OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public SelectPhotoDialog(Activity context) {
        super(context, R.style.customDialog);
        // The view is inflated with a null parent, so the root's own layout size is not used; the
        // window width set below decides the dialog width.
        view = LayoutInflater.from(context).inflate(R.layout.select_photo_dialog, null);
        tabTop = (TextView) view.findViewById(R.id.tab_top);
        tabBottom = (TextView) view.findViewById(R.id.tab_bottom);
        tabTop.setOnClickListener(this);
        tabBottom.setOnClickListener(this);
        view.findViewById(R.id.tab_cancel).setOnClickListener(this);
        setContentView(view);
        setCancelable(true);

        // Only touch events that reach this layout, and are not consumed by a clickable child row,
        // call this listener. Returning false leaves the event unconsumed.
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
            // Uses the display width in pixels, so the dialog spans the screen edge to edge
            // instead of the theme's default dialog width.
            lp.width = context.getWindowManager().getDefaultDisplay().getWidth();
            w.setAttributes(lp);
        }
    }

    public void setTopString(String str){
        if(tabTop != null && str != null){
            tabTop.setText(str);
        }
    }

    /**
     * A null argument is ignored and keeps the label from the layout.
     */
    public void seBottomString(String str){
        if(tabBottom != null && str != null){
            tabBottom.setText(str);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog closes whether or not a listener is set. Cancel only dismisses and reports
        // nothing.
        if (v.getId() == R.id.tab_top) {
            dismiss();
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onSelectPhotoClick();
            }
        } else if (v.getId() == R.id.tab_bottom) {
            dismiss();
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onTakePhotoClick();
            }
        } else if (v.getId() == R.id.tab_cancel) {
            dismiss();
        }
    }
    public interface OnViewClickListener {
        void onSelectPhotoClick();
        void onTakePhotoClick();
    }
}
