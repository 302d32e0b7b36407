/*
 * Binds RentalActivity's list, title and three right-hand text views from a root view and routes
 * clicks on the three text views to the activity's onViewClicked. The constructor fills the
 * activity's fields and keeps each clickable view so that unbind can later clear both the fields
 * and the listeners.
 */
package com.evvobex.driversleague.home.excavator;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class RentalActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks this binding as cleared.
   */
  private RentalActivity target;

  /**
   * The tv_right view, kept so unbind can remove the listener set on it.
   */
  private View view7f0a0424;

  /**
   * The tv_right_two view, kept for the same reason.
   */
  private View view7f0a0426;

  /**
   * The tv_right_three view, kept for the same reason.
   */
  private View view7f0a0425;

  /**
   * Uses the window's decor view as the root, so every id below must be in the activity's own
   * window.
   */
  public RentalActivity_ViewBinding(RentalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong type fails here.
   */
  public RentalActivity_ViewBinding(final RentalActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // One looked-up view serves both as the typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f0a0424 = view;
    // All three views call the same onViewClicked(View), so the activity must tell them apart by
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tvRightTwo' and method 'onViewClicked'");
    target.tvRightTwo = Utils.castView(view, R.id.tv_right_two, "field 'tvRightTwo'", TextView.class);
    view7f0a0426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_three, "field 'tvRightThree' and method 'onViewClicked'");
    target.tvRightThree = Utils.castView(view, R.id.tv_right_three, "field 'tvRightThree'", TextView.class);
    view7f0a0425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May be called only once; it nulls the target's fields and detaches every click listener.
   */
  @Override
  public void unbind() {
    RentalActivity target = this.target;
    // A second call finds target null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;
    target.tvRight = null;
    target.tvRightTwo = null;
    target.tvRightThree = null;

    // The kept view references are needed here because the target's own fields have already been
    // nulled above.
    view7f0a0424.setOnClickListener(null);
    view7f0a0424 = null;
    view7f0a0426.setOnClickListener(null);
    view7f0a0426 = null;
    view7f0a0425.setOnClickListener(null);
    view7f0a0425 = null;
  }
}
