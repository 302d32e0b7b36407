/*
 * Fills RegisterFragment's four input fields and its code button from the given root view,
 * throwing through Utils if an id is missing or has the wrong type. Clicks on the code and
 * register buttons go to onViewClicked. unbind clears all of this and may run only once.
 */
package com.evvobex.driversleague.home.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

public class RegisterFragment_ViewBinding implements Unbinder {
	private RegisterFragment target;

	/**
	 * Kept only so that unbind can remove their listeners.
	 */
	private View tvGetPhoneCodeClickView;
	private View btnRegisterClickView;

	public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
		this.target = target;

		View view;
		target.etInputAccount = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'etInputAccount'", ClearEditText.class);
		target.etPhoneIndentifyCode = Utils.findRequiredViewAsType(source, R.id.et_phone_indentify_code, "field 'etPhoneIndentifyCode'", ClearEditText.class);
		// One lookup serves both the field and the click; the description names both for the error
		// message.
		view = Utils.findRequiredView(source, R.id.tv_get_phone_code, "field 'tvGetPhoneCode' and method 'onViewClicked'");
		target.tvGetPhoneCode = Utils.castView(view, R.id.tv_get_phone_code, "field 'tvGetPhoneCode'", DTextView.class);
		tvGetPhoneCodeClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etInputPassword'", ClearEditText.class);
		target.etInputComfir = Utils.findRequiredViewAsType(source, R.id.et_input_comfir, "field 'etInputComfir'", ClearEditText.class);
		// The register button has no field; it is looked up only for its click.
		view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
		btnRegisterClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		RegisterFragment target = this.target;
		// A second unbind throws, since target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etInputAccount = null;
		target.etPhoneIndentifyCode = null;
		target.tvGetPhoneCode = null;
		target.etInputPassword = null;
		target.etInputComfir = null;

		// Dropping the listeners removes the views' references to the fragment.
		tvGetPhoneCodeClickView.setOnClickListener(null);
		tvGetPhoneCodeClickView = null;
		btnRegisterClickView.setOnClickListener(null);
		btnRegisterClickView = null;
	}
}
