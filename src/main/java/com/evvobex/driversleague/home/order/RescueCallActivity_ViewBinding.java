/*
 * Binds RescueCallActivity's views and click handling with ButterKnife. The constructor finds each
 * required view under a root, casts it into the activity's field, and routes clicks on the four
 * clickable views to onViewClicked through debouncing listeners. Those views are also kept here so
 * unbind can detach their listeners after the activity's fields are cleared. unbind works once; a
 * second call throws.
 */
package com.evvobex.driversleague.home.order;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

public class RescueCallActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks this binding as already released.
     */
    private RescueCallActivity target;

    /**
     * Kept only so unbind can remove the click listeners once the activity's own fields have been
     * nulled.
     */
    private View viewRescueCallAllSelete;
    private View viewRescueCallFast;
    private View viewBtnOk;
    private View viewBtnCancel;

    /**
     * Uses the window's decor view as the root, so setContentView must already have run or the
     * required lookups fail.
     */
    public RescueCallActivity_ViewBinding(RescueCallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RescueCallActivity_ViewBinding(final RescueCallActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the text names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.rescueCallAllSelete, "field 'rescueCallAllSelete' and method 'onViewClicked'");
        target.rescueCallAllSelete = Utils.castView(view, R.id.rescueCallAllSelete, "field 'rescueCallAllSelete'", DTextView.class);
        viewRescueCallAllSelete = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's reset
        // has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rescueCallFast, "field 'rescueCallFast' and method 'onViewClicked'");
        target.rescueCallFast = Utils.castView(view, R.id.rescueCallFast, "field 'rescueCallFast'", DTextView.class);
        viewRescueCallFast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", AppCompatButton.class);
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list takes no click listener, so it is found and cast in one call.
        target.rescueCallRecyclerView = Utils.findRequiredViewAsType(source, R.id.rescueCallRecyclerView, "field 'rescueCallRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Taking target into a local and nulling the field first makes a repeated unbind fail fast
        // instead of clearing twice.
        RescueCallActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rescueCallAllSelete = null;
        target.rescueCallFast = null;
        target.btnOk = null;
        target.btnCancel = null;
        target.rescueCallRecyclerView = null;

        // Removing listeners stops the views from holding references back to the activity after
        // unbinding.
        viewRescueCallAllSelete.setOnClickListener(null);
        viewRescueCallAllSelete = null;
        viewRescueCallFast.setOnClickListener(null);
        viewRescueCallFast = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
