/*
 * Butter Knife binding that finds the four views of ChangePhoneNextActivity by id and stores them
 * in its package-visible fields, and then clears them again on unbind. The one-argument
 * constructor searches the window's decor view, while the two-argument one searches any given
 * root. Each lookup is required, so a missing id or a view of the wrong type makes construction
 * fail instead of leaving a null field.
 */
package com.evvobex.driversleague.home.mysetting;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

public class ChangePhoneNextActivity_ViewBinding implements Unbinder {
    private ChangePhoneNextActivity target;

    public ChangePhoneNextActivity_ViewBinding(ChangePhoneNextActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneNextActivity_ViewBinding(ChangePhoneNextActivity target, View source) {
        this.target = target;

        target.et_input_account = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'et_input_account'", ClearEditText.class);
        target.et_phone_indentify_code = Utils.findRequiredViewAsType(source, R.id.et_phone_indentify_code, "field 'et_phone_indentify_code'", ClearEditText.class);
        target.tv_get_phone_code = Utils.findRequiredViewAsType(source, R.id.tv_get_phone_code, "field 'tv_get_phone_code'", DTextView.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        ChangePhoneNextActivity target = this.target;
        // A second call fails here, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et_input_account = null;
        target.et_phone_indentify_code = null;
        target.tv_get_phone_code = null;
        target.btn_login = null;
    }
}
