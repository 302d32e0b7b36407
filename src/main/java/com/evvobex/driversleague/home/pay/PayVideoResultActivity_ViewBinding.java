/*
 * Connects PayVideoResultActivity's annotated fields to its layout and routes both result buttons
 * to onViewClicked; unbind clears the fields and removes the button listeners.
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

public class PayVideoResultActivity_ViewBinding implements Unbinder {
  private PayVideoResultActivity target;

  private View view7f0a00a9;

  private View view7f0a00a8;

  public PayVideoResultActivity_ViewBinding(PayVideoResultActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PayVideoResultActivity_ViewBinding(final PayVideoResultActivity target, View source) {
    this.target = target;

    View view;
    target.rl_sucs_id = Utils.findRequiredViewAsType(source, R.id.rl_sucs_id, "field 'rl_sucs_id'", RelativeLayout.class);
    // A missing id or a wrong view type makes the required lookups throw, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.bt_true_id, "field 'bt_true_id' and method 'onViewClicked'");
    target.bt_true_id = Utils.castView(view, R.id.bt_true_id, "field 'bt_true_id'", Button.class);
    view7f0a00a9 = view;
    // Debouncing drops a tap that arrives while an earlier one is still being handled, so one
    // quick double tap cannot trigger navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_fail_id = Utils.findRequiredViewAsType(source, R.id.rl_fail_id, "field 'rl_fail_id'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_fail_id, "field 'bt_fail_id' and method 'onViewClicked'");
    target.bt_fail_id = Utils.castView(view, R.id.bt_fail_id, "field 'bt_fail_id'", Button.class);
    view7f0a00a8 = view;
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
    PayVideoResultActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_sucs_id = null;
    target.bt_true_id = null;
    target.rl_fail_id = null;
    target.bt_fail_id = null;
    target.true_money = null;
    target.faile_money = null;

    // The two button views are held separately so their listeners can still be removed after the
    // activity's fields are nulled.
    view7f0a00a9.setOnClickListener(null);
    view7f0a00a9 = null;
    view7f0a00a8.setOnClickListener(null);
    view7f0a00a8 = null;
  }
}
