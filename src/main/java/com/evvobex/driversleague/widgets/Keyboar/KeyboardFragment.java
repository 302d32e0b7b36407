/*
 * Fragment counterpart of KeyboardActivity's panel handling: it keeps one panel view, its pixel
 * height and a recorded soft-input mode, and toggles the panel against the soft keyboard through
 * BaseFragment's showSoftKey and hideSoftKey. setEmotionView must be called before any other
 * method, as each one dereferences mEmotionView.
 */
package com.evvobex.driversleague.widgets.Keyboar;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.evvobex.driversleague.base.BaseFragment;

public abstract class KeyboardFragment extends BaseFragment {

    /**
     * Stays 0 until updateEmotionPanelHeight runs, so an earlier changeEmotionPanelVisibility call
     * sizes the panel to 0 pixels.
     */
    private int emotionPanelHeight= 0;
    private int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    protected View mEmotionView;

    public void setEmotionView(View view){
        mEmotionView=view;
    }

    /**
     * 情绪面板是否在显示
     * @return {@code true}显示状态，{@code false}非显示状态
     */
    public boolean isEmotionShowing() {
        return mEmotionView.getVisibility() == View.VISIBLE;
    }

    /**
     * 更改情绪面板显示状态
     * @param editText          聚焦的edittext
     * @param isSoftKeyShowing  是否显示键盘
     */
    public void changeEmotionPanelVisibility(EditText editText, boolean isSoftKeyShowing) {
        //恢复情绪面板原始高度
        if (emotionPanelHeight != mEmotionView.getLayoutParams().height ) {
            // The condition above reads getLayoutParams().height, so the panel must already have
            // layout params when this method runs.
            ViewGroup.LayoutParams layoutParams = mEmotionView.getLayoutParams();
            layoutParams.height = emotionPanelHeight;
            mEmotionView.setLayoutParams(layoutParams);
        }

        //更改情绪面板显示状态
        if (mEmotionView.getVisibility() == View.GONE) {
            mEmotionView.setVisibility(View.VISIBLE);
        }

        //更新软键盘操作模式,显示/隐藏
        if(!isSoftKeyShowing){
            super.showSoftKey(editText);
            updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }else{
            // Calls BaseFragment's hideSoftKey rather than this class's override, so the panel
            // made visible above stays shown while the keyboard closes.
            super.hideSoftKey(editText);
            updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    /**
     * 显示情绪面板
     */
    public void showEmotionPanel() {
        if (mEmotionView.getVisibility() == View.GONE) {
            mEmotionView.setVisibility(View.VISIBLE);
        }

        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 隐藏情绪面板
     */
    public void hideEmotionPanel() {
        if (mEmotionView.getVisibility() == View.VISIBLE) {
            mEmotionView.setVisibility(View.GONE);
        }

        // Unlike hideSoftKey, hiding the panel alone records ADJUST_RESIZE, matching
        // showEmotionPanel.
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 隐藏情绪面板和软键盘.
     * @param editText The currently focused control.
     */
    @Override
    public void hideSoftKey(EditText editText) {
        if (mEmotionView.getVisibility() == View.VISIBLE) {
            mEmotionView.setVisibility(View.GONE);
        }

        // The keyboard is hidden before the mode is recorded; this override returns nothing,
        // unlike the activity version, which passes on a boolean.
        super.hideSoftKey(editText);
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * 更新情绪面板高度
     * @param height 更新后的高度值
     */
    public void updateEmotionPanelHeight(int height) {
        emotionPanelHeight=height;
        ViewGroup.LayoutParams layoutParams = mEmotionView.getLayoutParams();
        // Without params, new MATCH_PARENT by WRAP_CONTENT ones are built and their height
        // replaced at once; for example, height 480 with an existing height of 480 skips
        // setLayoutParams and so avoids an extra layout request.
        if (null==layoutParams) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = emotionPanelHeight;
            mEmotionView.setLayoutParams(layoutParams);
        } else if (layoutParams.height != emotionPanelHeight) {
            layoutParams.height = emotionPanelHeight;
            mEmotionView.setLayoutParams(layoutParams);
        }
    }

    private void updateSoftInputMethod(int method) {
        softInputMode=method;
    }

}
