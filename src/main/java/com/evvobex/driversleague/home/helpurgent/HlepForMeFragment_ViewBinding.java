/*
 * Binds the fragment's RecyclerView and LinearLayout fields to views found under a given root, and
 * unbind clears them again. The constructor needs the fragment's view to exist already. unbind may
 * run only once, since a second call finds no target and throws IllegalStateException.
 */
package com.evvobex.driversleague.home.helpurgent;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class HlepForMeFragment_ViewBinding implements Unbinder {
  private HlepForMeFragment target;

  public HlepForMeFragment_ViewBinding(HlepForMeFragment target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.helpCallLinearLayout = Utils.findRequiredViewAsType(source, R.id.helpCallLinearLayout, "field 'helpCallLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HlepForMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.helpCallLinearLayout = null;
  }
}
