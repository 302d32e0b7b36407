/*
 * Wires a HomeLCFragment to its inflated view: the constructor looks up the indicator and pager,
 * attaches one shared debounced click listener to three text views, and loads the tab titles from
 * a string array. unbind must be called once afterwards; it clears the fragment's view fields and
 * detaches the listeners, and a second call throws.
 */
package com.evvobex.driversleague.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the indicator and pager of HomeLCFragment and routes its three entry clicks.
 */
public class HomeLCFragment_ViewBinding implements Unbinder {
  private HomeLCFragment target;

  private View lcMyView;
  private View lcNewMsgView;
  private View lcMainView;

  public HomeLCFragment_ViewBinding(final HomeLCFragment target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.lcMagicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.lcViewPager, "field 'viewPager'", ViewPager.class);
    // One listener serves all three entries, and onViewClicked receives the clicked view, so the
    // fragment tells them apart by its id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Each clickable view is also kept in a field because unbind needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.lcMyTextView, "method 'onViewClicked'");
    lcMyView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.lcNewMsgTextView, "method 'onViewClicked'");
    lcNewMsgView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.lcMainTextView, "method 'onViewClicked'");
    lcMainView = view;
    view.setOnClickListener(listener);
    target.mTitles = source.getContext().getResources().getStringArray(R.array.more_lifecirle_title_list);
  }

  @Override
  public void unbind() {
    HomeLCFragment target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;

    lcMyView.setOnClickListener(null);
    lcMyView = null;
    lcNewMsgView.setOnClickListener(null);
    lcNewMsgView = null;
    lcMainView.setOnClickListener(null);
    lcMainView = null;
  }
}
