/*
 * Connects NeedSearchActivity's annotated fields to layout views and routes clicks on the four
 * date fields and the OK button to onViewClicked. Each clickable view is also kept in a private
 * field so that unbind can later detach its listener. The one-argument constructor searches the
 * window's decor view; the other searches the given root. unbind may run once per binding object
 * and nulls both the activity's fields and the kept views.
 */
package com.evvobex.driversleague.home.excavator;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.ClearTextView;
import com.evvobex.driversleague.R;

public class NeedSearchActivity_ViewBinding implements Unbinder {
    private NeedSearchActivity target;

    /**
     * These five hold the views that received click listeners; unbind needs them because the OK
     * button has no field on the activity.
     */
    private View view2131362603;
    private View view2131362598;
    private View view2131362597;
    private View view2131362596;
    private View view2131362448;

    public NeedSearchActivity_ViewBinding(NeedSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the click listeners below can call back into it.
     */
    public NeedSearchActivity_ViewBinding(final NeedSearchActivity target, View source) {
        this.target = target;

        View view;
        target.searchLinearLayout = Utils.findRequiredViewAsType(source, R.id.searchLinearLayout, "field 'searchLinearLayout'", LinearLayout.class);
        // The date field is found once, cast to ClearTextView for the field, and also used as a
        // click source. The description text names both uses in case it is missing.
        view = Utils.findRequiredView(source, R.id.searchStartTime, "field 'searchStartTime' and method 'onViewClicked'");
        target.searchStartTime = Utils.castView(view, R.id.searchStartTime, "field 'searchStartTime'", ClearTextView.class);
        view2131362603 = view;
        // A debouncing listener lets a rapid double tap reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchEndTime, "field 'searchEndTime' and method 'onViewClicked'");
        target.searchEndTime = Utils.castView(view, R.id.searchEndTime, "field 'searchEndTime'", ClearTextView.class);
        view2131362598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchCreateStartTime, "field 'searchCreateStartTime' and method 'onViewClicked'");
        target.searchCreateStartTime = Utils.castView(view, R.id.searchCreateStartTime, "field 'searchCreateStartTime'", ClearTextView.class);
        view2131362597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchCreateEndTime, "field 'searchCreateEndTime' and method 'onViewClicked'");
        target.searchCreateEndTime = Utils.castView(view, R.id.searchCreateEndTime, "field 'searchCreateEndTime'", ClearTextView.class);
        view2131362596 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three text inputs only need fields; their values are read when a search runs.
        target.searchType = Utils.findRequiredViewAsType(source, R.id.searchType, "field 'searchType'", ClearEditText.class);
        target.searchInfo = Utils.findRequiredViewAsType(source, R.id.searchInfo, "field 'searchInfo'", ClearEditText.class);
        target.searchAddress = Utils.findRequiredViewAsType(source, R.id.searchAddress, "field 'searchAddress'", ClearEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The OK button is required to exist but is stored only here, for its click.
        view = Utils.findRequiredView(source, R.id.okAppCompatButton, "method 'onViewClicked'");
        view2131362448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NeedSearchActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled before the listeners are removed; onViewClicked must not run after
        // this point.
        target.searchLinearLayout = null;
        target.searchStartTime = null;
        target.searchEndTime = null;
        target.searchCreateStartTime = null;
        target.searchCreateEndTime = null;
        target.searchType = null;
        target.searchInfo = null;
        target.searchAddress = null;
        target.recyclerView = null;

        // Removing each listener stops the views from calling into the activity. The kept views
        // are then dropped.
        view2131362603.setOnClickListener(null);
        view2131362603 = null;
        view2131362598.setOnClickListener(null);
        view2131362598 = null;
        view2131362597.setOnClickListener(null);
        view2131362597 = null;
        view2131362596.setOnClickListener(null);
        view2131362596 = null;
        view2131362448.setOnClickListener(null);
        view2131362448 = null;
    }
}
