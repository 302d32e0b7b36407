/*
 * Binds the splash screen's jump button and root layout to the activity's fields and routes taps
 * on the button to onViewClicked; unbind reverses each step and can run only once.
 */
package com.evvobex.driversleague;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View jumpBtnView;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // With no explicit root, views are looked up in the window's decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.jumpBtn, "field 'jumpBtn' and method 'onViewClicked'");
        target.jumpBtn = Utils.castView(view, R.id.jumpBtn, "field 'jumpBtn'", TextView.class);
        jumpBtnView = view;
        // The debouncing listener ignores rapid repeat clicks before passing a tap on to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.activitySplash = Utils.findRequiredViewAsType(source, R.id.activitySplash, "field 'activitySplash'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jumpBtn = null;
        target.activitySplash = null;

        jumpBtnView.setOnClickListener(null);
        jumpBtnView = null;
    }
}
