/*
 * Looks up views in the given root and hands seven of them to the fragment's fields. Click targets
 * are wired in the constructor and undone in unbind, which may run once; a second call throws. The
 * View fields here exist so that unbind can detach each listener.
 */
package com.evvobex.driversleague.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.dm.library.widgets.MarqueeTextView;
import com.evvobex.driversleague.R;

/**
 * Binds the views of HomeFragment and routes its sixteen tile clicks to onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private HomeFragment target;
  /**
   * One field per click target. headIcon and tv_right are also fragment fields, while the other
   * views are reachable only here.
   */
  private View urgentHelpLayoutView;
  private View easilyOrderReceivingView;
  private View headIconView;
  private View tvRightView;
  private View accessoriesStoreLayoutView;
  private View nearbyQuipmentLayoutView;
  private View informationExpressLayoutView;
  private View lifeCircleLayoutView;
  private View mySettingsLayoutView;
  private View orderReceivingView;
  private View createWorkOrderLayoutView;
  private View equipmentTransferLayoutView;
  private View excavatorRentalLayoutView;
  private View rentForExcavatorLayoutView;
  private View trailerLayoutView;
  private View customerServiceLayoutView;

  /**
   * source is the root searched for every id; a missing required id throws before the later
   * bindings run, and earlier listeners stay attached.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each click target in turn, and stored in the matching field before the next
    // lookup.
    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // class; the string names the field in that error.
    target.homeSliderLayout = Utils.findRequiredViewAsType(source, R.id.homeSliderLayout, "field 'homeSliderLayout'", SliderLayout.class);
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", MarqueeTextView.class);
    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.homeRecyclerView, "field 'homeRecyclerView'", RecyclerView.class);
    target.switchLinearLayout = Utils.findRequiredViewAsType(source, R.id.switchLinearLayout, "field 'switchLinearLayout'", LinearLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", Switch.class);
    // Click-only binding: the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.urgentHelpLayout, "method 'onViewClicked'");
    urgentHelpLayoutView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until its posted re-enable runs, and
    // that flag is shared by all instances, so a quick second tap on any of these views is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked has to tell the sixteen targets apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.easilyOrderReceiving, "method 'onViewClicked'");
    easilyOrderReceivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Needed both as a field and as a click target, so the view is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.headIcon, "field 'headIcon' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView.
    target.headIcon = Utils.castView(view, R.id.headIcon, "field 'headIcon'", ImageView.class);
    headIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The resource id differs from the field name; the description string gives the field name for
    // errors.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accessoriesStoreLayout, "method 'onViewClicked'");
    accessoriesStoreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nearbyQuipmentLayout, "method 'onViewClicked'");
    nearbyQuipmentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.informationExpressLayout, "method 'onViewClicked'");
    informationExpressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lifeCircleLayout, "method 'onViewClicked'");
    lifeCircleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mySettingsLayout, "method 'onViewClicked'");
    mySettingsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A separate view and id from easilyOrderReceiving, though both call the same method.
    view = Utils.findRequiredView(source, R.id.orderReceiving, "method 'onViewClicked'");
    orderReceivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createWorkOrderLayout, "method 'onViewClicked'");
    createWorkOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.equipmentTransferLayout, "method 'onViewClicked'");
    equipmentTransferLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.excavatorRentalLayout, "method 'onViewClicked'");
    excavatorRentalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rentForExcavatorLayout, "method 'onViewClicked'");
    rentForExcavatorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trailerLayout, "method 'onViewClicked'");
    trailerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click target; unbind clears the targets in this same order.
    view = Utils.findRequiredView(source, R.id.customerServiceLayout, "method 'onViewClicked'");
    customerServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment's fields can still be reset
    // below.
    HomeFragment target = this.target;
    // A second call throws here, before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to all seven bound views, including headIcon and tvRight,
    // which were also click targets.
    target.homeSliderLayout = null;
    target.notificationTextView = null;
    target.tvRight = null;
    target.homeRecyclerView = null;
    target.switchLinearLayout = null;
    target.switchButton = null;
    target.headIcon = null;

    // Each listener captured the fragment, so it is removed before the view field is cleared.
    urgentHelpLayoutView.setOnClickListener(null);
    urgentHelpLayoutView = null;
    easilyOrderReceivingView.setOnClickListener(null);
    easilyOrderReceivingView = null;
    headIconView.setOnClickListener(null);
    headIconView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    accessoriesStoreLayoutView.setOnClickListener(null);
    accessoriesStoreLayoutView = null;
    nearbyQuipmentLayoutView.setOnClickListener(null);
    nearbyQuipmentLayoutView = null;
    informationExpressLayoutView.setOnClickListener(null);
    informationExpressLayoutView = null;
    lifeCircleLayoutView.setOnClickListener(null);
    lifeCircleLayoutView = null;
    mySettingsLayoutView.setOnClickListener(null);
    mySettingsLayoutView = null;
    orderReceivingView.setOnClickListener(null);
    orderReceivingView = null;
    createWorkOrderLayoutView.setOnClickListener(null);
    createWorkOrderLayoutView = null;
    equipmentTransferLayoutView.setOnClickListener(null);
    equipmentTransferLayoutView = null;
    excavatorRentalLayoutView.setOnClickListener(null);
    excavatorRentalLayoutView = null;
    rentForExcavatorLayoutView.setOnClickListener(null);
    rentForExcavatorLayoutView = null;
    trailerLayoutView.setOnClickListener(null);
    trailerLayoutView = null;
    customerServiceLayoutView.setOnClickListener(null);
    customerServiceLayoutView = null;
  }
}
