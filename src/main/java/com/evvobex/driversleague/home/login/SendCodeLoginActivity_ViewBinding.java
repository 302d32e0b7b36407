/*
 * Fills SendCodeLoginActivity's four view fields from views found by id, and routes clicks on the
 * code label and login button to onViewClicked. Lookups use ButterKnife's required-view helpers,
 * which throw if an id is absent or has the wrong type. The two clickable views are kept so unbind
 * can detach their listeners. unbind then clears every field and the target, so a second call
 * throws.
 */
package com.evvobex.driversleague.home.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

public class SendCodeLoginActivity_ViewBinding implements Unbinder {
    private SendCodeLoginActivity target;

    private View tvGetPhoneCodeView;
    private View btnLoginView;

    public SendCodeLoginActivity_ViewBinding(SendCodeLoginActivity target) {
        // With no explicit root, the search starts from the window's decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public SendCodeLoginActivity_ViewBinding(final SendCodeLoginActivity target, View source) {
        this.target = target;

        View view;
        target.et_input_account = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'et_input_account'", ClearEditText.class);
        target.et_phone_indentify_code = Utils.findRequiredViewAsType(source, R.id.et_phone_indentify_code, "field 'et_phone_indentify_code'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_phone_code, "field 'tv_get_phone_code' and method 'onViewClicked'");
        target.tv_get_phone_code = Utils.castView(view, R.id.tv_get_phone_code, "field 'tv_get_phone_code'", DTextView.class);
        tvGetPhoneCodeView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // settled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onViewClicked'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", AppCompatButton.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SendCodeLoginActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of touching the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_input_account = null;
        target.et_phone_indentify_code = null;
        target.tv_get_phone_code = null;
        target.btn_login = null;

        tvGetPhoneCodeView.setOnClickListener(null);
        tvGetPhoneCodeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
