/*
 * Connects AddVideoLCActivity's fields and clicks to its inflated layout. The constructor finds
 * each required view under a root view, assigns the activity's fields, and gives four views
 * debouncing listeners that all forward to onViewClicked. unbind undoes this by clearing the
 * fields, removing the listeners and dropping the target, and it may run only once.
 */
package com.evvobex.driversleague.home.entertainment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.widgets.AudioSampleVideo;
import com.evvobex.driversleague.widgets.MenuItemLayout;

public class AddVideoLCActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private AddVideoLCActivity target;

    /**
     * Click views kept only so that unbind can remove their listeners.
     */
    private View tvRightClickView;
    private View addLifeTepClickView;
    private View addLifeMapClickView;
    private View btnOkClickView;

    public AddVideoLCActivity_ViewBinding(AddVideoLCActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddVideoLCActivity_ViewBinding(AddVideoLCActivity target, View view) {
        this.target = target;

        // Throws when the id is absent, with this description in the message; the view then serves
        // as both a field and a click source.
        View view1 = Utils.findRequiredView(view, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view1, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightClickView = view1;
        // Debouncing drops a second click that arrives before the first is handled, which limits
        // repeated publishing or screen launches.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.addLifeEditText = Utils.findRequiredViewAsType(view, R.id.addLifeEditText, "field 'addLifeEditText'", EditText.class);
        target.videoView = Utils.findRequiredViewAsType(view, R.id.videoView, "field 'videoView'", AudioSampleVideo.class);

        View view2 = Utils.findRequiredView(view, R.id.addLifeTepMenuItemLayout, "field 'addLifeTep' and method 'onViewClicked'");
        target.addLifeTep = Utils.castView(view2, R.id.addLifeTepMenuItemLayout, "field 'addLifeTep'", MenuItemLayout.class);
        addLifeTepClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view3 = Utils.findRequiredView(view, R.id.addLifeMapMenuItemLayout, "field 'addLifeMap' and method 'onViewClicked'");
        target.addLifeMap = Utils.castView(view3, R.id.addLifeMapMenuItemLayout, "field 'addLifeMap'", MenuItemLayout.class);
        addLifeMapClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // btn_ok has no field and only gets a listener, which is kept for unbind.
        View view4 = Utils.findRequiredView(view, R.id.btn_ok, "method 'onViewClicked'");
        btnOkClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddVideoLCActivity target = this.target;
        // A second unbind fails fast instead of doing nothing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvRight = null;
        target.addLifeEditText = null;
        target.videoView = null;
        target.addLifeTep = null;
        target.addLifeMap = null;

        // Removing the listeners stops the views from keeping references to the activity after
        // unbinding.
        tvRightClickView.setOnClickListener(null);
        tvRightClickView = null;

        addLifeTepClickView.setOnClickListener(null);
        addLifeTepClickView = null;

        addLifeMapClickView.setOnClickListener(null);
        addLifeMapClickView = null;

        btnOkClickView.setOnClickListener(null);
        btnOkClickView = null;
    }
}
