/*
 * Binds LCNewActivity's RecyclerView field from a view tree and clears it again in unbind, which
 * throws IllegalStateException on a second call.
 */
package com.evvobex.driversleague.home.entertainment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class LCNewActivity_ViewBinding implements Unbinder {
  private LCNewActivity target;

  @UiThread
  public LCNewActivity_ViewBinding(LCNewActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LCNewActivity_ViewBinding(LCNewActivity target, View source) {
    this.target = target;

    // Fails with IllegalStateException if no RecyclerView with this id is found under source.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LCNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
