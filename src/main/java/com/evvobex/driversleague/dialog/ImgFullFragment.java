/*
 * Shows a single image full screen inside a dialog and closes the dialog on tap unless a listener
 * asks to keep it open. The caller can set the image URL and choose the OSS loader before the view
 * exists. Both are stored and then loaded from a runnable posted on the view, or loaded at once if
 * the view is already bound.
 */
package com.evvobex.driversleague.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.util.Objects;

/**
 * 图片全屏显示
 */
public class ImgFullFragment extends DialogFragment {

    ImageView fullImageView;

    String imgUrl;

    /**
     * Set together with imgUrl, so it is non-null whenever imgUrl is non-empty and gets unboxed in
     * the posted load.
     */
    Boolean isOss;

    private OnClickListener mOnClickListener;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_full_img, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fullImageView = view.findViewById(R.id.fullImageView);

        fullImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mOnClickListener != null){
                    // A listener that returns true keeps the dialog open; if it returns false, or
                    // no listener is set, the dialog is dismissed.
                    if (!mOnClickListener.onClick(view,getDialog())){
                        Objects.requireNonNull(getDialog()).dismiss();
                    }
                }else {
                    Objects.requireNonNull(getDialog()).dismiss();
                }
            }
        });

        // Posting delays the load until the view is attached, so a URL set before the view was
        // created gets shown here.
        fullImageView.post(new Runnable() {
            @Override
            public void run() {

                if (!StringUtils.isEmpty(imgUrl)){
                    if (isOss){
                        BitmapUtil.showOssImg("width",imgUrl,fullImageView, R.drawable.empty_img);
                    }else {
                        BitmapUtil.showImageView("width",imgUrl,fullImageView, R.drawable.empty_img);
                    }
                }
            }
        });

    }


    /**
     * Loads the image now if the view is bound, and stores the URL either way so onViewCreated
     * loads it again after re-creation.
     */
    public void showImageView(String url){
        if (fullImageView != null){
            BitmapUtil.showImageView("width",url,fullImageView, R.drawable.empty_img);
        }

        isOss = false;
        imgUrl = url;
    }
    /**
     * Works like showImageView but uses the OSS loader; the flag makes the delayed load in
     * onViewCreated take the same path.
     */
    public void showOssImageView(String url){
        if (fullImageView != null){
            BitmapUtil.showOssImg("width",url,fullImageView, R.drawable.empty_img);
        }

        isOss = true;
        imgUrl = url;
    }


    public interface OnClickListener {
        boolean onClick(View view, Dialog dialog);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    private int dip2px(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }
}
