/*
 * Wires TransferSearchActivity's seven view fields by id and sends clicks on the two date fields,
 * tv_right and okAppCompatButton to onViewClicked. The clickable views are also kept in four
 * private fields so unbind can remove their listeners after it nulls the activity's fields. The
 * one-argument constructor searches the window's decor view. unbind works once, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.evvobex.driversleague.home.transfer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.ClearTextView;
import com.evvobex.driversleague.R;

public class TransferSearchActivity_ViewBinding implements Unbinder {
    private TransferSearchActivity target;

    /**
     * tv_right and the OK button have no field in the activity, so these references are the only
     * way unbind can reach their listeners.
     */
    private View searchCreateStartTimeView;
    private View searchCreateEndTimeView;
    private View tvRightView;
    private View okButtonView;

    public TransferSearchActivity_ViewBinding(TransferSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    public TransferSearchActivity_ViewBinding(final TransferSearchActivity target, View source) {
        this.target = target;

        target.searchLinearLayout = Utils.findRequiredViewAsType(source, R.id.searchLinearLayout, "field 'searchLinearLayout'", LinearLayout.class);
        View view;
        // Each clickable view is looked up once. castView types it for the activity field, and the
        // same view object then gets the listener. The description string names both the field and
        // the method, so a missing view reports which binding failed.
        view = Utils.findRequiredView(source, R.id.searchCreateStartTime, "field 'searchCreateStartTime' and method 'onViewClicked'");
        target.searchCreateStartTime = Utils.castView(view, R.id.searchCreateStartTime, "field 'searchCreateStartTime'", ClearTextView.class);
        searchCreateStartTimeView = view;
        // DebouncingOnClickListener drops clicks that follow another click too quickly, and then
        // forwards the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchCreateEndTime, "field 'searchCreateEndTime' and method 'onViewClicked'");
        target.searchCreateEndTime = Utils.castView(view, R.id.searchCreateEndTime, "field 'searchCreateEndTime'", ClearTextView.class);
        searchCreateEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchType = Utils.findRequiredViewAsType(source, R.id.searchType, "field 'searchType'", ClearEditText.class);
        target.searchInfo = Utils.findRequiredViewAsType(source, R.id.searchInfo, "field 'searchInfo'", ClearEditText.class);
        target.searchAddress = Utils.findRequiredViewAsType(source, R.id.searchAddress, "field 'searchAddress'", ClearEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // tv_right is only wired for clicks. It is still looked up as required, so a layout
        // without it fails here.
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.okAppCompatButton, "method 'onViewClicked'");
        okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        TransferSearchActivity target = this.target;
        // Guards against a second unbind, since target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchLinearLayout = null;
        target.searchCreateStartTime = null;
        target.searchCreateEndTime = null;
        target.searchType = null;
        target.searchInfo = null;
        target.searchAddress = null;
        target.recyclerView = null;

        // Listeners are removed before the references are dropped, so these views stop calling
        // into the released activity.
        searchCreateStartTimeView.setOnClickListener(null);
        searchCreateStartTimeView = null;
        searchCreateEndTimeView.setOnClickListener(null);
        searchCreateEndTimeView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;

    }
}
