/*
 * Connects RentalInfoActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the matching field of the activity, and gives four of those views a
 * click handler that forwards to the activity's onViewClicked. unbind reverses this: it clears the
 * activity's fields and removes the four click handlers. Construction must come before unbind, and
 * unbind may run only once, because a second call throws. The bound* fields keep their own
 * references to the clickable views, so the handlers can still be removed after the activity's
 * fields have been nulled.
 */
package com.evvobex.driversleague.home.excavator;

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

public class RentalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private RentalInfoActivity target;

  /**
   * There is one of these per view that got a click listener, and each is non-null from
   * construction until unbind.
   */
  private View boundTvRight;
  private View boundTvRightTwo;
  private View boundTvUserPhone;
  private View boundEndOfRelease;

  public RentalInfoActivity_ViewBinding(RentalInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public RentalInfoActivity_ViewBinding(final RentalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing from the source tree, and
    // the description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    boundTvRight = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run the
    // re-enable step posted by the previous click, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this target method; it receives the clicked view and can
        // tell the views apart by their ids.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tv_right_two' and method 'onViewClicked'");
    target.tv_right_two = Utils.castView(view, R.id.tv_right_two, "field 'tv_right_two'", TextView.class);
    boundTvRightTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener use findRequiredViewAsType, which does the lookup and the
    // cast in one call.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.myPhoto = Utils.findRequiredViewAsType(source, R.id.myPhoto, "field 'myPhoto'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUserPhone, "field 'tvUserPhone' and method 'onViewClicked'");
    target.tvUserPhone = Utils.castView(view, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    boundTvUserPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.startTimeTextView, "field 'startTimeTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.msgTextView = Utils.findRequiredViewAsType(source, R.id.msgTextView, "field 'msgTextView'", TextView.class);
    target.endLinearLayout = Utils.findRequiredViewAsType(source, R.id.endLinearLayout, "field 'endLinearLayout'", LinearLayout.class);
    target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.endTimeTextView, "field 'endTimeTextView'", TextView.class);
    target.endMsgTextView = Utils.findRequiredViewAsType(source, R.id.endMsgTextView, "field 'endMsgTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endOfRelease, "field 'endOfRelease' and method 'onViewClicked'");
    target.endOfRelease = Utils.castView(view, R.id.endOfRelease, "field 'endOfRelease'", TextView.class);
    boundEndOfRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RentalInfoActivity target = this.target;
    // Checking and clearing target first makes a second unbind fail fast instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity's fields no longer hold on to the view tree
    // after unbinding.
    target.tv_right = null;
    target.tv_right_two = null;
    target.tv_title = null;
    target.myPhoto = null;
    target.tvUserName = null;
    target.tvStartTime = null;
    target.tvUserPhone = null;
    target.tvCount = null;
    target.titleTextView = null;
    target.startTimeTextView = null;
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

    // Detaching the listeners removes the anonymous handlers that capture the target, so the views
    // no longer point back at the activity.
    boundTvRight.setOnClickListener(null);
    boundTvRight = null;
    boundTvRightTwo.setOnClickListener(null);
    boundTvRightTwo = null;
    boundTvUserPhone.setOnClickListener(null);
    boundTvUserPhone = null;
    boundEndOfRelease.setOnClickListener(null);
    boundEndOfRelease = null;
  }
}
