/*
 * Binds the activity's views and click handlers by resource id and releases them in unbind. The
 * constructors look up each required view under the given root, store it on the target, and route
 * clicks on the send, back-to-origin and back views to target.onViewClicked through
 * DebouncingOnClickListener. unbind may run once: it clears the target's view fields and detaches
 * the three listeners.
 */
package com.evvobex.driversleague.home.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class IMMsgLocationActivity_ViewBinding implements Unbinder {
    private IMMsgLocationActivity target;

    /**
     * References to the clickable views, kept only so unbind can remove their listeners.
     */
    private View tvSendView;
    private View imgLocationBackOriginView;
    private View flBackView;

    public IMMsgLocationActivity_ViewBinding(IMMsgLocationActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public IMMsgLocationActivity_ViewBinding(IMMsgLocationActivity target, View source) {
        this.target = target;

        // The required-view helpers throw when an id is missing or has the wrong type; the quoted
        // text names the field or method in that error.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.img_location_back_origin, "field 'imgLocationBackOrigin' and method 'onViewClicked'");
        target.imgLocationBackOrigin = Utils.castView(view, R.id.img_location_back_origin, "field 'imgLocationBackOrigin'", ImageView.class);
        imgLocationBackOriginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lvLocationPosition = Utils.findRequiredViewAsType(source, R.id.lv_location_position, "field 'lvLocationPosition'", RecyclerView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", ClearEditText.class);
        // fl_back has no field on the target; only its view is kept so unbind can detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        flBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IMMsgLocationActivity target = this.target;
        // A second call throws because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.tvSend = null;
        target.bmapView = null;
        target.imgLocationBackOrigin = null;
        target.lvLocationPosition = null;
        target.tvSearch = null;

        tvSendView.setOnClickListener(null);
        tvSendView = null;
        imgLocationBackOriginView.setOnClickListener(null);
        imgLocationBackOriginView = null;
        flBackView.setOnClickListener(null);
        flBackView = null;
    }
}
