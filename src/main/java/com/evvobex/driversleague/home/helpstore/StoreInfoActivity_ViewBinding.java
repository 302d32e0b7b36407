/*
 * Links StoreInfoActivity's sixteen view fields to views found by id under a source view, and
 * attaches click listeners that forward to onViewClicked on the boss phone, store phone and expand
 * toggle views. unbind clears those fields and listeners again and may be called only once per
 * binding.
 */
package com.evvobex.driversleague.home.helpstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private StoreInfoActivity target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View view7f0903ca;
    private View view7f0903d0;
    private View view7f0902f2;

    public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
        // With only an activity, views are searched under its window's decor view, so the content
        // view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public StoreInfoActivity_ViewBinding(final StoreInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is absent under source or the view has a
        // different type, so a layout change fails here rather than leaving a null field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DTextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", DTextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", DTextView.class);
        target.storeNameTextView = Utils.findRequiredViewAsType(source, R.id.storeNameTextView, "field 'storeNameTextView'", TextView.class);
        target.storeDistanceTextView = Utils.findRequiredViewAsType(source, R.id.storeDistanceTextView, "field 'storeDistanceTextView'", TextView.class);
        target.storeBossNameTextView = Utils.findRequiredViewAsType(source, R.id.storeBossNameTextView, "field 'storeBossNameTextView'", TextView.class);
        // Clickable views are first found untyped and then cast, so the same View object can be
        // stored for removing the listener later.
        view = Utils.findRequiredView(source, R.id.storeBossPhoneTextView, "field 'storeBossPhoneTextView' and method 'onViewClicked'");
        target.storeBossPhoneTextView = Utils.castView(view, R.id.storeBossPhoneTextView, "field 'storeBossPhoneTextView'", TextView.class);
        view7f0903ca = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in the same UI-thread pass, so
        // a double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.storePhoneTextView, "field 'storePhoneTextView' and method 'onViewClicked'");
        target.storePhoneTextView = Utils.castView(view, R.id.storePhoneTextView, "field 'storePhoneTextView'", TextView.class);
        view7f0903d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.storeArtificerRecyclerView = Utils.findRequiredViewAsType(source, R.id.storeArtificerRecyclerView, "field 'storeArtificerRecyclerView'", RecyclerView.class);
        target.storeAdressTextView = Utils.findRequiredViewAsType(source, R.id.storeAdressTextView, "field 'storeAdressTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.storeArtificerArrowDown, "field 'storeArtificerArrowDown' and method 'onViewClicked'");
        target.storeArtificerArrowDown = Utils.castView(view, R.id.storeArtificerArrowDown, "field 'storeArtificerArrowDown'", TextView.class);
        view7f0902f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.storeNBTextView = Utils.findRequiredViewAsType(source, R.id.storeNBTextView, "field 'storeNBTextView'", TextView.class);
        target.storeMsgTextView = Utils.findRequiredViewAsType(source, R.id.storeMsgTextView, "field 'storeMsgTextView'", TextView.class);
        target.storeMapView = Utils.findRequiredViewAsType(source, R.id.storeMapView, "field 'storeMapView'", MapView.class);
        target.storeIoc1 = Utils.findRequiredViewAsType(source, R.id.storeIoc1, "field 'storeIoc1'", ImageView.class);
        target.storeIoc2 = Utils.findRequiredViewAsType(source, R.id.storeIoc2, "field 'storeIoc2'", ImageView.class);
    }

    @Override
    public void unbind() {
        StoreInfoActivity target = this.target;
        // A second unbind throws instead of running on a binding that has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views.
        target.tvTitle = null;
        target.tvBack = null;
        target.tvRight = null;
        target.storeNameTextView = null;
        target.storeDistanceTextView = null;
        target.storeBossNameTextView = null;
        target.storeBossPhoneTextView = null;
        target.storePhoneTextView = null;
        target.storeArtificerRecyclerView = null;
        target.storeAdressTextView = null;
        target.storeArtificerArrowDown = null;
        target.storeNBTextView = null;
        target.storeMsgTextView = null;
        target.storeMapView = null;
        target.storeIoc1 = null;
        target.storeIoc2 = null;

        // Removing the listeners drops their references to the activity, and then the stored views
        // are released too.
        view7f0903ca.setOnClickListener(null);
        view7f0903ca = null;
        view7f0903d0.setOnClickListener(null);
        view7f0903d0 = null;
        view7f0902f2.setOnClickListener(null);
        view7f0902f2 = null;
    }
}
