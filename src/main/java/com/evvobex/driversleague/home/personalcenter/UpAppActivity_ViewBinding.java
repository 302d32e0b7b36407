/*
 * Sends taps on the upgrade button and the close text to UpAppActivity.onViewClicked, which tells
 * them apart by id. Neither view is stored on the activity, so the references are kept here for
 * unbind to detach the listeners.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class UpAppActivity_ViewBinding implements Unbinder {
  private UpAppActivity target;

  private View upAppCompatButtonView;
  private View upAppTextViewView;

  public UpAppActivity_ViewBinding(UpAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpAppActivity_ViewBinding(final UpAppActivity target, View source) {
    this.target = target;

    View view;
    // Throws at construction if the layout lacks this id, naming onViewClicked in the message.
    view = Utils.findRequiredView(source, R.id.upAppCompatButton, "method 'onViewClicked'");
    upAppCompatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upAppTextView, "method 'onViewClicked'");
    upAppTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpAppActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    upAppCompatButtonView.setOnClickListener(null);
    upAppCompatButtonView = null;
    upAppTextViewView.setOnClickListener(null);
    upAppTextViewView = null;
  }
}
