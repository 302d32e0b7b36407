/*
 * Binds LocationActivity's views by id and connects the back, send and back-to-origin views to
 * onViewClicked through debouncing click listeners. The constructor fills every field, and unbind
 * reverses this once by nulling the fields and detaching the listeners.
 */
package com.evvobex.driversleague.home.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evvobex.driversleague.R;

public class LocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LocationActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's fields
   * are cleared.
   */
  private View flBackView;
  private View tvSendView;
  private View imgBackOriginView;

  /**
   * Looks views up in the window's decor view, which holds the whole content layout.
   */
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view is of another
    // type, naming the field in the message.
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", TextView.class);
    // The view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so onViewClicked is not run twice for one fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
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
    // viewCenter is bound as a plain View with no cast.
    target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
    target.imgLocationPoint = Utils.findRequiredViewAsType(source, R.id.img_location_point, "field 'imgLocationPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_location_back_origin, "field 'imgLocationBackOrigin' and method 'onViewClicked'");
    target.imgLocationBackOrigin = Utils.castView(view, R.id.img_location_back_origin, "field 'imgLocationBackOrigin'", ImageView.class);
    imgBackOriginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvLocationPosition = Utils.findRequiredViewAsType(source, R.id.lv_location_position, "field 'lvLocationPosition'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.flBack = null;
    target.textView = null;
    target.tvSend = null;
    target.bmapView = null;
    target.viewCenter = null;
    target.imgLocationPoint = null;
    target.imgLocationBackOrigin = null;
    target.lvLocationPosition = null;

    // Removing the listeners drops their reference to the activity, so the views no longer keep it
    // reachable.
    flBackView.setOnClickListener(null);
    flBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    imgBackOriginView.setOnClickListener(null);
    imgBackOriginView = null;
  }
}
