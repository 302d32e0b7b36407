/*
 * Connects CallPrivacyActivity to its layout: the constructor looks up five views by id and stores
 * them in the activity's fields, and it gives five buttons click listeners that all forward to
 * onViewClicked, where the view id picks the action. unbind reverses this by clearing the fields
 * and listeners, and it may be called only once per binding.
 */
package com.evvobex.driversleague.home.contact;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class CallPrivacyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CallPrivacyActivity target;

  /**
   * These views are kept only so unbind can remove their listeners; buttons without an activity
   * field, such as oneKeyEditText, have no other reference here.
   */
  private View oneKeyCallView;

  private View oneKeyEditTextView;

  private View oneKeyCancelView;

  private View oneKeyCancelEView;

  private View oneKeyCallEView;

  /**
   * Uses the window's decor view as the search root, so every id must already be in the content
   * view when binding runs.
   */
  public CallPrivacyActivity_ViewBinding(CallPrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallPrivacyActivity_ViewBinding(final CallPrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.oneKeyPhone = Utils.findRequiredViewAsType(source, R.id.oneKeyPhone, "field 'oneKeyPhone'", TextView.class);
    target.callLinearLayout = Utils.findRequiredViewAsType(source, R.id.callLinearLayout, "field 'callLinearLayout'", LinearLayout.class);
    // One lookup both fills the oneKeyCall field and wires its listener; findRequiredView throws
    // if the id is absent, and the string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.oneKeyCall, "field 'oneKeyCall' and method 'onViewClicked'");
    target.oneKeyCall = Utils.castView(view, R.id.oneKeyCall, "field 'oneKeyCall'", Button.class);
    oneKeyCallView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", ClearEditText.class);
    target.editTextLinearLayout = Utils.findRequiredViewAsType(source, R.id.editTextLinearLayout, "field 'editTextLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.oneKeyEditText, "method 'onViewClicked'");
    oneKeyEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oneKeyCancel, "method 'onViewClicked'");
    oneKeyCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oneKeyCancelE, "method 'onViewClicked'");
    oneKeyCancelEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oneKeyCallE, "method 'onViewClicked'");
    oneKeyCallEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallPrivacyActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneKeyPhone = null;
    target.callLinearLayout = null;
    target.oneKeyCall = null;
    target.phoneEditText = null;
    target.editTextLinearLayout = null;

    oneKeyCallView.setOnClickListener(null);
    oneKeyCallView = null;
    oneKeyEditTextView.setOnClickListener(null);
    oneKeyEditTextView = null;
    oneKeyCancelView.setOnClickListener(null);
    oneKeyCancelView = null;
    oneKeyCancelEView.setOnClickListener(null);
    oneKeyCancelEView = null;
    oneKeyCallEView.setOnClickListener(null);
    oneKeyCallEView = null;
  }
}
