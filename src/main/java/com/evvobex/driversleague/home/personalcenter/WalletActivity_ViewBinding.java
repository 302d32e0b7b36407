/*
 * Connects WalletActivity's annotated fields to views found in a root view and gives every click
 * target to onViewClicked. The one-argument constructor uses the window's decor view as that root.
 * The constructor also loads the wallet type string array into target.type. unbind undoes all of
 * this and may run only once.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View view7f0a0216;

  private View view7f0a0215;

  private View view7f0a0396;

  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at once if an id is missing or its view has the wrong type, so
    // layout mismatches show up when the view is bound.
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.le_tx, "field 'le_tx' and method 'onViewClicked'");
    target.le_tx = Utils.castView(view, R.id.le_tx, "field 'le_tx'", LinearLayout.class);
    view7f0a0216 = view;
    // DebouncingOnClickListener drops clicks that come right after another one, on top of the
    // activity's own checkClick guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.le_cz, "field 'le_cz' and method 'onViewClicked'");
    target.le_cz = Utils.castView(view, R.id.le_cz, "field 'le_cz'", LinearLayout.class);
    view7f0a0215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_wallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tv_wallet'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", DTextView.class);
    view = Utils.findRequiredView(source, R.id.textView11, "field 'textView11' and method 'onViewClicked'");
    target.textView11 = Utils.castView(view, R.id.textView11, "field 'textView11'", TextView.class);
    view7f0a0396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The array is read from resources once at bind time; its order sets the dropdown indices that
    // filterExpend compares with EType.
    target.type = res.getStringArray(R.array.wallet_etype_list);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.le_tx = null;
    target.le_cz = null;
    target.tv_wallet = null;
    target.tvRight = null;
    target.textView11 = null;
    target.textView10 = null;
    target.textView12 = null;

    // Removing the listeners drops their references to the activity, which the anonymous listeners
    // hold through the final target.
    view7f0a0216.setOnClickListener(null);
    view7f0a0216 = null;
    view7f0a0215.setOnClickListener(null);
    view7f0a0215 = null;
    view7f0a0396.setOnClickListener(null);
    view7f0a0396 = null;
  }
}
