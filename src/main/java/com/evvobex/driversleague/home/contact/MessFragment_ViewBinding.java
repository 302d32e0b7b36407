/*
 * Binds the fragment's recyclerView field to the required view with that id, which throws if the
 * layout lacks it, and nulls the field on unbind; a second unbind call throws
 * IllegalStateException.
 */
package com.evvobex.driversleague.home.contact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class MessFragment_ViewBinding implements Unbinder {
  private MessFragment target;

  public MessFragment_ViewBinding(MessFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
