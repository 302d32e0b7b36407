/*
 * Connects `LoginFragment`'s fields to views in the given root view. The two edit texts are bound
 * as plain fields. Each of the five clickable views is found, cast into its field and kept in a
 * private reference. Each also gets a debouncing listener that calls `onViewClicked` with the
 * clicked view, so that one method can branch on the view id. The "yes_no" string array is loaded
 * into `handlist`. `unbind` reverses all of this once.
 */
package com.evvobex.driversleague.home.login;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class LoginFragment_ViewBinding implements Unbinder {
	private LoginFragment target;

	private View ckPswClickView;
	private View tvCodeClickView;
	private View tvForgetClickView;
	private View btnLoginClickView;
	private View passwordImageViewClickView;

	/**
	 * The root view must already contain every id below; a missing or wrongly typed view fails the
	 * required lookup.
	 */
	public LoginFragment_ViewBinding(LoginFragment target, View source) {
		this.target = target;

		View view;
		// These two only fill fields; they get no listeners, so `unbind` nulls them without
		// further cleanup.
		target.etInputAccount = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'etInputAccount'", ClearEditText.class);
		target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etInputPassword'", ClearEditText.class);
		// The checkbox gets a click listener, not a checked-change listener, so `onViewClicked`
		// runs only on user taps. Calls to `setChecked` from `initData` do not reach it.
		view = Utils.findRequiredView(source, R.id.ck_psw, "field 'ckPsw' and method 'onViewClicked'");
		target.ckPsw = Utils.castView(view, R.id.ck_psw, "field 'ckPsw'", CheckBox.class);
		ckPswClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Passes the clicked view through so `onViewClicked` can switch on `v.getId()`;
				// all five listeners share that one method.
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
		target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
		tvCodeClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
		target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
		tvForgetClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
		target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", AppCompatButton.class);
		btnLoginClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.passwordImageView, "field 'passwordImageView' and method 'onViewClicked'");
		target.passwordImageView = Utils.castView(view, R.id.passwordImageView, "field 'passwordImageView'", ImageView.class);
		passwordImageViewClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});

		// Resources come from the root view's context, so the array is resolved when the binding
		// is created.
		Resources res = source.getContext().getResources();
		target.handlist = res.getStringArray(R.array.yes_no);
	}

	@Override
	public void unbind() {
		LoginFragment target = this.target;
		// Nulling `target` first makes a repeated `unbind` throw instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etInputAccount = null;
		target.etInputPassword = null;
		target.ckPsw = null;
		target.tvCode = null;
		target.tvForget = null;
		target.btnLogin = null;
		target.passwordImageView = null;

		// Removes each stored listener so the views stop holding references to the fragment. The
		// stored views are then dropped.
		ckPswClickView.setOnClickListener(null);
		ckPswClickView = null;
		tvCodeClickView.setOnClickListener(null);
		tvCodeClickView = null;
		tvForgetClickView.setOnClickListener(null);
		tvForgetClickView = null;
		btnLoginClickView.setOnClickListener(null);
		btnLoginClickView = null;
		passwordImageViewClickView.setOnClickListener(null);
		passwordImageViewClickView = null;
	}
}
