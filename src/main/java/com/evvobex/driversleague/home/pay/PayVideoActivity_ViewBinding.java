/*
 * Connects PayVideoActivity's annotated fields to views from its layout and routes taps on the
 * WeChat, Alipay and balance rows to onViewClick; unbind undoes both. The three row views are also
 * kept in their own fields, so unbind can still remove their listeners after it has cleared the
 * activity's fields.
 */
package com.evvobex.driversleague.home.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class PayVideoActivity_ViewBinding implements Unbinder {
  private PayVideoActivity target;

  private View view7f0a0230;

  private View view7f0a0224;

  private View view7f0a0233;

  /**
   * Uses the window's decor view as the root, so every looked-up id must be somewhere in the
   * activity's content.
   */
  public PayVideoActivity_ViewBinding(PayVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayVideoActivity_ViewBinding(final PayVideoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout or the view has the wrong
    // type, so the layout and the fields must stay in step.
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatButton.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onViewClick'");
    target.ll_wechat = Utils.castView(view, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    view7f0a0230 = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so one quick double tap cannot run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Alipay, "field 'll_Alipay' and method 'onViewClick'");
    target.ll_Alipay = Utils.castView(view, R.id.ll_Alipay, "field 'll_Alipay'", LinearLayout.class);
    view7f0a0224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yuer, "field 'll_yuer' and method 'onViewClick'");
    target.ll_yuer = Utils.castView(view, R.id.ll_yuer, "field 'll_yuer'", LinearLayout.class);
    view7f0a0233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cb_wechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cb_wechat'", CheckBox.class);
    target.cb_Alipay = Utils.findRequiredViewAsType(source, R.id.cb_Alipay, "field 'cb_Alipay'", CheckBox.class);
    target.cb_yuer = Utils.findRequiredViewAsType(source, R.id.cb_yuer, "field 'cb_yuer'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PayVideoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pay_money = null;
    target.btn_ok = null;
    target.ll_wechat = null;
    target.ll_Alipay = null;
    target.ll_yuer = null;
    target.cb_wechat = null;
    target.cb_Alipay = null;
    target.cb_yuer = null;

    // Listeners are removed so the rows no longer hold a reference back to the activity.
    view7f0a0230.setOnClickListener(null);
    view7f0a0230 = null;
    view7f0a0224.setOnClickListener(null);
    view7f0a0224 = null;
    view7f0a0233.setOnClickListener(null);
    view7f0a0233 = null;
  }
}
