/*
 * Connects FeedbackActivity to its layout by finding its three views under a root view and routing
 * the button's clicks to onViewClicked. unbind reverses this. Each lookup is a required one, so a
 * missing id or a view of the wrong type fails at bind time rather than later.
 */
package com.evvobex.driversleague.home.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View appCompatButtonView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.feedbackEditText = Utils.findRequiredViewAsType(source, R.id.feedbackEditText, "field 'feedbackEditText'", ClearEditText.class);
    target.infoCountWords = Utils.findRequiredViewAsType(source, R.id.infoCountWords, "field 'infoCountWords'", TextView.class);
    // The button is first kept as a plain View so the same reference can have its listener removed
    // in unbind.
    view = Utils.findRequiredView(source, R.id.appCompatButton, "field 'appCompatButton' and method 'onViewClicked'");
    target.appCompatButton = Utils.castView(view, R.id.appCompatButton, "field 'appCompatButton'", AppCompatButton.class);
    appCompatButtonView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws. Clearing the fields stops the
    // activity holding on to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackEditText = null;
    target.infoCountWords = null;
    target.appCompatButton = null;

    appCompatButtonView.setOnClickListener(null);
    appCompatButtonView = null;
  }
}
