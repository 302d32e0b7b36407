/*
 * A slider page that shows one item's image and reports clicks on it together with that item. The
 * item and listener are set before the slider library asks for the view, and getView inflates a
 * fresh view on each call.
 */
package com.evvobex.driversleague.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.entertainment.model.ViewPageInfo;
import com.evvobex.driversleague.utils.BitmapUtil;

public class SlideTextView extends BaseSliderView {

    private ViewPageInfo viewPageInfo;
    /**
     * Holds this slider so the anonymous click listener, where this refers to the listener, can
     * pass the slider on.
     */
    private BaseSliderView mBaseSliderView = this;
    private OnClickListener mClickListener;

    public interface OnClickListener {
        void onSliderClick(BaseSliderView slider, ViewPageInfo viewPageInfo);
    }

    public SlideTextView(Context context) {
        super(context);
    }

    public void setViewPageInfo(ViewPageInfo viewPageInfo) {
        this.viewPageInfo = viewPageInfo;
    }

    public void setClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.silde_text_view, null);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // Both fields are read when the click happens, so a listener or item set after
                    // getView still takes effect.
                    mClickListener.onSliderClick(mBaseSliderView, viewPageInfo);
                }
            }
        });
        ImageView imageView = v.findViewById(R.id.daimajia_slider_image);
        // The image is requested only if an item was set before getView. Otherwise the image view
        // stays as it was inflated.
        if (viewPageInfo != null) {
            BitmapUtil.showOssImg(viewPageInfo.getImageURL(), imageView, R.drawable.empty_img);
        }
        return v;
    }
}
