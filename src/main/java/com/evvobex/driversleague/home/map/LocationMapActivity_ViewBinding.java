/*
 * Binds LocationMapActivity's views by id and sends clicks on five views to onViewClicked through
 * debouncing listeners. The recentre, zoom-in and zoom-out views are also stored in fields. The
 * call and navigation views get only a listener, because the activity has no field for them.
 * unbind nulls the fields, removes all five listeners and can run only once.
 */
package com.evvobex.driversleague.home.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evvobex.driversleague.R;

public class LocationMapActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already gone.
   */
  private LocationMapActivity target;

  /**
   * Each clickable view is kept here, even those without an activity field, so unbind can detach
   * its listener.
   */
  private View imgLocationBackOriginView;

  private View imageAddView;

  private View imageDelView;

  private View textCallView;

  private View textNavView;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  public LocationMapActivity_ViewBinding(LocationMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationMapActivity_ViewBinding(final LocationMapActivity target, View source) {
    this.target = target;

    View view;
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    // The id targetLocationImageView is stored in the activity field named imgLocationBackOrigin.
    view = Utils.findRequiredView(source, R.id.targetLocationImageView, "field 'imgLocationBackOrigin' and method 'onViewClicked'");
    target.imgLocationBackOrigin = Utils.castView(view, R.id.targetLocationImageView, "field 'imgLocationBackOrigin'", ImageView.class);
    imgLocationBackOriginView = view;
    // Debouncing stops one rapid double tap from running onViewClicked twice, for example zooming
    // in two levels at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageAdd, "field 'imageAdd' and method 'onViewClicked'");
    target.imageAdd = Utils.castView(view, R.id.imageAdd, "field 'imageAdd'", ImageView.class);
    imageAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageDel, "field 'imageDel' and method 'onViewClicked'");
    target.imageDel = Utils.castView(view, R.id.imageDel, "field 'imageDel'", ImageView.class);
    imageDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom panel and its two text views are plain fields whose visibility and text initView
    // sets.
    target.rl_buttom = Utils.findRequiredViewAsType(source, R.id.rl_buttom, "field 'rl_buttom'", RelativeLayout.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_addr = Utils.findRequiredViewAsType(source, R.id.text_addr, "field 'text_addr'", TextView.class);
    // text_call is found only to attach the listener; a missing view still fails binding, with a
    // message naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.text_call, "method 'onViewClicked'");
    textCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // text_nav is handled the same way, with no field and only a listener.
    view = Utils.findRequiredView(source, R.id.text_nav, "method 'onViewClicked'");
    textNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationMapActivity target = this.target;
    // Calling unbind a second time throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.imgLocationBackOrigin = null;
    target.imageAdd = null;
    target.imageDel = null;
    target.rl_buttom = null;
    target.text_name = null;
    target.text_addr = null;

    // Detaching all five listeners removes the views' references to the activity along with the
    // cleared fields.
    imgLocationBackOriginView.setOnClickListener(null);
    imgLocationBackOriginView = null;
    imageAddView.setOnClickListener(null);
    imageAddView = null;
    imageDelView.setOnClickListener(null);
    imageDelView = null;
    textCallView.setOnClickListener(null);
    textCallView = null;
    textNavView.setOnClickListener(null);
    textNavView = null;
  }
}
