/*
 * Helpers that build one-off PopupWindows for an activity: a full-screen city picker, bottom
 * sheets for camera, album, delete or custom single actions, and a small menu placed above an
 * anchor view. Each call inflates a fresh layout and creates a new window, so nothing is shared
 * between shows except the weak activity reference. Every popup except the menu dims the activity
 * window through popupWindowBgStyle and restores it on dismiss. Button handlers close the popup
 * and forward the click to the caller's callback. The Select interface and its abstract adapters
 * let callers implement only the actions a sheet exposes.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.log.DMLog;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.CityDataUtil;
import com.evvobex.driversleague.home.adaper.CityAdapter;
import com.evvobex.driversleague.home.model.CityInfo;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.widgets.AlphabetView;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class PopupUtils {

    /**
     * Weak reference to the activity whose window gets dimmed. get() may return null after the
     * activity is collected, and popupWindowBgStyle checks for that each time.
     */
    private WeakReference<BaseActivity> mWeakReference;

    public PopupUtils(BaseActivity baseActivity) {
        this.mWeakReference = new WeakReference<>(baseActivity);
    }

    /**
     * popuwindow设置背景
     */
    private void popupWindowBgStyle(PopupWindow window) {
        // The dismiss listener is installed before dimming, so alpha returns to 1.0 however the
        // popup closes: by a button, the back key or an outside touch. It replaces any dismiss
        // listener already set on that window.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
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
            Window window2 = mWeakReference.get().getWindow();
            WindowManager.LayoutParams params = window2.getAttributes();
            params.alpha = 0.6f;
            window2.setAttributes(params);
        }
    }

    /**
     * Shows the city list across the whole screen, anchored at the top, with the current located
     * city in the header. A picked city is reported as the adapter plus its position, so the
     * caller reads the item itself.
     */
    public void openCityList(String cityName, View view, OnItemClickListener onItemClickListener) {
        DMLog.d("打开城市选择 PopupWindow ");
        View popupView = View.inflate(view.getContext(), R.layout.city_layout, null);
        PopupWindow cityPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cityPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        cityPopupWindow.setFocusable(true);
        cityPopupWindow.setOutsideTouchable(true);
        // A non-null background together with focusable and outside-touchable settings lets the
        // back key or an outside touch close the popup.
        cityPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
        AlphabetView azAlphabetView = popupView.findViewById(R.id.azAlphabetView);

        CityAdapter cityAdapter = new CityAdapter();
        cityAdapter.setRecyclerView(view.getContext(), recyclerView);
        cityAdapter.setNewData(view.getContext(), CityDataUtil.getCityInfo());
        cityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityInfo info = cityAdapter.getItem(position);
                // Header rows cannot be selected: tapping one leaves the popup open and calls
                // nothing. A null item makes requireNonNull throw a NullPointerException.
                if (!Objects.requireNonNull(info).isHeader()) {
                    cityPopupWindow.dismiss();
                    // The popup is dismissed first, so the caller's handler runs after the dismiss
                    // listener has already restored the activity's alpha.
                    onItemClickListener.onItemClick(cityAdapter, view, position);
                }
            }
        });

        TextView currCityTextView = popupView.findViewById(R.id.currCityTextView);
        String hintLocationText = "当前定位:" + cityName;
        currCityTextView.setText(hintLocationText);
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        tv_title.setText("选择城市");

        View tv_back = popupView.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPopupWindow.dismiss();
            }
        });

        // The letter size is given in sp and converted to device pixels by sp2px before it is
        // passed to the view.
        azAlphabetView.setDefaulTextSize(EvvobexUtils.sp2px(view.getContext(), 15));

        azAlphabetView.setAlphabetItem(CityDataUtil.getFirstLetter());
        azAlphabetView.setOnTouchLetterChangedListener(new AlphabetView.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChangedListener(AlphabetView.AlphabetItem obj) {
                // The touched letter's item value is used directly as the adapter position to
                // scroll to. It must therefore index the same list that was given to the adapter.
                recyclerView.scrollToPosition(obj.getItem());
            }
        });

        popupWindowBgStyle(cityPopupWindow);

        // Gravity.TOP with a zero offset places the full-screen list flush with the top of the
        // window that holds the anchor view.
        cityPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    /**
     * Same sheet as openPhotoSelect, but the first button is relabelled. Its click is still
     * reported through onCamera.
     */
    public void openSelectPhotoOrCamera(View view, PopupUtils.Select photoSelect) {
        DMLog.d("打开图片选择 PopupWindow ");
        View popupView = View.inflate(view.getContext(), R.layout.popupwindow_camera_need, null);
        Button btn_camera = popupView.findViewById(R.id.btn_pop_camera);
        // The layout's first-button label is replaced for this sheet only. Each call inflates its
        // own copy of the layout.
        btn_camera.setText("拍摄(图片或视频)");
        Button btn_album = popupView.findViewById(R.id.btn_pop_album);
        Button btn_cancel = popupView.findViewById(R.id.btn_pop_cancel);

        PopupWindow photoPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        photoPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setOutsideTouchable(true);
        photoPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        btn_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                photoPopupWindow.dismiss();
                photoSelect.onCamera(view);
            }
        });

        btn_album.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                photoPopupWindow.dismiss();
                photoSelect.onAlbum(view);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                photoPopupWindow.dismiss();
                photoSelect.onCancle(view);
            }
        });

        popupWindowBgStyle(photoPopupWindow);

        // Gravity.BOTTOM with zero offsets pins the sheet to the bottom edge, and its MATCH_PARENT
        // width spans the screen.
        photoPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Keeps the layout's own button labels. All three buttons are wired, so every Select method
     * can be called.
     */
    public void openPhotoSelect(View view, PopupUtils.Select photoSelect) {
        DMLog.d("打开图片选择 PopupWindow ");
        View popupView = View.inflate(view.getContext(), R.layout.popupwindow_camera_need, null);
        Button btn_camera = popupView.findViewById(R.id.btn_pop_camera);
        Button btn_album = popupView.findViewById(R.id.btn_pop_album);
        Button btn_cancel = popupView.findViewById(R.id.btn_pop_cancel);

        PopupWindow photoPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        photoPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setOutsideTouchable(true);
        photoPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        btn_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                photoPopupWindow.dismiss();
                photoSelect.onCamera(view);
            }
        });

        btn_album.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                photoPopupWindow.dismiss();
                photoSelect.onAlbum(view);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unlike the other handlers, cancel calls onCancle before dismissing. The callback
                // therefore runs while the popup is still showing and before the dim is undone.
                photoSelect.onCancle(view);
                photoPopupWindow.dismiss();

            }
        });

        popupWindowBgStyle(photoPopupWindow);

        photoPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reuses the camera layout as a delete prompt. The first button is relabelled and reports
     * through onCamera, and the album button is GONE, so onAlbum is never called from this sheet.
     */
    public void openDelPhoto(View view, Select photoSelect) {
        DMLog.d("sachu1图片选择 PopupWindow ");
        View popupView = View.inflate(view.getContext(), R.layout.popupwindow_camera_need, null);
        Button btn_camera = popupView.findViewById(R.id.btn_pop_camera);
        btn_camera.setText("删除图片");
        Button btn_album = popupView.findViewById(R.id.btn_pop_album);
        btn_album.setVisibility(View.GONE);
        Button btn_cancel = popupView.findViewById(R.id.btn_pop_cancel);

        PopupWindow photoPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        photoPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setOutsideTouchable(true);
        photoPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        btn_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                photoPopupWindow.dismiss();
                photoSelect.onCamera(view);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                photoPopupWindow.dismiss();
                photoSelect.onCancle(view);
            }
        });
        popupWindowBgStyle(photoPopupWindow);
        photoPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Generic single-action sheet: text labels the first button, and its click arrives through
     * onCamera. The album button is hidden, as in openDelPhoto.
     */
    public void openSeles(View view, String text, Select photoSelect) {
        DMLog.d("sachu1图片选择 PopupWindow ");
        View popupView = View.inflate(view.getContext(), R.layout.popupwindow_camera_need, null);
        Button btn_camera = popupView.findViewById(R.id.btn_pop_camera);
        btn_camera.setText(text);
        Button btn_album = popupView.findViewById(R.id.btn_pop_album);
        btn_album.setVisibility(View.GONE);
        Button btn_cancel = popupView.findViewById(R.id.btn_pop_cancel);

        PopupWindow photoPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        photoPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setOutsideTouchable(true);
        photoPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        btn_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                photoPopupWindow.dismiss();
                photoSelect.onCamera(view);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                photoPopupWindow.dismiss();
                photoSelect.onCancle(view);
            }
        });
        popupWindowBgStyle(photoPopupWindow);
        photoPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Menu of four entries placed directly above the anchor view. The window is returned so the
     * caller can dismiss it later.
     */
    public PopupWindow showFindMenu(View view, View.OnClickListener listener) {
        DMLog.d("打开图片选择 PopupWindow ");
        View popupView = View.inflate(view.getContext(), R.layout.find_menu, null);

        PopupWindow photoPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        photoPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        photoPopupWindow.setOutsideTouchable(true);
        // Not focusable, so the activity keeps input focus. This menu also skips the background
        // drawable and the dimming that the other popups apply.
        photoPopupWindow.setFocusable(false);

        TextView createWorkOrder = popupView.findViewById(R.id.createWorkOrder);
        TextView troubleshooting = popupView.findViewById(R.id.troubleshooting);
        TextView masterJoinIn = popupView.findViewById(R.id.masterJoinIn);
        TextView instructions = popupView.findViewById(R.id.instructions);

        // One listener is shared by the four entries. The caller tells them apart by view id, and
        // a null listener only closes the menu.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoPopupWindow.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }

            }
        };

        createWorkOrder.setOnClickListener(onClickListener);
        troubleshooting.setOnClickListener(onClickListener);
        masterJoinIn.setOnClickListener(onClickListener);
        instructions.setOnClickListener(onClickListener);

        // Measuring with UNSPECIFIED specs gives the layout's natural height before it is shown,
        // and the vertical offset below needs that height.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];

        view.getLocationOnScreen(location);
        // Putting the popup's top at the anchor's top minus the popup's height places it just
        // above the anchor. For example, an anchor at screen y 900 with a 300 px menu gives y 600,
        // at the anchor's left x.
        photoPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight);
        return photoPopupWindow;
    }

    /**
     * Callback for the photo-style sheets. The method names follow the default buttons, but
     * openDelPhoto and openSeles route their single action through onCamera.
     */
    public interface Select {
        void onCamera(View v);

        void onAlbum(View v);

        void onCancle(View v);

    }

    /**
     * Requires onCamera and onCancle and ignores onAlbum, which fits sheets whose album button is
     * GONE.
     */
    public static abstract class PhotoDel implements PopupUtils.Select {

        @Override
        public abstract void onCamera(View v);

        @Override
        public void onAlbum(View v) {

        }

        @Override
        public abstract void onCancle(View v);

    }

    /**
     * Only onCamera has to be written. Album and cancel clicks are ignored.
     */
    public static abstract class OnSelect implements PopupUtils.Select {

        @Override
        public abstract void onCamera(View v);

        @Override
        public void onAlbum(View v) {

        }

        @Override
        public void onCancle(View v) {

        }

    }

    /**
     * Requires both the camera and album handlers, while cancel is a no-op.
     */
    public static abstract class PhotoSelect implements PopupUtils.Select {

        @Override
        public abstract void onCamera(View v);

        @Override
        public abstract void onAlbum(View v);

        @Override
        public void onCancle(View v) {

        }

    }
}
