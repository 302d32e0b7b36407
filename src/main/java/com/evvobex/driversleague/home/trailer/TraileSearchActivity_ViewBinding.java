/*
 * Binds TraileSearchActivity's seven view fields from a root view and routes clicks from four
 * views to onViewClicked. Each listener is a DebouncingOnClickListener, which drops a repeated
 * click that arrives before the previous one has been handled. The four clicked views are also
 * kept here, so unbind can detach their listeners after nulling the activity's fields. A missing
 * id or wrong view type makes the Utils lookups throw.
 */
package com.evvobex.driversleague.home.trailer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.ClearTextView;
import com.evvobex.driversleague.R;

public class TraileSearchActivity_ViewBinding implements Unbinder {
    private TraileSearchActivity target;

    /**
     * Views that carry click listeners; tv_right and the OK button have no field in the activity,
     * so these are the only references to them.
     */
    private View searchCreateStartTimeView;
    private View searchCreateEndTimeView;
    private View tvRightView;
    private View okButtonView;

    public TraileSearchActivity_ViewBinding(TraileSearchActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public TraileSearchActivity_ViewBinding(final TraileSearchActivity target, View source) {
        this.target = target;

        View view;
        target.searchLinearLayout = Utils.findRequiredViewAsType(source, R.id.searchLinearLayout, "field 'searchLinearLayout'", LinearLayout.class);
        // One lookup serves both the field and the listener; the description names both so an
        // error message mentions both.
        view = Utils.findRequiredView(source, R.id.searchCreateStartTime, "field 'searchCreateStartTime' and method 'onViewClicked'");
        target.searchCreateStartTime = Utils.castView(view, R.id.searchCreateStartTime, "field 'searchCreateStartTime'", ClearTextView.class);
        searchCreateStartTimeView = view;
        // onViewClicked also applies its own checkClick guard after this debounce.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchCreateEndTime, "field 'searchCreateEndTime' and method 'onViewClicked'");
        target.searchCreateEndTime = Utils.castView(view, R.id.searchCreateEndTime, "field 'searchCreateEndTime'", ClearTextView.class);
        searchCreateEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.searchType = Utils.findRequiredViewAsType(source, R.id.searchType, "field 'searchType'", ClearEditText.class);
        target.searchInfo = Utils.findRequiredViewAsType(source, R.id.searchInfo, "field 'searchInfo'", ClearEditText.class);
        target.searchAddress = Utils.findRequiredViewAsType(source, R.id.searchAddress, "field 'searchAddress'", ClearEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // tv_right is only wired to the click method and is never stored on the activity.
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.okAppCompatButton, "method 'onViewClicked'");
        okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TraileSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind fails at the check above.
        this.target = null;

        target.searchLinearLayout = null;
        target.searchCreateStartTime = null;
        target.searchCreateEndTime = null;
        target.searchType = null;
        target.searchInfo = null;
        target.searchAddress = null;
        target.recyclerView = null;

        // Removing the listeners stops these views from calling into the activity after unbinding.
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
