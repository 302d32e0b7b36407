/*
 * Binds InformationActivity's list, title and three header text views from a root view. Each
 * header view gets its own debouncing click listener, and all of them forward to onViewClicked,
 * which tells them apart by id. unbind may run once: it clears the activity's fields, then
 * detaches the three listeners through separately kept view references and drops those references.
 */
package com.evvobex.driversleague.home.information;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  private View tvRightView;

  private View tvRightTwoView;

  private View tvRightThreeView;

  /**
   * The decor view is the search root, so setContentView must run before this constructor or the
   * required lookups throw IllegalStateException.
   */
  public InformationActivity_ViewBinding(InformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The local view is reused. findRequiredView stores the raw View in it, castView checks that
    // it is a TextView, and the next line keeps it for unbind.
    target.tvRight = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'"), R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRightTwo = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tvRightTwo' and method 'onViewClicked'"), R.id.tv_right_two, "field 'tvRightTwo'", TextView.class);
    tvRightTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRightThree = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_right_three, "field 'tvRightThree' and method 'onViewClicked'"), R.id.tv_right_three, "field 'tvRightThree'", TextView.class);
    tvRightThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;
    target.tvRight = null;
    target.tvRightTwo = null;
    target.tvRightThree = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvRightTwoView.setOnClickListener(null);
    tvRightTwoView = null;
    tvRightThreeView.setOnClickListener(null);
    tvRightThreeView = null;
  }
}
