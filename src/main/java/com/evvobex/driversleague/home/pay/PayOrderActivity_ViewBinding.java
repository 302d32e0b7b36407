/*
 * Wires PayOrderActivity's annotated fields and row clicks to the views in a given root, and
 * undoes that in unbind. The constructor looks up each required view, stores it in the activity's
 * field and attaches debouncing click listeners to the three payment rows. Each listener forwards
 * to onViewClick. The three row views are also kept here so unbind can remove their listeners
 * after clearing the activity's fields.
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

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  private View llWechatView;
  private View llAlipayView;
  private View llYuerView;

  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Without an explicit root the activity window's decor view is searched, so the content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatButton.class);
    // Each row is both a field and a click target; a missing id makes the required lookup fail
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onViewClick'");
    target.ll_wechat = Utils.castView(view, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    // Held so unbind can remove the listener after the activity field is cleared.
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Alipay, "field 'll_Alipay' and method 'onViewClick'");
    target.ll_Alipay = Utils.castView(view, R.id.ll_Alipay, "field 'll_Alipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yuer, "field 'll_yuer' and method 'onViewClick'");
    target.ll_yuer = Utils.castView(view, R.id.ll_yuer, "field 'll_yuer'", LinearLayout.class);
    llYuerView = view;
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
    PayOrderActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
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

    // Listeners are removed from the stored row views so they no longer call back into the
    // released activity.
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    llYuerView.setOnClickListener(null);
    llYuerView = null;
  }
}
