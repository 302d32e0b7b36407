/*
 * Connects PartsAddActivity to its layout: it finds each annotated view in the given root, casts
 * it and stores it in the activity's field. The submit button and the location text both send
 * clicks to onViewClicked through debouncing listeners. unbind reverses this by clearing those
 * fields and removing the listeners.
 */
package com.evvobex.driversleague.home.parts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class PartsAddActivity_ViewBinding implements Unbinder {
  private PartsAddActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View view7f0a007c;

  private View view7f0a006d;

  @UiThread
  public PartsAddActivity_ViewBinding(PartsAddActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartsAddActivity_ViewBinding(final PartsAddActivity target, View source) {
    this.target = target;

    View view;
    // The find and cast fail if the id is missing from the layout or has another view type; the
    // string names the field in that error.
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", ClearEditText.class);
    target.typeEditText = Utils.findRequiredViewAsType(source, R.id.typeEditText, "field 'typeEditText'", ClearEditText.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.addressEditText, "field 'addressEditText'", TextView.class);
    target.infoEditText = Utils.findRequiredViewAsType(source, R.id.infoEditText, "field 'infoEditText'", ClearEditText.class);
    target.infoCountWords = Utils.findRequiredViewAsType(source, R.id.infoCountWords, "field 'infoCountWords'", TextView.class);
    target.msgEditText = Utils.findRequiredViewAsType(source, R.id.msgEditText, "field 'msgEditText'", ClearEditText.class);
    target.msgCountWords = Utils.findRequiredViewAsType(source, R.id.msgCountWords, "field 'msgCountWords'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.addImgRecyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.appCompatButton, "field 'appCompatButton' and method 'onViewClicked'");
    target.appCompatButton = Utils.castView(view, R.id.appCompatButton, "field 'appCompatButton'", AppCompatButton.class);
    view7f0a007c = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, before it reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the listener is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.addLatTextView, "method 'onViewClicked'");
    view7f0a006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartsAddActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEditText = null;
    target.typeEditText = null;
    target.addressEditText = null;
    target.infoEditText = null;
    target.infoCountWords = null;
    target.msgEditText = null;
    target.msgCountWords = null;
    target.recyclerView = null;
    target.appCompatButton = null;

    view7f0a007c.setOnClickListener(null);
    view7f0a007c = null;
    view7f0a006d.setOnClickListener(null);
    view7f0a006d = null;
  }
}
