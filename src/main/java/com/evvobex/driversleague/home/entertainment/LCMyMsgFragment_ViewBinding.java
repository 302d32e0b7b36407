/*
 * Finds the RecyclerView with id recyclerView under the given root and assigns it to
 * LCMyMsgFragment.mRecyclerView; unbind nulls that field and throws IllegalStateException if
 * called a second time.
 */
package com.evvobex.driversleague.home.entertainment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class LCMyMsgFragment_ViewBinding implements Unbinder {
  private LCMyMsgFragment target;

  @UiThread
  public LCMyMsgFragment_ViewBinding(LCMyMsgFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LCMyMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
