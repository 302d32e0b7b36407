/*
 * Generated view binding for InformationAddActivity: it looks up each annotated view by id into
 * the activity's fields and gives the submit button and the location text view debouncing click
 * listeners that forward to onViewClicked. unbind reverses the whole setup and can run only once.
 */
package com.evvobex.driversleague.home.information;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class InformationAddActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also uses the null as its already-cleared check.
   */
  private InformationAddActivity target;

  /**
   * Listener-bearing views kept so unbind can detach their listeners.
   */
  private View appCompatButton;

  private View view;

  public InformationAddActivity_ViewBinding(InformationAddActivity target) {
    // Looks views up in the window's decor view, so the layout has to be set before this runs;
    // each findRequired lookup throws when its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public InformationAddActivity_ViewBinding(final InformationAddActivity target, View source) {
    this.target = target;

    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", ClearEditText.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.addressEditText, "field 'addressEditText'", TextView.class);
    target.infoEditText = Utils.findRequiredViewAsType(source, R.id.infoEditText, "field 'infoEditText'", ClearEditText.class);
    target.infoCountWords = Utils.findRequiredViewAsType(source, R.id.infoCountWords, "field 'infoCountWords'", TextView.class);
    target.msgEditText = Utils.findRequiredViewAsType(source, R.id.msgEditText, "field 'msgEditText'", ClearEditText.class);
    target.msgCountWords = Utils.findRequiredViewAsType(source, R.id.msgCountWords, "field 'msgCountWords'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.addImgRecyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, which is why the error text names
    // both.
    View view = Utils.findRequiredView(source, R.id.appCompatButton, "field 'appCompatButton' and method 'onViewClicked'");
    target.appCompatButton = Utils.castView(view, R.id.appCompatButton, "field 'appCompatButton'", AppCompatButton.class);
    appCompatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // addLatTextView has no field in the activity; only its listener is attached, and the view is
    // kept in this.view.
    view = Utils.findRequiredView(source, R.id.addLatTextView, "method 'onViewClicked'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationAddActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEditText = null;
    target.addressEditText = null;
    target.infoEditText = null;
    target.infoCountWords = null;
    target.msgEditText = null;
    target.msgCountWords = null;
    target.recyclerView = null;
    target.appCompatButton = null;

    // Listeners are removed so the views stop pointing at the activity.
    appCompatButton.setOnClickListener(null);
    appCompatButton = null;
    view.setOnClickListener(null);
    view = null;
  }
}
