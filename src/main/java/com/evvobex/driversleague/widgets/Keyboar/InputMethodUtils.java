/*
 * Small keyboard helpers. The first asks SoftHideKeyBoardUtil for the keyboard state, the second
 * tests a touch against the focused view's position, and the third hides the soft keyboard through
 * InputMethodManager.
 */
package com.evvobex.driversleague.widgets.Keyboar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dm.library.widgets.keyboard.SoftHideKeyBoardUtil;

/**
 * 软键盘状态和隐藏
 */
public class InputMethodUtils {

    /**
     * 软键盘是否打开，由界面中的 SoftHideKeyBoardUtil 监测
     */
    public static boolean isKeyboardShowing() {
        return SoftHideKeyBoardUtil.isKeyboardShowing();
    }

    /**
     * 触点是否在软键盘（及其上方的输入栏）区域之外，即在当前焦点输入框的上方
     *
     * @param y 触点的纵坐标
     */
    public static boolean isTouchKeyboardOutside(Activity activity, int y) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // When no view has focus, any touch counts as outside.
            return true;
        }
        int[] location = new int[2];
        focus.getLocationInWindow(location);
        // Only the top edge of the focused view, in window coordinates, is compared, so y must be
        // in window coordinates too. A touch at or below that edge counts as inside.
        return y < location[1];
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
