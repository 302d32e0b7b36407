/*
 * Binds AddLCVideoTimeActivity's view fields and sends clicks on its four clickable views to
 * onViewClicked. The constructor looks each view up by id, casts it to the field's type, and wraps
 * the click views in DebouncingOnClickListener. It keeps those click views so unbind can detach
 * their listeners. unbind nulls the activity's fields and may run only once.
 */
package com.evvobex.driversleague.home.entertainment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class AddLCVideoTimeActivity_ViewBinding implements Unbinder {
  private AddLCVideoTimeActivity target;

  private View cancelImageClickView;
  private View longTimeClickView;
  private View shortTimeClickView;
  private View appCompatButtonClickView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run or
   * the required views are not found.
   */
  public AddLCVideoTimeActivity_ViewBinding(AddLCVideoTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType reject a missing id, and the description string
   * names the field in that error. Views that are only displayed are looked up without keeping a
   * listener reference.
   */
  public AddLCVideoTimeActivity_ViewBinding(AddLCVideoTimeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancelImageView, "field 'cancelImageView' and method 'onViewClicked'");
    target.cancelImageView = Utils.castView(view, R.id.cancelImageView, "field 'cancelImageView'", ImageView.class);
    cancelImageClickView = view;
    // Each click listener forwards the clicked view to onViewClicked, which branches on its id;
    // all four click views share the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.currentVideoTime = Utils.findRequiredViewAsType(source, R.id.currentVideoTime, "field 'currentVideoTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.longTime, "field 'longTime' and method 'onViewClicked'");
    target.longTime = Utils.castView(view, R.id.longTime, "field 'longTime'", TextView.class);
    longTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shortTime, "field 'shortTime' and method 'onViewClicked'");
    target.shortTime = Utils.castView(view, R.id.shortTime, "field 'shortTime'", TextView.class);
    shortTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dateClearEditText = Utils.findRequiredViewAsType(source, R.id.dateClearEditText, "field 'dateClearEditText'", ClearEditText.class);
    target.videoTimeClearEditText = Utils.findRequiredViewAsType(source, R.id.videoTimeClearEditText, "field 'videoTimeClearEditText'", ClearEditText.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.totalTextView, "field 'totalTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appCompatButton, "field 'appCompatButton' and method 'onViewClicked'");
    target.appCompatButton = Utils.castView(view, R.id.appCompatButton, "field 'appCompatButton'", AppCompatButton.class);
    appCompatButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddLCVideoTimeActivity target = this.target;
    // A second unbind fails fast because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first keeps this binding from holding the activity after unbinding.
    this.target = null;

    target.cancelImageView = null;
    target.currentVideoTime = null;
    target.longTime = null;
    target.shortTime = null;
    target.dateClearEditText = null;
    target.videoTimeClearEditText = null;
    target.totalTextView = null;
    target.appCompatButton = null;

    // Clears the listeners so the views no longer hold anonymous classes that reference the
    // activity.
    cancelImageClickView.setOnClickListener(null);
    cancelImageClickView = null;
    longTimeClickView.setOnClickListener(null);
    longTimeClickView = null;
    shortTimeClickView.setOnClickListener(null);
    shortTimeClickView = null;
    appCompatButtonClickView.setOnClickListener(null);
    appCompatButtonClickView = null;
  }
}
