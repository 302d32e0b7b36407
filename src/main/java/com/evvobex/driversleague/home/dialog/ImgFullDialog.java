/*
 * Static helpers that open an image full screen. Each one logs the URL and shows a new
 * ImgFullFragment on the given BaseActivity's support fragment manager under the tag
 * "ImgFullFragment". It then hands the URL to the fragment's showImageView or showOssImageView,
 * and the listener overloads also attach a click listener. In every case the fragment is shown
 * first and the URL and listener are set afterwards.
 */
package com.evvobex.driversleague.home.dialog;

import com.dm.library.log.DMLog;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.dialog.ImgFullFragment;

public class ImgFullDialog {
    public static void showImageView(BaseActivity baseActivity, String BigUrl) {
        DMLog.d("图片放大地址： " + BigUrl);
        ImgFullFragment imgFullFragment = new ImgFullFragment();
        imgFullFragment.show(baseActivity.getSupportFragmentManager(), "ImgFullFragment");
        imgFullFragment.showImageView(BigUrl);
    }

    public static void showImageView(BaseActivity baseActivity, String BigUrl, ImgFullFragment.OnClickListener listener) {
        DMLog.d("图片放大地址： " + BigUrl);
        ImgFullFragment imgFullFragment = new ImgFullFragment();
        imgFullFragment.show(baseActivity.getSupportFragmentManager(), "ImgFullFragment");
        imgFullFragment.showImageView(BigUrl);
        imgFullFragment.setOnClickListener(listener);
    }

    /**
     * Same flow as showImageView, but the URL goes to the fragment's showOssImageView loader
     * instead.
     */
    public static void showOssImageView(BaseActivity baseActivity, String BigUrl) {
        DMLog.d("图片放大地址： " + BigUrl);
        ImgFullFragment imgFullFragment = new ImgFullFragment();
        imgFullFragment.show(baseActivity.getSupportFragmentManager(), "ImgFullFragment");
        imgFullFragment.showOssImageView(BigUrl);
    }

    public static void showOssImageView(BaseActivity baseActivity, String BigUrl, ImgFullFragment.OnClickListener listener) {
        DMLog.d("图片放大地址： " + BigUrl);
        ImgFullFragment imgFullFragment = new ImgFullFragment();
        imgFullFragment.show(baseActivity.getSupportFragmentManager(), "ImgFullFragment");
        imgFullFragment.showOssImageView(BigUrl);
        imgFullFragment.setOnClickListener(listener);
    }
}
