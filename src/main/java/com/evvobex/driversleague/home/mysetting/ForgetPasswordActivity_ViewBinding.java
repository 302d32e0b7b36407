/*
 * Assigns ForgetPasswordActivity's six view fields from the layout and clears them on unbind. No
 * click listeners are set here, because the activity attaches its own in onCreate, so unbind has
 * no listeners to remove.
 */
package com.evvobex.driversleague.home.mysetting;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Looks up views under the window's decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so layout changes
    // fail when binding.
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.et_input_account = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'et_input_account'", ClearEditText.class);
    target.tv_get_phone_code = Utils.findRequiredViewAsType(source, R.id.tv_get_phone_code, "field 'tv_get_phone_code'", DTextView.class);
    target.et_phone_indentify_code = Utils.findRequiredViewAsType(source, R.id.et_phone_indentify_code, "field 'et_phone_indentify_code'", ClearEditText.class);
    target.et_input_password = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'et_input_password'", ClearEditText.class);
    target.et_input_comfir = Utils.findRequiredViewAsType(source, R.id.et_input_comfir, "field 'et_input_comfir'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_login = null;
    target.et_input_account = null;
    target.tv_get_phone_code = null;
    target.et_phone_indentify_code = null;
    target.et_input_password = null;
    target.et_input_comfir = null;
  }
}
