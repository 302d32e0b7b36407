/*
 * Connects EditPayPasswordActivity's three password inputs, its OK button and textView3 to the
 * layout. Clicks on the button and on textView3 are routed to onViewClicked. The two clickable
 * views are kept so unbind can remove their listeners.
 */
package com.evvobex.driversleague.home.mysetting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class EditPayPasswordActivity_ViewBinding implements Unbinder {
  private EditPayPasswordActivity target;

  private View btnOkView;
  private View textView3View;

  public EditPayPasswordActivity_ViewBinding(EditPayPasswordActivity target) {
    // Uses the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public EditPayPasswordActivity_ViewBinding(final EditPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view is not a ClearEditText, so
    // such errors surface at bind time.
    target.pay_new_psw = Utils.findRequiredViewAsType(source, R.id.pay_new_psw, "field 'pay_new_psw'", ClearEditText.class);
    target.pay_old_psw = Utils.findRequiredViewAsType(source, R.id.pay_old_psw, "field 'pay_old_psw'", ClearEditText.class);
    target.pay_cir_psw = Utils.findRequiredViewAsType(source, R.id.pay_cir_psw, "field 'pay_cir_psw'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onViewClicked'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", AppCompatButton.class);
    btnOkView = view;
    // Debounced, so a rapid second tap does not reach onViewClicked; the activity still applies
    // its own checkClick filter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView3, "field 'textView3' and method 'onViewClicked'");
    target.textView3 = Utils.castView(view, R.id.textView3, "field 'textView3'", TextView.class);
    textView3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPayPasswordActivity target = this.target;
    // Guards against a second unbind, which would otherwise find the references already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_new_psw = null;
    target.pay_old_psw = null;
    target.pay_cir_psw = null;
    target.btn_ok = null;
    target.textView3 = null;

    // Listeners are removed only after the activity's fields are cleared, using the view
    // references this class kept.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    textView3View.setOnClickListener(null);
    textView3View = null;
  }
}
