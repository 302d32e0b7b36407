/*
 * Shows a bottom-sheet popup with up to three choice buttons and a cancel button, inflated once in
 * the constructor and reused on every show. Each showWindow call applies its labels, falling back
 * to the default text fields, and applies the visibilities stored by the setVisibility methods.
 * While the popup is shown it dims the host activity's window to alpha 0.6, and it restores 1.0 on
 * dismiss, reaching the activity through a weak reference. Every button dismisses the popup before
 * it reports the clicked view to the caller's OnClickListener.
 */
package com.evvobex.driversleague.home.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.annotation.IntDef;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class PhotoPopupWindow extends PopupWindow {
    /**
     * Held weakly so the popup does not keep the activity alive. get() may return null once the
     * activity is collected, and each use checks for that.
     */
    private WeakReference<BaseActivity> mWeakReference;

    private String text1 = "拍照";
    private String text2 = "从手机相册选择";
    private String text3 = "保存";
    /**
     * Visibility settings persist across shows until they are changed. By default the first two
     * buttons are visible and the third is GONE.
     */
    private int Visibility1 = View.VISIBLE;
    private int Visibility2 = View.VISIBLE;
    private int Visibility3 = View.GONE;

    /**
     * Limits the setters at compile time to View.VISIBLE, INVISIBLE or GONE. With SOURCE
     * retention, nothing is checked at run time.
     */
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }


    public PhotoPopupWindow(BaseActivity activity) {
        super(activity);
        mWeakReference = new WeakReference<>(activity);
        View view = View.inflate(activity, R.layout.photo_source_selection, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.pop_anim_style);
        // Focusable plus outside-touchable, together with a non-null background drawable, lets a
        // touch outside the popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Replaces the activity whose window gets dimmed. The next show dims and restores that
     * activity's window instead.
     */
    public void setWeakReference(WeakReference<BaseActivity> baseActivity) {
        this.mWeakReference = baseActivity;
    }

    public void setVisibility1(@Visibility int visibility) {
        Visibility1 = visibility;
    }

    public void setVisibility2(@Visibility int visibility) {
        Visibility2 = visibility;
    }

    public void setVisibility3(@Visibility int visibility) {
        Visibility3 = visibility;
    }

    /**
     * Sets all three button visibilities at once. The values take effect on the next showWindow
     * call, not on a popup already showing.
     */
    public void setVisibility(@Visibility int visibility1, @Visibility int visibility2, @Visibility int visibility3) {
        Visibility1 = visibility1;
        Visibility2 = visibility2;
        Visibility3 = visibility3;
    }

    /**
     * 默认是1.拍照  2.从手机相册选择 3.保存
     *
     * @param parent view
     * @param click  点击监听
     */
    public void showWindow(View parent, OnClickListener click) {
        // Uses all three default labels. Only the stored visibility decides whether the third
        // button appears.
        showWindow(parent, text1, text2, click);
    }

    public void showWindow(View parent, String text1, OnClickListener click) {
        // The parameter overrides only the first label for this call. The second and third labels
        // still come from the default fields.
        showWindow(parent, text1, text2, click);
    }

    public void showWindow(View parent, String text1, String text2, OnClickListener click) {
        showWindow(parent, text1, text2, text3, click);
    }

    /**
     * These parameters shadow the label fields, so labels passed here apply to this show only and
     * are not stored. Returns without showing if the popup has no content view.
     */
    public void showWindow(View parent, String text1, String text2, String text3, OnClickListener click) {
        View view = getContentView();
        if (view == null) {
            return;
        }
        Button selectButton1 = view.findViewById(R.id.selectButton1);
        selectButton1.setText(text1);
        selectButton1.setVisibility(Visibility1);
        Button selectButton2 = view.findViewById(R.id.selectButton2);
        selectButton2.setText(text2);
        selectButton2.setVisibility(Visibility2);
        Button selectButton3 = view.findViewById(R.id.selectButton3);
        selectButton3.setText(text3);
        selectButton3.setVisibility(Visibility3);
        Button cancelButton = view.findViewById(R.id.cancelButton);
        // One listener serves all three choice buttons. Callers tell the buttons apart by the id
        // of the view passed to onSelect.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (click != null) {
                    click.onSelect(view);
                }
            }
        };

        selectButton1.setOnClickListener(clickListener);
        selectButton2.setOnClickListener(clickListener);
        selectButton3.setOnClickListener(clickListener);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (click != null) {
                    click.onCancle(view);
                }
            }
        });
        // Dimming is applied just before showing. The dismiss listener installed there undoes it
        // however the popup closes.
        popupWindowBgStyle();
        // 弹出popupwindow使用showAtLocation()
        // 使选择弹框显示在屏幕底部
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    /**
     * popuwindow设置背景
     */
    private void popupWindowBgStyle() {
        // setOnDismissListener keeps only one listener, so this replaces any dismiss listener a
        // caller set earlier.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mWeakReference.get() != null) {
                    Window window = mWeakReference.get().getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = 1.0f;
                    window.setAttributes(params);
                }

            }
        });
        if (mWeakReference.get() != null) {
            Window window = mWeakReference.get().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 0.6f;
            window.setAttributes(params);
        }

    }

    /**
     * 按钮点击事件监听
     */
    public interface OnClickListener {
        void onSelect(View v);

        void onCancle(View v);
    }

    /**
     * Adapter that makes cancel a no-op, so callers only need to implement onSelect.
     */
    public static abstract class OnSelectListener implements OnClickListener {
        public void onCancle(View v) {

        }
    }
}
