/*
 * Binds the views of the order-detail map screen into fields of OrderDetailMapActivity and routes
 * clicks on eight of them to its single onViewClicked(View) method, which must tell them apart by
 * view id. The constructor looks up every view through Utils with a "required" lookup, so a layout
 * missing one of these ids, or holding one of the wrong type, fails right there instead of leaving
 * a null field. Each clickable view is also kept in a private field so that unbind() can detach
 * its listener later. unbind() is meant to be called once, after the constructor: it clears the
 * activity's fields, removes the listeners and forgets the views, and a second call throws.
 */
package com.evvobex.driversleague.home.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dm.library.widgets.CircleImageView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.widgets.ExpandableLayout;

/**
 * Holds the activity between binding and unbinding; target being null is the marker that unbind()
 * has already run.
 */
public class OrderDetailMapActivity_ViewBinding implements Unbinder {
  private OrderDetailMapActivity target;

  /**
   * These eight fields exist only so that unbind() can reach the clicked views again, including
   * the five that have no matching field in the activity.
   */
  private View imgCallView;
  private View btnOrderOkView;
  private View mapDetailMoreView;
  private View mapMavigationView;
  private View mapCallView;
  private View initiateMapCallView;
  private View imageAddView;
  private View imageDelView;

  @UiThread
  public OrderDetailMapActivity_ViewBinding(OrderDetailMapActivity target) {
    // The window's decor view is the root of the whole view tree, so every id in the activity's
    // content layout can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailMapActivity_ViewBinding(final OrderDetailMapActivity target, View source) {
    this.target = target;

    View view;
    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MapView.class);
    // The view is first looked up as a plain View because it serves two roles: it is cast into the
    // img_call field and it also gets the click listener. The description string names both roles
    // so that an error message can say what was missing.
    view = Utils.findRequiredView(source, R.id.img_call, "field 'img_call' and method 'onViewClicked'");
    target.img_call = Utils.castView(view, R.id.img_call, "field 'img_call'", ImageView.class);
    imgCallView = view;
    // DebouncingOnClickListener from ButterKnife drops a click that arrives before the previous
    // one has been handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.acceptanceLayout = Utils.findRequiredViewAsType(source, R.id.acceptanceLinearLayout, "field 'acceptanceLayout'", LinearLayout.class);
    target.mapPoiName = Utils.findRequiredViewAsType(source, R.id.mapPoiName, "field 'mapPoiName'", TextView.class);
    target.mapPoiAddress = Utils.findRequiredViewAsType(source, R.id.mapPoiAddress, "field 'mapPoiAddress'", TextView.class);
    target.initiateLayout = Utils.findRequiredViewAsType(source, R.id.initiateLinearLayout, "field 'initiateLayout'", LinearLayout.class);
    target.initiateMapImHend = Utils.findRequiredViewAsType(source, R.id.initiateMapImHend, "field 'initiateMapImHend'", CircleImageView.class);
    target.initiateUserName = Utils.findRequiredViewAsType(source, R.id.initiateUserName, "field 'initiateUserName'", TextView.class);
    target.tvUOrderNum = Utils.findRequiredViewAsType(source, R.id.tvUOrderNum, "field 'tvUOrderNum'", TextView.class);
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tvEvaluateNum, "field 'tvEvaluateNum'", TextView.class);
    target.map_time = Utils.findRequiredViewAsType(source, R.id.map_time, "field 'map_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_ok, "field 'btn_order_ok' and method 'onViewClicked'");
    target.btn_order_ok = Utils.castView(view, R.id.btn_order_ok, "field 'btn_order_ok'", AppCompatButton.class);
    btnOrderOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mapDetailMore, "field 'mapDetailMore' and method 'onViewClicked'");
    target.mapDetailMore = Utils.castView(view, R.id.mapDetailMore, "field 'mapDetailMore'", TextView.class);
    mapDetailMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderMapInfo = Utils.findRequiredViewAsType(source, R.id.orderMapInfo, "field 'orderMapInfo'", LinearLayout.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.orderMapExpandableLayout, "field 'expandableLayout'", ExpandableLayout.class);
    // map_mavigation, map_call, initiateMapCall, imageAdd and imageDel are only looked up to get
    // listeners; the activity has no field for them, so the description mentions the method alone.
    view = Utils.findRequiredView(source, R.id.map_mavigation, "method 'onViewClicked'");
    mapMavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_call, "method 'onViewClicked'");
    mapCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.initiateMapCall, "method 'onViewClicked'");
    initiateMapCallView = view;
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
  @CallSuper
  public void unbind() {
    OrderDetailMapActivity target = this.target;
    // The target is read into a local and the field is nulled before anything else, so a repeated
    // call fails fast at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.map_view = null;
    target.img_call = null;
    target.acceptanceLayout = null;
    target.mapPoiName = null;
    target.mapPoiAddress = null;
    target.initiateLayout = null;
    target.initiateMapImHend = null;
    target.initiateUserName = null;
    target.tvUOrderNum = null;
    target.tvEvaluateNum = null;
    target.map_time = null;
    target.btn_order_ok = null;
    target.mapDetailMore = null;
    target.orderMapInfo = null;
    target.expandableLayout = null;

    // Each listener is an anonymous class that captures the activity, so removing it breaks the
    // link from the view back to the activity.
    imgCallView.setOnClickListener(null);
    imgCallView = null;
    btnOrderOkView.setOnClickListener(null);
    btnOrderOkView = null;
    mapDetailMoreView.setOnClickListener(null);
    mapDetailMoreView = null;
    mapMavigationView.setOnClickListener(null);
    mapMavigationView = null;
    mapCallView.setOnClickListener(null);
    mapCallView = null;
    initiateMapCallView.setOnClickListener(null);
    initiateMapCallView = null;
    imageAddView.setOnClickListener(null);
    imageAddView = null;
    imageDelView.setOnClickListener(null);
    imageDelView = null;
  }
}
