/*
 * Wires a HomeMsgFragmen to its inflated layout. The constructor looks up the indicator, the pager
 * and the right-hand text view by id, sends taps on that text view to onViewClicked through a
 * debouncing listener, and loads the title array. unbind reverses this once.
 */
package com.evvobex.driversleague.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.widgets.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeMsgFragmen_ViewBinding implements Unbinder {
  private HomeMsgFragmen target;

  private View tvRightView;

  public HomeMsgFragmen_ViewBinding(final HomeMsgFragmen target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    // Required lookups throw if the id is missing from source, so the layout must contain all
    // three views.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", DTextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitles = source.getContext().getResources().getStringArray(R.array.noti_title_list);
  }

  @Override
  public void unbind() {
    HomeMsgFragmen target = this.target;
    // A second unbind call throws instead of passing silently. mTitles is left as it is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.tvRight = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
