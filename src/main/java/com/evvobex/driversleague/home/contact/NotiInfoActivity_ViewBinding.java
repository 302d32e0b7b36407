/*
 * Butter Knife binding that finds the required notiInfoTextView in the activity's decor view, or
 * in a given root, and stores it in the activity's field. unbind clears that field again and may
 * run only once.
 */
package com.evvobex.driversleague.home.contact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class NotiInfoActivity_ViewBinding implements Unbinder {
  private NotiInfoActivity target;

  public NotiInfoActivity_ViewBinding(NotiInfoActivity target) {
    // Without an explicit root, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NotiInfoActivity_ViewBinding(NotiInfoActivity target, View source) {
    this.target = target;

    target.notiInfoTextView = Utils.findRequiredViewAsType(source, R.id.notiInfoTextView, "field 'notiInfoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotiInfoActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notiInfoTextView = null;
  }
}
