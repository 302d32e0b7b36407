/*
 * Connects TransferInfoActivity to its layout. Each bound field is looked up by id in the source
 * view and cast to its type. The four clickable views (tv_right, tv_right_two, tvUserPhone and
 * endOfRelease) all forward clicks to target.onViewClicked, which tells them apart by view id.
 * References to those four are kept so unbind can detach their listeners, and unbind clears the
 * activity's fields and may be called only once.
 */
package com.evvobex.driversleague.home.transfer;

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

public class TransferInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks this binding as cleared.
   */
  private TransferInfoActivity target;

  /**
   * These four are kept only so unbind can remove each view's click listener.
   */
  private View tvRightView;
  private View tvRightTwoView;
  private View tvUserPhoneView;
  private View endOfReleaseView;

  public TransferInfoActivity_ViewBinding(TransferInfoActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public TransferInfoActivity_ViewBinding(final TransferInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method in the error raised when the id is absent from
    // the layout, so a missing view fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops clicks that arrive before it re-enables after a previous one,
    // then calls onViewClicked with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tv_right_two' and method 'onViewClicked'");
    target.tv_right_two = Utils.castView(view, R.id.tv_right_two, "field 'tv_right_two'", TextView.class);
    tvRightTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step, and no reference to them is
    // kept here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.myPhoto = Utils.findRequiredViewAsType(source, R.id.myPhoto, "field 'myPhoto'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUserPhone, "field 'tvUserPhone' and method 'onViewClicked'");
    target.tvUserPhone = Utils.castView(view, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    tvUserPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.startTimeTextView, "field 'startTimeTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", TextView.class);
    // MapView is looked up like any other view; its lifecycle calls come from the activity.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.msgTextView = Utils.findRequiredViewAsType(source, R.id.msgTextView, "field 'msgTextView'", TextView.class);
    target.endLinearLayout = Utils.findRequiredViewAsType(source, R.id.endLinearLayout, "field 'endLinearLayout'", LinearLayout.class);
    target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.endTimeTextView, "field 'endTimeTextView'", TextView.class);
    target.endMsgTextView = Utils.findRequiredViewAsType(source, R.id.endMsgTextView, "field 'endMsgTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endOfRelease, "field 'endOfRelease' and method 'onViewClicked'");
    target.endOfRelease = Utils.castView(view, R.id.endOfRelease, "field 'endOfRelease'", TextView.class);
    endOfReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TransferInfoActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed while the activity object itself lives on.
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

    // Each listener holds the activity, so it is removed from its view before the saved view
    // reference is dropped.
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
