/*
 * Binds OrderDriverMapActivity's map screen. Six fields are filled from the root view, and ten
 * views, two of which are also fields, send clicks to onViewClicked through debouncing listeners.
 * Each lookup throws through Utils if its id is missing or, for typed lookups, has the wrong type.
 * unbind clears the fields, detaches every listener and may run only once.
 */
package com.evvobex.driversleague.home.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

/**
 * Finds the map screen views of an OrderDriverMapActivity and routes their clicks to
 * onViewClicked. unbind undoes this.
 */
public class OrderDriverMapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private OrderDriverMapActivity target;

  /**
   * Each of these click views is kept only so that unbind can detach its listener.
   */
  private View tvRightView;

  private View workOrderAdressTextViewView;

  private View backView;

  private View imageAddView;

  private View imageDelView;

  private View rescueCallTextViewView;

  private View targetLocationImageViewView;

  private View tvTitleView;

  private View workOrderInfoTextViewView;

  private View workOrderViewView;

  public OrderDriverMapActivity_ViewBinding(OrderDriverMapActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDriverMapActivity_ViewBinding(final OrderDriverMapActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and the method for the error thrown if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", DTextView.class);
    tvRightView = view;
    // All ten listeners call the same onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The map view is bound as a field only; it gets no click listener here.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    // The address text view is both a field and a click target, like tv_right.
    view = Utils.findRequiredView(source, R.id.workOrderAdressTextView, "field 'adressTextView' and method 'onViewClicked'");
    target.adressTextView = Utils.castView(view, R.id.workOrderAdressTextView, "field 'adressTextView'", TextView.class);
    workOrderAdressTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two layouts and the content frame are fields only.
    target.homeMapTopLinearLayout = Utils.findRequiredViewAsType(source, R.id.homeMapTopLinearLayout, "field 'homeMapTopLinearLayout'", LinearLayout.class);
    target.homeMapBottomLinearLayout = Utils.findRequiredViewAsType(source, R.id.homeMapBottomLinearLayout, "field 'homeMapBottomLinearLayout'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    // Back, add, delete, rescue call, target location, title, order info and order view are bound
    // for clicks only, with no field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    // rescueCallTextView is bound by id only; what a click does is decided in onViewClicked.
    view = Utils.findRequiredView(source, R.id.rescueCallTextView, "method 'onViewClicked'");
    rescueCallTextViewView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workOrderInfoTextView, "method 'onViewClicked'");
    workOrderInfoTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // workOrderView is the last of the ten click views; unbind detaches them in this same order.
    view = Utils.findRequiredView(source, R.id.workOrderView, "method 'onViewClicked'");
    workOrderViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDriverMapActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, so the activity no longer holds the views.
    target.tvRight = null;
    target.mapView = null;
    target.adressTextView = null;
    target.homeMapTopLinearLayout = null;
    target.homeMapBottomLinearLayout = null;
    target.content = null;

    // Removing each listener drops its reference to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    workOrderAdressTextViewView.setOnClickListener(null);
    workOrderAdressTextViewView = null;
    backView.setOnClickListener(null);
    backView = null;
    imageAddView.setOnClickListener(null);
    imageAddView = null;
    imageDelView.setOnClickListener(null);
    imageDelView = null;
    rescueCallTextViewView.setOnClickListener(null);
    rescueCallTextViewView = null;
    targetLocationImageViewView.setOnClickListener(null);
    targetLocationImageViewView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    workOrderInfoTextViewView.setOnClickListener(null);
    workOrderInfoTextViewView = null;
    workOrderViewView.setOnClickListener(null);
    workOrderViewView = null;
  }
}
