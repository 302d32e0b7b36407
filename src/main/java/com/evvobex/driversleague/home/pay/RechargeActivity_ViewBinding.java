/*
 * Wires the recharge screen's views into its activity: the constructor looks up eight required
 * views by resource id and stores them in the activity's fields, then attaches debounced click
 * handlers to the two payment-option rows, both routed to the activity's onTextView. unbind
 * reverses this once by clearing the fields and detaching the handlers, so it must follow the
 * constructor.
 */
package com.evvobex.driversleague.home.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Kept only so unbind can remove the click listener that was set on the WeChat row.
   */
  private View viewLlWechat;

  private View viewLlAlipay;

  /**
   * Binds against the activity's whole window by using its decor view as the lookup root.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type, so a layout
    // change fails here rather than later as a null field.
    target.weiXinTextView = Utils.findRequiredViewAsType(source, R.id.weiXinTextView, "field 'weiXinTextView'", TextView.class);
    target.zhiFuBaoTextView = Utils.findRequiredViewAsType(source, R.id.zhiFuBaoTextView, "field 'zhiFuBaoTextView'", TextView.class);
    target.et_input_account= Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'et_input_account'", ClearEditText.class);
    target.btn_ok= Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatButton.class);
    target.cb_wechat= Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cb_wechat'", CheckBox.class);
    target.cb_Alipay= Utils.findRequiredViewAsType(source, R.id.cb_Alipay, "field 'cb_Alipay'", CheckBox.class);
    target.tv_pay_type= Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.titleHinTextView= Utils.findRequiredViewAsType(source, R.id.titleHinTextView, "field 'titleHinTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onTextView'");
    viewLlWechat = view;
    // The debouncing listener collapses rapid repeated taps into a single onTextView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTextView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Alipay, "method 'onTextView'");
    viewLlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTextView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weiXinTextView = null;
    target.zhiFuBaoTextView = null;
    target.et_input_account = null;
    target.btn_ok=null;
    target.cb_wechat=null;
    target.cb_Alipay=null;
    target.tv_pay_type=null;
    target.titleHinTextView=null;

    // Removing the listeners releases the anonymous classes' hold on the activity through the
    // captured target.
    viewLlWechat.setOnClickListener(null);
    viewLlWechat = null;
    viewLlAlipay.setOnClickListener(null);
    viewLlAlipay = null;
  }
}
