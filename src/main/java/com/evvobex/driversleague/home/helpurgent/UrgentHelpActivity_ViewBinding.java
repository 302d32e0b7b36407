/*
 * Wires UrgentHelpActivity's header text, indicator, pager and back-text fields to views found
 * under a root. Clicks on the header text go to onViewClicked through ButterKnife's debouncing
 * listener. unbind nulls those fields and detaches that listener, and it may run only once.
 */
package com.evvobex.driversleague.home.helpurgent;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UrgentHelpActivity_ViewBinding implements Unbinder {
  private UrgentHelpActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the activity's field has
   * been cleared.
   */
  private View tvRightView;

  /**
   * The window's decor view is the search root, so the content layout must already be set or the
   * required lookups throw.
   */
  public UrgentHelpActivity_ViewBinding(UrgentHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UrgentHelpActivity_ViewBinding(final UrgentHelpActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing or the view is
    // not a DTextView.
    target.tvRight = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'"), R.id.tv_right, "field 'tvRight'", DTextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_remind, "field 'viewPager'", ViewPager.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
  }

  @Override
  public void unbind() {
    UrgentHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.tv_back = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
