/*
 * Connects the views of the rental search layout to fields of a RentalSearchActivity and routes
 * clicks to its onViewClicked, using ButterKnife helpers. The constructor finds each required view
 * under a given root and casts it. It attaches a DebouncingOnClickListener to the four date fields
 * and the confirm button. Those five clickable views are also kept in this binding so that unbind
 * can detach their listeners. Call unbind once only: it nulls the activity's view fields and
 * removes the listeners, and a second call throws IllegalStateException.
 */
package com.evvobex.driversleague.home.excavator;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.ClearTextView;
import com.evvobex.driversleague.R;

public class RentalSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as cleared.
   */
  private RentalSearchActivity target;

  /**
   * These view fields hold the clickable views only so that unbind can reach them, even where the
   * activity has no field for the view.
   */
  private View searchStartTimeView;

  private View searchEndTimeView;

  private View searchCreateStartTimeView;

  private View searchCreateEndTimeView;

  private View okAppCompatButtonView;

  public RentalSearchActivity_ViewBinding(RentalSearchActivity target) {
    // With the window's decor view as root, every lookup searches the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public RentalSearchActivity_ViewBinding(final RentalSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming this field if the id is absent or the
    // view has another type, so a layout change surfaces at bind time.
    target.searchLinearLayout = Utils.findRequiredViewAsType(source, R.id.searchLinearLayout, "field 'searchLinearLayout'", LinearLayout.class);
    // The same local view is cast into the activity field, saved for unbind and given a listener,
    // then reused for the next clickable view.
    view = Utils.findRequiredView(source, R.id.searchStartTime, "field 'searchStartTime' and method 'onViewClicked'");
    target.searchStartTime = Utils.castView(view, R.id.searchStartTime, "field 'searchStartTime'", ClearTextView.class);
    searchStartTimeView = view;
    // All five listeners forward to one onViewClicked, so that method must tell the views apart by
    // the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchEndTime, "field 'searchEndTime' and method 'onViewClicked'");
    target.searchEndTime = Utils.castView(view, R.id.searchEndTime, "field 'searchEndTime'", ClearTextView.class);
    searchEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchCreateStartTime, "field 'searchCreateStartTime' and method 'onViewClicked'");
    target.searchCreateStartTime = Utils.castView(view, R.id.searchCreateStartTime, "field 'searchCreateStartTime'", ClearTextView.class);
    searchCreateStartTimeView = view;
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
    // The confirm button has no activity field; okAppCompatButtonView is the only reference to it.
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
  public void unbind() {
    RentalSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call hits the guard above.
    this.target = null;

    target.searchLinearLayout = null;
    target.searchStartTime = null;
    target.searchEndTime = null;
    target.searchCreateStartTime = null;
    target.searchCreateEndTime = null;
    target.searchType = null;
    target.searchInfo = null;
    target.searchAddress = null;
    target.recyclerView = null;

    // Removing each listener drops the anonymous class that holds the activity, so views that
    // outlive the binding no longer keep it alive.
    searchStartTimeView.setOnClickListener(null);
    searchStartTimeView = null;
    searchEndTimeView.setOnClickListener(null);
    searchEndTimeView = null;
    searchCreateStartTimeView.setOnClickListener(null);
    searchCreateStartTimeView = null;
    searchCreateEndTimeView.setOnClickListener(null);
    searchCreateEndTimeView = null;
    okAppCompatButtonView.setOnClickListener(null);
    okAppCompatButtonView = null;
  }
}
