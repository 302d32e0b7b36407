/*
 * Binds InformationSearchActivity's views into its fields and routes clicks on the two date
 * fields, the right title view and the OK button to onViewClicked. Views that only receive clicks
 * are looked up with findRequiredView and are kept in private fields, so that unbind can detach
 * their listeners. The one-argument constructor uses the window's decor view as the root, so it
 * has to run after setContentView. unbind nulls the activity's fields and the kept views, and it
 * may be called only once.
 */
package com.evvobex.driversleague.home.information;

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

public class InformationSearchActivity_ViewBinding implements Unbinder {
  private InformationSearchActivity target;

  /**
   * Each kept view exists only so that unbind can remove its click listener; the fields are set
   * once in the constructor and nulled in unbind.
   */
  private View viewSearchCreateStartTime;

  private View viewSearchCreateEndTime;

  private View viewTvRight;

  private View viewOkAppCompatButton;

  @UiThread
  public InformationSearchActivity_ViewBinding(InformationSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationSearchActivity_ViewBinding(final InformationSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.searchLinearLayout = Utils.findRequiredViewAsType(source, R.id.searchLinearLayout, "field 'searchLinearLayout'", LinearLayout.class);
    // Each date field is both a bound field and a click target, so it is found once as a plain
    // View and then cast to ClearTextView.
    view = Utils.findRequiredView(source, R.id.searchCreateStartTime, "field 'searchCreateStartTime' and method 'onViewClicked'");
    target.searchCreateStartTime = Utils.castView(view, R.id.searchCreateStartTime, "field 'searchCreateStartTime'", ClearTextView.class);
    viewSearchCreateStartTime = view;
    // DebouncingOnClickListener calls doClick, which passes the clicked view to onViewClicked,
    // where its id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchCreateEndTime, "field 'searchCreateEndTime' and method 'onViewClicked'");
    target.searchCreateEndTime = Utils.castView(view, R.id.searchCreateEndTime, "field 'searchCreateEndTime'", ClearTextView.class);
    viewSearchCreateEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchInfo = Utils.findRequiredViewAsType(source, R.id.searchInfo, "field 'searchInfo'", ClearEditText.class);
    target.searchAddress = Utils.findRequiredViewAsType(source, R.id.searchAddress, "field 'searchAddress'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // tv_right is bound only for clicks and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.okAppCompatButton, "method 'onViewClicked'");
    viewOkAppCompatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    InformationSearchActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLinearLayout = null;
    target.searchCreateStartTime = null;
    target.searchCreateEndTime = null;
    target.searchInfo = null;
    target.searchAddress = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the activity, whose fields have just been
    // set to null.
    viewSearchCreateStartTime.setOnClickListener(null);
    viewSearchCreateStartTime = null;
    viewSearchCreateEndTime.setOnClickListener(null);
    viewSearchCreateEndTime = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewOkAppCompatButton.setOnClickListener(null);
    viewOkAppCompatButton = null;
  }
}
