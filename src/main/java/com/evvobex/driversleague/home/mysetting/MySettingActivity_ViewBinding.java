/*
 * Binds the views of MySettingActivity. The constructor looks up five TextViews and stores them in
 * the activity's fields. It then finds nine clickable views, keeps each one in its own field, and
 * sends every click through a DebouncingOnClickListener to the one method
 * target.onViewClicked(View), which has to tell the views apart by their ids. unbind() undoes all
 * of this: it clears target, nulls the text fields, removes each listener and drops each view
 * reference. Create the binding after the layout is set, and call unbind once; a second call
 * throws.
 */
package com.evvobex.driversleague.home.mysetting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class MySettingActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which treats null as the sign that the bindings
   * are already cleared.
   */
  private MySettingActivity target;

  /**
   * Holds the view found under R.id.tv_loginout so that unbind can remove its listener later; each
   * of the view fields below does the same for its own id.
   */
  private View view7f0a040c;

  private View view7f0a030c;

  private View view7f0a0228;

  private View view7f0a030d;

  private View view7f0a030f;

  private View view7f0a022f;

  private View view7f0a0227;

  private View view7f0a0226;

  private View view7f0a0231;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // text names the field in that error message.
    target.tvHand = Utils.findRequiredViewAsType(source, R.id.tv_hand, "field 'tvHand'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAli = Utils.findRequiredViewAsType(source, R.id.tv_ali, "field 'tvAli'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    // Only the view is needed here, not its type, because the code only attaches a listener to it;
    // a missing id still throws, and the quoted method name goes into the error.
    view7f0a040c = Utils.findRequiredView(source, R.id.tv_loginout, "method 'onViewClicked'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so
    // onViewClicked is not run twice for one fast double tap.
    view7f0a040c.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view7f0a030c = Utils.findRequiredView(source, R.id.rl_reduce_list, "method 'onViewClicked'");
    view7f0a030c.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view7f0a0228 = Utils.findRequiredView(source, R.id.ll_my_intent_submit, "method 'onViewClicked'");
    view7f0a0228.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view7f0a030d = Utils.findRequiredView(source, R.id.rl_repay_promise_list, "method 'onViewClicked'");
    view7f0a030d.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view7f0a030f = Utils.findRequiredView(source, R.id.rl_task_report_list, "method 'onViewClicked'");
    view7f0a030f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view7f0a022f = Utils.findRequiredView(source, R.id.ll_update, "method 'onViewClicked'");
    view7f0a022f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view7f0a0227 = Utils.findRequiredView(source, R.id.ll_hand, "method 'onViewClicked'");
    view7f0a0227.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view7f0a0226 = Utils.findRequiredView(source, R.id.ll_ali, "method 'onViewClicked'");
    view7f0a0226.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view7f0a0231 = Utils.findRequiredView(source, R.id.ll_wx, "method 'onViewClicked'");
    view7f0a0231.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    // Binding is single-use: a second unbind fails loudly rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared even if a later step throws, and lets the
    // activity be collected.
    this.target = null;

    target.tvHand = null;
    target.tvPhone = null;
    target.tvAli = null;
    target.tvWx = null;
    target.tvNewVersion = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into an activity whose fields are now null.
    view7f0a040c.setOnClickListener(null);
    view7f0a040c = null;
    view7f0a030c.setOnClickListener(null);
    view7f0a030c = null;
    view7f0a0228.setOnClickListener(null);
    view7f0a0228 = null;
    view7f0a030d.setOnClickListener(null);
    view7f0a030d = null;
    view7f0a030f.setOnClickListener(null);
    view7f0a030f = null;
    view7f0a022f.setOnClickListener(null);
    view7f0a022f = null;
    view7f0a0227.setOnClickListener(null);
    view7f0a0227 = null;
    view7f0a0226.setOnClickListener(null);
    view7f0a0226 = null;
    view7f0a0231.setOnClickListener(null);
    view7f0a0231 = null;
  }
}
