/*
 * Wires PayResultActivity's annotated fields and its two button clicks to views in a given root,
 * and undoes that in unbind. Both buttons get debouncing listeners that forward to onViewClicked,
 * and their views are kept so unbind can remove those listeners after clearing the activity's
 * fields.
 */
package com.evvobex.driversleague.home.pay;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View btTrueIdView;
  private View btFailIdView;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Binds against the window's decor view, so the activity's content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.rl_sucs_id = Utils.findRequiredViewAsType(source, R.id.rl_sucs_id, "field 'rl_sucs_id'", RelativeLayout.class);
    // Each button is both a field and a click target; a missing id makes the required lookup fail.
    view = Utils.findRequiredView(source, R.id.bt_true_id, "field 'bt_true_id' and method 'onViewClicked'");
    target.bt_true_id = Utils.castView(view, R.id.bt_true_id, "field 'bt_true_id'", Button.class);
    btTrueIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_fail_id = Utils.findRequiredViewAsType(source, R.id.rl_fail_id, "field 'rl_fail_id'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_fail_id, "field 'bt_fail_id' and method 'onViewClicked'");
    target.bt_fail_id = Utils.castView(view, R.id.bt_fail_id, "field 'bt_fail_id'", Button.class);
    btFailIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.true_money = Utils.findRequiredViewAsType(source, R.id.true_money, "field 'true_money'", TextView.class);
    target.faile_money = Utils.findRequiredViewAsType(source, R.id.faile_money, "field 'faile_money'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // Calling unbind again throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_sucs_id = null;
    target.bt_true_id = null;
    target.rl_fail_id = null;
    target.bt_fail_id = null;
    target.true_money = null;
    target.faile_money = null;

    // Removes the forwarding listeners so clicks no longer reach the released activity.
    btTrueIdView.setOnClickListener(null);
    btTrueIdView = null;
    btFailIdView.setOnClickListener(null);
    btFailIdView = null;
  }
}
