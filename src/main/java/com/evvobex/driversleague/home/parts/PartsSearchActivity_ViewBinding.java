/*
 * Binds PartsSearchActivity's view fields and its single click handler to the layout. The
 * constructor assigns the form container, the two date fields, the three text inputs and the list
 * into the activity. It sends clicks on the two date fields, tv_right and okAppCompatButton to
 * onViewClicked through debouncing listeners. tv_right and okAppCompatButton are bound only for
 * clicks and have no matching field in the activity. The binder keeps all four clickable views so
 * that unbind can remove their listeners after clearing the activity's fields.
 */
package com.evvobex.driversleague.home.parts;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.ClearTextView;
import com.evvobex.driversleague.R;

public class PartsSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binder as already used.
   */
  private PartsSearchActivity target;

  private View searchCreateStartTimeView;

  private View searchCreateEndTimeView;

  private View tvRightView;

  private View okAppCompatButtonView;

  @UiThread
  public PartsSearchActivity_ViewBinding(PartsSearchActivity target) {
    // The decor view is the root, so every id is searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartsSearchActivity_ViewBinding(final PartsSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a LinearLayout.
    target.searchLinearLayout = Utils.findRequiredViewAsType(source, R.id.searchLinearLayout, "field 'searchLinearLayout'", LinearLayout.class);
    View view;
    // The date field is needed both as a field and as a click source, so it is found once and then
    // cast to ClearTextView with a type check.
    view = Utils.findRequiredView(source, R.id.searchCreateStartTime, "field 'searchCreateStartTime' and method 'onViewClicked'");
    target.searchCreateStartTime = Utils.castView(view, R.id.searchCreateStartTime, "field 'searchCreateStartTime'", ClearTextView.class);
    searchCreateStartTimeView = view;
    // The listener captures target and forwards the clicked view, which onViewClicked then
    // switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchCreateEndTime, "field 'searchCreateEndTime' and method 'onViewClicked'");
    target.searchCreateEndTime = Utils.castView(view, R.id.searchCreateEndTime, "field 'searchCreateEndTime'", ClearTextView.class);
    searchCreateEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchType = Utils.findRequiredViewAsType(source, R.id.searchType, "field 'searchType'", ClearEditText.class);
    target.searchInfo = Utils.findRequiredViewAsType(source, R.id.searchInfo, "field 'searchInfo'", ClearEditText.class);
    target.searchAddress = Utils.findRequiredViewAsType(source, R.id.searchAddress, "field 'searchAddress'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The description names only the method, because this view has no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button also has no field and exists here only to deliver clicks.
    view = Utils.findRequiredView(source, R.id.okAppCompatButton, "method 'onViewClicked'");
    okAppCompatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartsSearchActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLinearLayout = null;
    target.searchCreateStartTime = null;
    target.searchCreateEndTime = null;
    target.searchType = null;
    target.searchInfo = null;
    target.searchAddress = null;
    target.recyclerView = null;

    // Each listener captures the activity through target. Removing the listeners stops these views
    // from holding the activity.
    searchCreateStartTimeView.setOnClickListener(null);
    searchCreateStartTimeView = null;
    searchCreateEndTimeView.setOnClickListener(null);
    searchCreateEndTimeView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    okAppCompatButtonView.setOnClickListener(null);
    okAppCompatButtonView = null;
  }
}
