/*
 * Finds each view the activity binds by its id and stores it in the matching field. unbind clears
 * those fields so the activity no longer holds them. The one-argument constructor searches from
 * the window's decor view.
 */
package com.evvobex.driversleague.home.mysetting;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

public class ForgetPayPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPayPasswordActivity target;

  public ForgetPayPasswordActivity_ViewBinding(ForgetPayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPayPasswordActivity_ViewBinding(ForgetPayPasswordActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is not of the given type;
    // the quoted field name goes into that error message.
    target.pay_new_psw = Utils.findRequiredViewAsType(source, R.id.pay_new_psw, "field 'pay_new_psw'", ClearEditText.class);
    target.pay_cir_new_psw = Utils.findRequiredViewAsType(source, R.id.pay_cir_new_psw, "field 'pay_cir_new_psw'", ClearEditText.class);
    target.pay_send_code = Utils.findRequiredViewAsType(source, R.id.pay_send_code, "field 'pay_send_code'", ClearEditText.class);
    target.tv_get_phone_code = Utils.findRequiredViewAsType(source, R.id.tv_get_phone_code, "field 'tv_get_phone_code'", DTextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ForgetPayPasswordActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_new_psw = null;
    target.pay_cir_new_psw = null;
    target.pay_send_code = null;
    target.tv_get_phone_code = null;
    target.btn_ok = null;
  }
}
