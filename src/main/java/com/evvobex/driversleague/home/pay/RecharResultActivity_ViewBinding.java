/*
 * Connects RecharResultActivity's annotated fields and click handler to the views under a given
 * root, and undoes that connection on unbind. The constructor looks up each view by id, casts it
 * to the field's type and stores it in the activity. It also gives both buttons a debounced
 * listener that forwards to onViewClicked. unbind clears those fields and listeners and can
 * succeed only once.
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

public class RecharResultActivity_ViewBinding implements Unbinder {
  private RecharResultActivity target;

  /**
   * Kept so that unbind can remove the listener set on bt_true_id; view7f0a00a8 does the same for
   * bt_fail_id.
   */
  private View view7f0a00a9;

  private View view7f0a00a8;

  public RecharResultActivity_ViewBinding(RecharResultActivity target) {
    // Using the window's decor view as the root lets the lookups reach every view in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public RecharResultActivity_ViewBinding(final RecharResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is not in the layout,
    // so a layout lacking any of these views stops binding here.
    target.rl_sucs_id = Utils.findRequiredViewAsType(source, R.id.rl_sucs_id, "field 'rl_sucs_id'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_true_id, "field 'bt_true_id' and method 'onViewClicked'");
    target.bt_true_id = Utils.castView(view, R.id.bt_true_id, "field 'bt_true_id'", Button.class);
    view7f0a00a9 = view;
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
    RecharResultActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of failing on the
    // already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_sucs_id = null;
    target.bt_true_id = null;
    target.rl_fail_id = null;
    target.bt_fail_id = null;
    target.true_money = null;
    target.faile_money = null;

    view7f0a00a9.setOnClickListener(null);
    view7f0a00a9 = null;
    view7f0a00a8.setOnClickListener(null);
    view7f0a00a8 = null;
  }
}
