/*
 * Binds the two TextViews of a LoanAdapter row holder. The constructor looks each one up by id in
 * the row view and fails if it is missing or of the wrong type. unbind nulls those fields and can
 * succeed only once.
 */
package com.evvobex.driversleague.home.map.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class LoanAdapter$LoanItemViewHolder_ViewBinding implements Unbinder {
  private LoanAdapter.LoanItemViewHolder target;

  public LoanAdapter$LoanItemViewHolder_ViewBinding(LoanAdapter.LoanItemViewHolder target, View source) {
    this.target = target;

    target.tvLoanText = Utils.findRequiredViewAsType(source, R.id.tv_itemloan_id, "field 'tvLoanText'", TextView.class);
    target.tvGou = Utils.findRequiredViewAsType(source, R.id.tv_gou_id, "field 'tvGou'", TextView.class);
  }

  @Override
  public void unbind() {
    LoanAdapter.LoanItemViewHolder target = this.target;
    // The first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoanText = null;
    target.tvGou = null;
  }
}
