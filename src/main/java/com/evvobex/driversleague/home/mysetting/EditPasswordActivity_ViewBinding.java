/*
 * Wires EditPasswordActivity's fields to views in its layout. It forwards clicks on the
 * forgot-password link and the OK button to onViewClicked, which tells them apart by id. The two
 * views that carry listeners are kept so unbind can detach those listeners after clearing the
 * activity's fields.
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

public class EditPasswordActivity_ViewBinding implements Unbinder {
  private EditPasswordActivity target;

  private View forgetPswView;
  private View btnOkView;

  public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
    // Binding against the window's decor view means the activity's content must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EditPasswordActivity_ViewBinding(final EditPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a renamed or removed view
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "field 'tv_forget_psw' and method 'onViewClicked'");
    target.tv_forget_psw = Utils.castView(view, R.id.tv_forget_psw, "field 'tv_forget_psw'", TextView.class);
    forgetPswView = view;
    // The debouncing listener drops clicks that arrive in quick succession before passing the view
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_old_psw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'et_old_psw'", ClearEditText.class);
    target.et_new_psw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'et_new_psw'", ClearEditText.class);
    target.et_new_psw_tow = Utils.findRequiredViewAsType(source, R.id.et_new_psw_tow, "field 'et_new_psw_tow'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onViewClicked'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", AppCompatButton.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPasswordActivity target = this.target;
    // unbind is single-use: a second call throws instead of touching references that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_forget_psw = null;
    target.et_old_psw = null;
    target.et_new_psw = null;
    target.et_new_psw_tow = null;
    target.btn_ok = null;

    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
