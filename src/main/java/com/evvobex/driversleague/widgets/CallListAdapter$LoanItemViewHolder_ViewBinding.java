/*
 * Binds the five views of a call-list row to the fields of its view holder and releases them
 * again. The constructor looks up each view by id in the inflated row and casts it to the field's
 * type. unbind nulls every field and forgets the target.
 */
package com.evvobex.driversleague.widgets;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dm.library.widgets.CircleImageView;
import com.evvobex.driversleague.R;

public class CallListAdapter$LoanItemViewHolder_ViewBinding implements Unbinder {
  private CallListAdapter.LoanItemViewHolder target;

  public CallListAdapter$LoanItemViewHolder_ViewBinding(CallListAdapter.LoanItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.tvLoanText = Utils.findRequiredViewAsType(source, R.id.tv_itemloan_id, "field 'tvLoanText'", TextView.class);
    target.tvGou = Utils.findRequiredViewAsType(source, R.id.tv_gou_id, "field 'tvGou'", TextView.class);
    target.civ_user_avatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'civ_user_avatar'", CircleImageView.class);
    target.item_check = Utils.findRequiredViewAsType(source, R.id.item_check, "field 'item_check'", CheckBox.class);
    target.tv_dis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tv_dis'", TextView.class);
  }

  @Override
  public void unbind() {
    CallListAdapter.LoanItemViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoanText = null;
    target.tvGou = null;
    target.civ_user_avatar = null;
    target.item_check = null;
    target.tv_dis = null;
  }
}
