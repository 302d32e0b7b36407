/*
 * Intercepts touches in a FrameLayout so that a finger-down outside the keyboard area hides the
 * soft keyboard and the emotion panel of the hosting KeyboardActivity, then lets the touch through
 * unchanged to the children.
 */
package com.evvobex.driversleague.widgets.Keyboar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CloseKeyboardOnOutsideContainer extends FrameLayout {

    public CloseKeyboardOnOutsideContainer(Context context) {
        this(context,null);
    }

    public CloseKeyboardOnOutsideContainer(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CloseKeyboardOnOutsideContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("all")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Context context = getContext();
        // The view's context must be a KeyboardActivity; inflating this container anywhere else
        // makes this cast throw ClassCastException.
        KeyboardActivity activity = (KeyboardActivity) context;
        final boolean isSoftKeyboardShow = InputMethodUtils.isKeyboardShowing();
        final boolean isEmotionShow= activity.isEmotionShowing();
        // Only ACTION_DOWN is tested, so the moves and the up of the same gesture do not run the
        // outside check again.
        if ((isSoftKeyboardShow || isEmotionShow) &&
                ev.getAction() == MotionEvent.ACTION_DOWN) {

            //检查是否在区域之外
            boolean isOutside = InputMethodUtils.isTouchKeyboardOutside(activity, (int) ev.getY());
            if (isOutside) {

                //隐藏软键盘
                if(isSoftKeyboardShow){
                    InputMethodUtils.hideKeyboard(activity.getCurrentFocus() );
                }

                //隐藏情绪面板
                if(isEmotionShow){
                    activity.hideEmotionPanel();
                }
            }
        }

        // Always dispatches normally, so a tap that closes the keyboard still reaches the view
        // under the finger.
        return super.dispatchTouchEvent(ev);
    }
}
