/*
 * Binds RescueCallFragment's views and click handling with ButterKnife under the fragment's root
 * view. The constructor finds each required view, casts it into the fragment's field, and sends
 * clicks on four of them to onViewClicked through debouncing listeners. The clickable views are
 * kept here so unbind can detach their listeners. unbind works once; a second call throws.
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

public class RescueCallFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses null to detect a repeat call.
     */
    private RescueCallFragment target;

    /**
     * Held so unbind can still reach these views after clearing the fragment's fields.
     */
    private View viewRescueCallAllSelete;
    private View viewRescueCallFast;
    private View viewBtnOk;
    private View viewBtnCancel;

    /**
     * Needs the fragment's inflated root; it has no form that finds the root on its own.
     */
    public RescueCallFragment_ViewBinding(final RescueCallFragment target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw with this text naming the field and method.
        view = Utils.findRequiredView(source, R.id.rescueCallAllSelete, "field 'rescueCallAllSelete' and method 'onViewClicked'");
        target.rescueCallAllSelete = Utils.castView(view, R.id.rescueCallAllSelete, "field 'rescueCallAllSelete'", DTextView.class);
        viewRescueCallAllSelete = view;
        // The debouncing listener ignores a click that comes before the previous click's reset has
        // run, limiting rapid taps to one call.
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
        // The list gets no click handling, so a single typed lookup is enough.
        target.rescueCallRecyclerView = Utils.findRequiredViewAsType(source, R.id.rescueCallRecyclerView, "field 'rescueCallRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Nulling target before clearing makes a second unbind throw instead of touching cleared
        // fields.
        RescueCallFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rescueCallAllSelete = null;
        target.rescueCallFast = null;
        target.btnOk = null;
        target.btnCancel = null;
        target.rescueCallRecyclerView = null;

        // Detaching listeners drops the views' references back to the fragment once the bindings
        // are released.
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
