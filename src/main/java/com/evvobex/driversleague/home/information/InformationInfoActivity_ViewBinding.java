/*
 * Assigns InformationInfoActivity's view fields from views found by id under a source view, and
 * sends taps on the four clickable views (tv_right, tv_right_two, tvUserPhone, endOfRelease) to
 * onViewClicked through DebouncingOnClickListener. The one-argument constructor uses the activity
 * window's decor view as that source. The clickable views are kept in fields so unbind can remove
 * their listeners after it nulls the activity's fields; a second unbind throws.
 */
package com.evvobex.driversleague.home.information;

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

public class InformationInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already released.
   */
  private InformationInfoActivity target;

  /**
   * Each of these four fields keeps one click-bound view so unbind can detach its listener.
   */
  private View view7f0a0424;

  private View view7f0a0426;

  private View view7f0a03e4;

  private View view7f0a0138;

  public InformationInfoActivity_ViewBinding(InformationInfoActivity target) {
    // Binding against the decor view requires the activity's content to be set first, or the
    // lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public InformationInfoActivity_ViewBinding(final InformationInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing; castView then checks
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f0a0424 = view;
    // DebouncingOnClickListener ignores a click that arrives before it resets on the next frame,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tv_right_two' and method 'onViewClicked'");
    target.tv_right_two = Utils.castView(view, R.id.tv_right_two, "field 'tv_right_two'", TextView.class);
    view7f0a0426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are found and cast in one call and are not kept for unbind.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.myPhoto = Utils.findRequiredViewAsType(source, R.id.myPhoto, "field 'myPhoto'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUserPhone, "field 'tvUserPhone' and method 'onViewClicked'");
    target.tvUserPhone = Utils.castView(view, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    view7f0a03e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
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
    view7f0a0138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InformationInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views.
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

    // Removing each listener drops its reference to the activity through the listener object.
    view7f0a0424.setOnClickListener(null);
    view7f0a0424 = null;
    view7f0a0426.setOnClickListener(null);
    view7f0a0426 = null;
    view7f0a03e4.setOnClickListener(null);
    view7f0a03e4 = null;
    view7f0a0138.setOnClickListener(null);
    view7f0a0138 = null;
  }
}
