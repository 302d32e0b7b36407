/*
 * Butter Knife binding for OrdersSearchActivity: it finds each view by id under a root view, casts
 * it into the activity's field, routes clicks on four views to onViewClicked, and loads the
 * cancel-reason array. unbind undoes this by nulling the fields and removing the click listeners.
 * It can only be unbound once.
 */
package com.evvobex.driversleague.home.order;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

public class OrdersSearchActivity_ViewBinding implements Unbinder {
  private OrdersSearchActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are already null.
   */
  private View tvRightView;
  private View searchStartTimeView;
  private View searchEndTimeView;
  private View okButtonView;

  public OrdersSearchActivity_ViewBinding(OrdersSearchActivity target) {
    // Uses the window's decor view as the search root so every view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public OrdersSearchActivity_ViewBinding(final OrdersSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time when the id is missing from the layout, instead of
    // leaving a null field.
    target.orderRadioGroup = Utils.findRequiredViewAsType(source, R.id.orderRadioGroup, "field 'orderRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", DTextView.class);
    tvRightView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchStartTime, "field 'searchStartTime' and method 'onViewClicked'");
    target.searchStartTime = Utils.castView(view, R.id.searchStartTime, "field 'searchStartTime'", TextView.class);
    searchStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchEndTime, "field 'searchEndTime' and method 'onViewClicked'");
    target.searchEndTime = Utils.castView(view, R.id.searchEndTime, "field 'searchEndTime'", TextView.class);
    searchEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchOrderNum = Utils.findRequiredViewAsType(source, R.id.searchOrderNum, "field 'searchOrderNum'", EditText.class);
    target.searchOrderAddress = Utils.findRequiredViewAsType(source, R.id.searchOrderAddress, "field 'searchOrderAddress'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchLinearLayout = Utils.findRequiredViewAsType(source, R.id.searchLinearLayout, "field 'searchLinearLayout'", LinearLayout.class);
    // The OK button has no field; it is bound only for its click, which starts the search.
    view = Utils.findRequiredView(source, R.id.okAppCompatButton, "method 'onViewClicked'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    Context context = source.getContext();
    // The reasons array is read once from resources when binding happens.
    target.reasons = context.getResources().getStringArray(R.array.order_cancel_reason_list);
  }

  @Override
  public void unbind() {
    OrdersSearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRadioGroup = null;
    target.tvRight = null;
    target.searchStartTime = null;
    target.searchEndTime = null;
    target.searchOrderNum = null;
    target.searchOrderAddress = null;
    target.recyclerView = null;
    target.searchLinearLayout = null;

    // Removing the listeners stops late clicks from calling into an activity whose fields are
    // already cleared.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    searchStartTimeView.setOnClickListener(null);
    searchStartTimeView = null;
    searchEndTimeView.setOnClickListener(null);
    searchEndTimeView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
