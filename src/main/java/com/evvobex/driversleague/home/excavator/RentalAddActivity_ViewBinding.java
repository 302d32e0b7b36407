/*
 * Connects a RentalAddActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields, and routes three views to the activity's single
 * onViewClicked handler through ButterKnife's debouncing click listener. The binding keeps its own
 * references to those clickable views so that unbind can detach their listeners and clear every
 * activity field, and unbind may run only once.
 */
package com.evvobex.driversleague.home.excavator;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class RentalAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private RentalAddActivity target;

  /**
   * These three are kept only so unbind can remove their click listeners.
   */
  private View startTimeTextView;
  private View addLatTextView;
  private View appCompatButton;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public RentalAddActivity_ViewBinding(RentalAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails when the id is missing or the view has another type, so the layout
   * must hold every listed id. All three listeners call target.onViewClicked, which tells them
   * apart by the view passed in.
   */
  public RentalAddActivity_ViewBinding(final RentalAddActivity target, View source) {
    this.target = target;

    View view;
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.startTimeTextView, "field 'startTimeTextView' and method 'onViewClicked'");
    target.startTimeTextView = Utils.castView(view, R.id.startTimeTextView, "field 'startTimeTextView'", TextView.class);
    startTimeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeEditText = Utils.findRequiredViewAsType(source, R.id.typeEditText, "field 'typeEditText'", ClearEditText.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.addressEditText, "field 'addressEditText'", TextView.class);
    target.infoEditText = Utils.findRequiredViewAsType(source, R.id.infoEditText, "field 'infoEditText'", ClearEditText.class);
    target.infoCountWords = Utils.findRequiredViewAsType(source, R.id.infoCountWords, "field 'infoCountWords'", TextView.class);
    target.msgEditText = Utils.findRequiredViewAsType(source, R.id.msgEditText, "field 'msgEditText'", ClearEditText.class);
    target.msgCountWords = Utils.findRequiredViewAsType(source, R.id.msgCountWords, "field 'msgCountWords'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.addImgRecyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.appCompatButton, "field 'appCompatButton' and method 'onViewClicked'");
    target.appCompatButton = Utils.castView(view, R.id.appCompatButton, "field 'appCompatButton'", AppCompatButton.class);
    appCompatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // addLatTextView is bound only for its click; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.addLatTextView, "method 'onViewClicked'");
    addLatTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RentalAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second call stops at the check above instead of running again.
    this.target = null;

    target.titleEditText = null;
    target.startTimeTextView = null;
    target.typeEditText = null;
    target.addressEditText = null;
    target.infoEditText = null;
    target.infoCountWords = null;
    target.msgEditText = null;
    target.msgCountWords = null;
    target.recyclerView = null;
    target.appCompatButton = null;

    // Removing the listeners stops these views from reaching the activity after unbinding.
    startTimeTextView.setOnClickListener(null);
    startTimeTextView = null;
    appCompatButton.setOnClickListener(null);
    appCompatButton = null;
    addLatTextView.setOnClickListener(null);
    addLatTextView = null;
  }
}
