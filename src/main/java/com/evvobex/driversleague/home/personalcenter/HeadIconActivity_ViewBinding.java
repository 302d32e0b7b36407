/*
 * Binds HeadIconActivity's three views by id and routes clicks on tv_right to onViewClicked
 * through ButterKnife's DebouncingOnClickListener, which drops rapid repeat taps before they reach
 * the activity. unbind nulls the fields and removes that listener, and it can run only once.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class HeadIconActivity_ViewBinding implements Unbinder {
  private HeadIconActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View tvRightView;

  public HeadIconActivity_ViewBinding(HeadIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeadIconActivity_ViewBinding(final HeadIconActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, so one instance is both cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.headIconImageView = Utils.findRequiredViewAsType(source, R.id.headIconImageView, "field 'headIconImageView'", ImageView.class);
    target.headIconRelativeLayout = Utils.findRequiredViewAsType(source, R.id.headIconRelativeLayout, "field 'headIconRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HeadIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.headIconImageView = null;
    target.headIconRelativeLayout = null;

    // Clearing the listener removes the view's reference to target, which was held through the
    // anonymous class.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
