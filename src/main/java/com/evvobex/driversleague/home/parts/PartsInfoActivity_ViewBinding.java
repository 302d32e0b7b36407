/*
 * Butter Knife binding for PartsInfoActivity. The constructor finds each required view by id,
 * casts it and stores it in the activity's fields. It also wires the four tappable views to
 * onViewClicked through a debouncing listener and keeps those four views, so unbind can remove
 * their listeners after nulling every field. A second unbind throws.
 */
package com.evvobex.driversleague.home.parts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dm.library.widgets.CircleImageView;
import com.evvobex.driversleague.R;

public class PartsInfoActivity_ViewBinding
        implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private PartsInfoActivity target;

    /**
     * These four views keep their click listeners, so they are held here for unbind to detach.
     */
    private View tvRightView;
    private View tvRightTwoView;
    private View tvUserPhoneView;
    private View endOfReleaseView;

    /**
     * Binds against the window's decor view, so every id must be present in the activity's
     * content.
     */
    public PartsInfoActivity_ViewBinding(PartsInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PartsInfoActivity_ViewBinding(final PartsInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent. The description
        // names both the field and the method, because this view is needed for both.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        tvRightView = view;
        // The debouncing listener lets a quick double tap reach onViewClicked only once, before
        // the activity's own checkClick test.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tv_right_two' and method 'onViewClicked'");
        target.tv_right_two = Utils.castView(view, R.id.tv_right_two, "field 'tv_right_two'", TextView.class);
        tvRightTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click method are found and cast in one step.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.myPhoto = Utils.findRequiredViewAsType(source, R.id.myPhoto, "field 'myPhoto'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvStartTime = Utils
                .findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvUserPhone, "field 'tvUserPhone' and method 'onViewClicked'");
        target.tvUserPhone = Utils.castView(view, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
        tvUserPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.titleTextView = Utils
                .findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.statusTextView = Utils
                .findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
        target.typeTextView = Utils
                .findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
        target.countTextView = Utils
                .findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
        target.addressTextView = Utils
                .findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.infoTextView = Utils
                .findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
        target.recyclerView = Utils
                .findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.msgTextView = Utils.findRequiredViewAsType(source, R.id.msgTextView, "field 'msgTextView'", TextView.class);
        target.endLinearLayout = Utils
                .findRequiredViewAsType(source, R.id.endLinearLayout, "field 'endLinearLayout'", LinearLayout.class);
        target.endTimeTextView = Utils
                .findRequiredViewAsType(source, R.id.endTimeTextView, "field 'endTimeTextView'", TextView.class);
        target.endMsgTextView = Utils
                .findRequiredViewAsType(source, R.id.endMsgTextView, "field 'endMsgTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.endOfRelease, "field 'endOfRelease' and method 'onViewClicked'");
        target.endOfRelease = Utils.castView(view, R.id.endOfRelease, "field 'endOfRelease'", TextView.class);
        endOfReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every bound field and detaches the four click listeners.
     */
    @Override
    public void unbind() {
        PartsInfoActivity target = this.target;
        if (target == null) {
            // A second call finds target already null and throws instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_right = null;
        target.tv_right_two = null;
        target.tv_title = null;
        target.myPhoto = null;
        target.tvUserName = null;
        target.tvStartTime = null;
        target.tvUserPhone = null;
        target.tvCount = null;
        target.titleTextView = null;
        target.statusTextView = null;
        target.typeTextView = null;
        target.countTextView = null;
        target.addressTextView = null;
        target.mapView = null;
        target.infoTextView = null;
        target.recyclerView = null;
        target.msgTextView = null;
        target.endLinearLayout = null;
        target.endTimeTextView = null;
        target.endMsgTextView = null;
        target.endOfRelease = null;

        // Listeners are removed from the kept views, since the activity fields were already nulled
        // above.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvRightTwoView.setOnClickListener(null);
        tvRightTwoView = null;
        tvUserPhoneView.setOnClickListener(null);
        tvUserPhoneView = null;
        endOfReleaseView.setOnClickListener(null);
        endOfReleaseView = null;
    }
}
