/*
 * Connects RentalMeActivity to its layout. It finds the recycler view, the title and three header
 * text views by id, stores them in the activity's fields, and makes the three header views forward
 * clicks to onViewClicked. unbind may run only once; it clears those fields and removes the three
 * click listeners through the views kept in its own bound* fields, since the activity's fields are
 * already null by then.
 */
package com.evvobex.driversleague.home.excavator;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class RentalMeActivity_ViewBinding implements Unbinder {
  private RentalMeActivity target;

  private View boundTvRight;
  private View boundTvRightTwo;
  private View boundTvRightThree;

  public RentalMeActivity_ViewBinding(RentalMeActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RentalMeActivity_ViewBinding(final RentalMeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Each required lookup throws IllegalStateException when the id is absent from the source
    // tree.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    boundTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tvRightTwo' and method 'onViewClicked'");
    target.tvRightTwo = Utils.castView(view, R.id.tv_right_two, "field 'tvRightTwo'", TextView.class);
    boundTvRightTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_three, "field 'tvRightThree' and method 'onViewClicked'");
    target.tvRightThree = Utils.castView(view, R.id.tv_right_three, "field 'tvRightThree'", TextView.class);
    boundTvRightThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RentalMeActivity target = this.target;
    // A second unbind finds target null and throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;
    target.tvRight = null;
    target.tvRightTwo = null;
    target.tvRightThree = null;

    // Removing the listeners drops the handlers that capture the activity, so the views stop
    // referring back to it.
    boundTvRight.setOnClickListener(null);
    boundTvRight = null;
    boundTvRightTwo.setOnClickListener(null);
    boundTvRightTwo = null;
    boundTvRightThree.setOnClickListener(null);
    boundTvRightThree = null;
  }
}
