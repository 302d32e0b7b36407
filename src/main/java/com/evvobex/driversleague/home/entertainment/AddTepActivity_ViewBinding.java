/*
 * Binds an AddTepActivity's views to its fields through ButterKnife and sends taps on tv_right to
 * the activity's onViewClicked. unbind reverses this, and a second call throws.
 */
package com.evvobex.driversleague.home.entertainment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class AddTepActivity_ViewBinding implements Unbinder {
  private AddTepActivity target;

  /**
   * Held so unbind can remove the tv_right click listener after the target's fields are cleared.
   */
  private View view2131362852;

  @UiThread
  public AddTepActivity_ViewBinding(AddTepActivity target) {
    // Looks views up from the decor view, so the activity must have set its layout before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTepActivity_ViewBinding(final AddTepActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131362852 = view;
    // The debouncing listener collapses rapid repeat taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every lookup is required, so a missing id or wrong view type throws during binding.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTepActivity target = this.target;
    // Because target is cleared below, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvBack = null;
    target.tvSearch = null;
    target.recyclerView = null;

    view2131362852.setOnClickListener(null);
    view2131362852 = null;
  }
}
