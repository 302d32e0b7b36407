/*
 * Binds the five views of InformationMeActivity into its fields from a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root. The
 * binding must be created after setContentView, or the required views cannot be found.
 */
package com.evvobex.driversleague.home.information;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class InformationMeActivity_ViewBinding implements Unbinder {
  private InformationMeActivity target;

  @UiThread
  public InformationMeActivity_ViewBinding(InformationMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationMeActivity_ViewBinding(InformationMeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type, and the quoted text
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRightTwo = Utils.findRequiredViewAsType(source, R.id.tv_right_two, "field 'tvRightTwo'", TextView.class);
    target.tvRightThree = Utils.findRequiredViewAsType(source, R.id.tv_right_three, "field 'tvRightThree'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InformationMeActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;
    target.tvRight = null;
    target.tvRightTwo = null;
    target.tvRightThree = null;
  }
}
