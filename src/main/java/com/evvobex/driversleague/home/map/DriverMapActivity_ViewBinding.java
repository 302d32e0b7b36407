/*
 * Connects a DriverMapActivity to its inflated layout. It looks up views by resource id, stores
 * three of them in the activity's fields, and routes clicks from six views to the activity's
 * single onViewClicked handler through debouncing listeners. The click views are kept here so
 * unbind can detach their listeners and clear the activity's fields; unbind may run only once.
 */
package com.evvobex.driversleague.home.map;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

public class DriverMapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private DriverMapActivity target;

  /**
   * These six references exist only so unbind can remove the click listeners from the same views.
   */
  private View tvRightView;
  private View tvTitleView;
  private View backView;
  private View targetLocationImageViewView;
  private View imageAddView;
  private View imageDelView;

  public DriverMapActivity_ViewBinding(DriverMapActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must exist
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public DriverMapActivity_ViewBinding(final DriverMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", DTextView.class);
    tvRightView = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // dispatched; onViewClicked receives the clicked view and must tell the six sources apart by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    // This view and the next four are bound for clicks only and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.targetLocationImageView, "method 'onViewClicked'");
    targetLocationImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageAdd, "method 'onViewClicked'");
    imageAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageDel, "method 'onViewClicked'");
    imageDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriverMapActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.mapView = null;
    target.content = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    backView.setOnClickListener(null);
    backView = null;
    targetLocationImageViewView.setOnClickListener(null);
    targetLocationImageViewView = null;
    imageAddView.setOnClickListener(null);
    imageAddView = null;
    imageDelView.setOnClickListener(null);
    imageDelView = null;
  }
}
