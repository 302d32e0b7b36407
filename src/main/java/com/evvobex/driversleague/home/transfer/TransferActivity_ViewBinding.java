/*
 * Connects TransferActivity's annotated fields to views in its layout and sends clicks on the
 * three header TextViews to onViewClicked. The constructor looks up each required view and casts
 * it to the field's type. It keeps the clickable views so that unbind can detach their listeners
 * and null every field, and unbind may run only once per binding.
 */
package com.evvobex.driversleague.home.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class TransferActivity_ViewBinding implements Unbinder {
  private TransferActivity target;

  private View tvRightView;
  private View tvRightTwoView;
  private View tvRightThreeView;

  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target) {
    // Uses the activity window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the layout has no view with
    // that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Kept only so that unbind can remove this listener later.
    tvRightView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, and then
    // delegates to the activity's shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tvRightTwo' and method 'onViewClicked'");
    target.tvRightTwo = Utils.castView(view, R.id.tv_right_two, "field 'tvRightTwo'", TextView.class);
    tvRightTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_three, "field 'tvRightThree' and method 'onViewClicked'");
    target.tvRightThree = Utils.castView(view, R.id.tv_right_three, "field 'tvRightThree'", TextView.class);
    tvRightThreeView = view;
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
    TransferActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;
    target.tvRight = null;
    target.tvRightTwo = null;
    target.tvRightThree = null;

    // Removing the listeners stops the views from holding on to the unbound activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvRightTwoView.setOnClickListener(null);
    tvRightTwoView = null;
    tvRightThreeView.setOnClickListener(null);
    tvRightThreeView = null;
  }
}
