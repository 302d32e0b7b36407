/*
 * Assigns TransferAddActivity's annotated view fields from views found by id in a source view.
 * Clicks on the time text, the submit button and the location text go to onViewClicked through
 * debouncing listeners. The one-argument constructor uses the activity's decor view as the source.
 * unbind clears the fields and listeners and may run only once.
 */
package com.evvobex.driversleague.home.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class TransferAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private TransferAddActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners.
   */
  private View startTimeTextViewClick;
  private View appCompatButtonClick;
  private View addLatTextViewClick;

  public TransferAddActivity_ViewBinding(TransferAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferAddActivity_ViewBinding(final TransferAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has the wrong type.
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.startTimeTextView, "field 'startTimeTextView' and method 'onViewClicked'");
    target.startTimeTextView = Utils.castView(view, R.id.startTimeTextView, "field 'startTimeTextView'", TextView.class);
    startTimeTextViewClick = view;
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
    appCompatButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The location text has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.addLatTextView, "method 'onViewClicked'");
    addLatTextViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferAddActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Detaches the listeners so the views no longer call back into the released activity.
    startTimeTextViewClick.setOnClickListener(null);
    startTimeTextViewClick = null;
    appCompatButtonClick.setOnClickListener(null);
    appCompatButtonClick = null;
    addLatTextViewClick.setOnClickListener(null);
    addLatTextViewClick = null;
  }
}
