/*
 * Binds HomePCFragment to its layout. Three display views are stored into the fragment's fields.
 * Seven clickable views each get a debouncing listener that forwards to the fragment's single
 * onClick, which tells them apart by id. Each clickable view is kept in its own field so unbind
 * can later detach its listener.
 */
package com.evvobex.driversleague.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.CircleImageView;
import com.evvobex.driversleague.R;

public class HomePCFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; null afterwards marks the binding as
   * cleared.
   */
  private HomePCFragment target;

  private View tvRightView;

  private View mineInfoView;

  private View reduceListView;

  private View repayPromiseListView;

  private View htPromiseListView;

  private View updateView;

  private View orderListView;

  public HomePCFragment_ViewBinding(final HomePCFragment target, View source) {
    this.target = target;

    // Reused for each lookup in turn. Each found view is copied into its own field before this
    // variable is overwritten by the next lookup.
    View view;
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_bardian_name = Utils.findRequiredViewAsType(source, R.id.tv_bardian_name, "field 'tv_bardian_name'", TextView.class);
    target.my_photo = Utils.findRequiredViewAsType(source, R.id.my_photo, "field 'my_photo'", CircleImageView.class);
    // The fragment has no field for tv_right, so only its listener is attached here.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    // The debouncing listener drops a tap that arrives while the previous one is still pending.
    // This adds to the fragment's own checkClick guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_mine_info, "method 'onClick'");
    mineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reduce_list, "method 'onClick'");
    reduceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_repay_promise_list, "method 'onClick'");
    repayPromiseListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ht_promise_list, "method 'onClick'");
    htPromiseListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "method 'onClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_list, "method 'onClick'");
    orderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePCFragment target = this.target;
    // Calling unbind twice throws IllegalStateException instead of detaching the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_name = null;
    target.tv_bardian_name = null;
    target.my_photo = null;

    // Listeners are removed before the references are dropped. After this, the views no longer
    // hold the anonymous listeners, which capture the fragment.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    mineInfoView.setOnClickListener(null);
    mineInfoView = null;
    reduceListView.setOnClickListener(null);
    reduceListView = null;
    repayPromiseListView.setOnClickListener(null);
    repayPromiseListView = null;
    htPromiseListView.setOnClickListener(null);
    htPromiseListView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    orderListView.setOnClickListener(null);
    orderListView = null;
  }
}
