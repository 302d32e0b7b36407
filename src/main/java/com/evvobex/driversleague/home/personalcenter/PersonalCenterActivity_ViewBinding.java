/*
 * Finds PersonalCenterActivity's three header views and attaches a click listener to each of the
 * seven tappable views. Every listener forwards to onClick, which switches on the view id. Views
 * are looked up under the root given to the two-argument constructor, or under the window's decor
 * view in the one-argument form. A missing id or a wrong type fails at construction with the
 * quoted name. The tappable views are not fields on the activity, so they are held here only so
 * unbind can remove their listeners.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.CircleImageView;
import com.evvobex.driversleague.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  /**
   * Held only for unbind, which clears each listener and then the reference.
   */
  private View tvRightView;
  private View lrMineInfoView;
  private View rlReduceListView;
  private View rlRepayPromiseListView;
  private View rlHtPromiseListView;
  private View llUpdateView;
  private View rlOrderListView;

  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_bardian_name = Utils.findRequiredViewAsType(source, R.id.tv_bardian_name, "field 'tv_bardian_name'", TextView.class);
    target.my_photo = Utils.findRequiredViewAsType(source, R.id.my_photo, "field 'my_photo'", CircleImageView.class);
    // The text "method 'onClick'" names the binding that needs this view and appears in the error
    // when the id is absent.
    View view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    // Every listener has the same forwarding body; the id of p0 alone picks the destination in
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_mine_info, "method 'onClick'");
    lrMineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reduce_list, "method 'onClick'");
    rlReduceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_repay_promise_list, "method 'onClick'");
    rlRepayPromiseListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ht_promise_list, "method 'onClick'");
    rlHtPromiseListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "method 'onClick'");
    llUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_list, "method 'onClick'");
    rlOrderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target and then nulls it, so a second unbind throws instead of clearing the views
    // twice.
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the header fields so the activity no longer points at views from the unbound layout.
    target.tv_user_name = null;
    target.tv_bardian_name = null;
    target.my_photo = null;

    // Removing the listeners stops later taps from reaching onClick on an activity whose fields
    // are now null.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    lrMineInfoView.setOnClickListener(null);
    lrMineInfoView = null;
    rlReduceListView.setOnClickListener(null);
    rlReduceListView = null;
    rlRepayPromiseListView.setOnClickListener(null);
    rlRepayPromiseListView = null;
    rlHtPromiseListView.setOnClickListener(null);
    rlHtPromiseListView = null;
    llUpdateView.setOnClickListener(null);
    llUpdateView = null;
    rlOrderListView.setOnClickListener(null);
    rlOrderListView = null;
  }
}
