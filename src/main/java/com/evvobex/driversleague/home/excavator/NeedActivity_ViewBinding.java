/*
 * Butter Knife view binding for NeedActivity. It looks up the activity's views from a root view,
 * stores them in the activity's fields, and routes the three header buttons to onViewClicked
 * through debouncing listeners. unbind reverses this once, nulling the fields and detaching the
 * listeners.
 */
package com.evvobex.driversleague.home.excavator;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class NeedActivity_ViewBinding implements Unbinder {
  private NeedActivity target;

  private View viewTvRight;

  private View viewTvRightTwo;

  private View viewTvRightThree;

  public NeedActivity_ViewBinding(NeedActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NeedActivity_ViewBinding(final NeedActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has the wrong type, rather than
    // leaving the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The clicked view is kept here so unbind can detach its listener after the activity field is
    // cleared.
    viewTvRight = view;
    // Debouncing drops rapid repeated taps before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tvRightTwo' and method 'onViewClicked'");
    target.tvRightTwo = Utils.castView(view, R.id.tv_right_two, "field 'tvRightTwo'", TextView.class);
    viewTvRightTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_three, "field 'tvRightThree' and method 'onViewClicked'");
    target.tvRightThree = Utils.castView(view, R.id.tv_right_three, "field 'tvRightThree'", TextView.class);
    viewTvRightThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NeedActivity target = this.target;
    // A second call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;
    target.tvRight = null;
    target.tvRightTwo = null;
    target.tvRightThree = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvRightTwo.setOnClickListener(null);
    viewTvRightTwo = null;
    viewTvRightThree.setOnClickListener(null);
    viewTvRightThree = null;
  }
}
