/*
 * Connects HelpFragment's two view fields to views in the inflated layout, and clears them again
 * on unbind. Each instance binds one fragment once.
 */
package com.evvobex.driversleague.home.helpurgent;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  @UiThread
  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.helpCallLinearLayout = Utils.findRequiredViewAsType(source, R.id.helpCallLinearLayout, "field 'helpCallLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.helpCallLinearLayout = null;
  }
}
