/*
 * Connects HelpStoreActivity to its layout by finding its four views under a root view and routing
 * tv_right's clicks to onViewClicked. unbind reverses this. Each lookup is a required one, so a
 * missing id or a view of the wrong type fails at bind time.
 */
package com.evvobex.driversleague.home.helpstore;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

public class HelpStoreActivity_ViewBinding implements Unbinder {
  private HelpStoreActivity target;

  private View tvRightView;

  @UiThread
  public HelpStoreActivity_ViewBinding(HelpStoreActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpStoreActivity_ViewBinding(final HelpStoreActivity target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DTextView.class);
    // Kept as a plain View as well, so unbind can remove the click listener from the same object.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", DTextView.class);
    tvRightView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpStoreActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws. Clearing each field releases
    // the activity's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerView = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
