/*
 * Binds the views of an LCMainActivity layout to the activity's fields and routes clicks on four
 * views to its onViewClicked method; unbind undoes both. The constructor looks up each required
 * view by id under a source view, casts it and stores it on the activity. Four of those views also
 * get a debouncing click listener and are kept in this object's own fields, so unbind can detach
 * the listeners later. unbind can run only once: after the first call target is null, and a second
 * call throws.
 */
package com.evvobex.driversleague.home.entertainment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.evvobex.driversleague.R;

public class LCMainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a repeated unbind is detected.
     */
    private LCMainActivity target;
    /**
     * Click-wired views are held here so unbind can remove their listeners after the activity's
     * fields are nulled; tv_right and moreLifeCircle have no activity field, so these are the only
     * references kept to them.
     */
    private View backRightLinearLayoutView;
    private View newLCMsgView;
    private View tvRightView;
    private View moreLifeCircleView;

    public LCMainActivity_ViewBinding(LCMainActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LCMainActivity_ViewBinding(final LCMainActivity target, View source) {
        this.target = target;

        target.enNestedScrollView = Utils.findRequiredViewAsType(source, R.id.enNestedScrollView, "field 'enNestedScrollView'", NestedScrollView.class);
        // The quoted description names both the field and the click method and is used in the
        // error raised if the id is not found.
        View view = Utils.findRequiredView(source, R.id.backRightLinearLayout, "field 'backRightLinearLayout' and method 'onViewClicked'");
        target.backRightLinearLayout = Utils.castView(view, R.id.backRightLinearLayout, "field 'backRightLinearLayout'", LinearLayout.class);
        backRightLinearLayoutView = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All four listeners call the same method with the clicked view, so onViewClicked
                // has to tell them apart, for example by the view's id.
                target.onViewClicked(clicked);
            }
        });
        target.webIocImageView = Utils.findRequiredViewAsType(source, R.id.webIocImageView, "field 'webIocImageView'", ImageView.class);
        target.webNameTextView = Utils.findRequiredViewAsType(source, R.id.webNameTextView, "field 'webNameTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.newLCMsgTextView, "field 'newLCMsgTextView' and method 'onViewClicked'");
        target.newLCMsgTextView = Utils.castView(view, R.id.newLCMsgTextView, "field 'newLCMsgTextView'", TextView.class);
        newLCMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mSliderLayout = Utils.findRequiredViewAsType(source, R.id.carouselSliderLayout, "field 'mSliderLayout'", SliderLayout.class);
        target.lifeCircleRecyclerView = Utils.findRequiredViewAsType(source, R.id.lifeCircleRecyclerView, "field 'lifeCircleRecyclerView'", RecyclerView.class);
        // tv_right and moreLifeCircle are looked up only to attach a click listener; no activity
        // field receives them.
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.moreLifeCircle, "method 'onViewClicked'");
        moreLifeCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LCMainActivity target = this.target;
        // A second unbind on the same binding fails here instead of touching fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.enNestedScrollView = null;
        target.backRightLinearLayout = null;
        target.webIocImageView = null;
        target.webNameTextView = null;
        target.newLCMsgTextView = null;
        target.mSliderLayout = null;
        target.lifeCircleRecyclerView = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // reference the activity.
        backRightLinearLayoutView.setOnClickListener(null);
        backRightLinearLayoutView = null;
        newLCMsgView.setOnClickListener(null);
        newLCMsgView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        moreLifeCircleView.setOnClickListener(null);
        moreLifeCircleView = null;
    }
}
