/*
 * Connects `LoginActivity`'s annotated fields to views in its layout. It finds the indicator, the
 * pager and the right-hand text view. Clicks on that text view are forwarded to `onViewClicked`
 * through a debouncing listener. `unbind` clears the fields and the listener, and it may run only
 * once per binding.
 */
package com.evvobex.driversleague.home.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.widgets.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;

	private View tvRightClickView;
	
	public LoginActivity_ViewBinding(LoginActivity target) {
		// Searches the window's decor view, so it needs the content view to be set first.
		// Otherwise the required lookups fail.
		this(target, target.getWindow().getDecorView());
	}

	public LoginActivity_ViewBinding(LoginActivity target, View source) {
		this.target = target;

		View view;
		target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
		target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'noScrollViewPager'", NoScrollViewPager.class);
		// Fetched as a plain view first because it is used twice: once cast into the field, and
		// once kept so `unbind` can remove its click listener.
		view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
		target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", DTextView.class);
		tvRightClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		LoginActivity target = this.target;
		// A second call throws, because `target` is nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.magicIndicator = null;
		target.noScrollViewPager = null;
		target.tv_right = null;
		tvRightClickView.setOnClickListener(null);
		tvRightClickView = null;
	}
}
