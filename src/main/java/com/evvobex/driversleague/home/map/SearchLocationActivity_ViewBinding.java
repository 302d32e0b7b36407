/*
 * Binds the location-search screen's text label, send button, map, origin button, result list and
 * search box into SearchLocationActivity, and routes clicks on three views to its
 * onViewClicked(View). Every lookup is required, so a missing id or a wrong view type fails during
 * construction. unbind() may be called only once: it clears those six fields, removes the three
 * click listeners and drops the views it kept, and a second call throws.
 */
package com.evvobex.driversleague.home.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class SearchLocationActivity_ViewBinding implements Unbinder {
  private SearchLocationActivity target;

  private View tvSendView;
  private View imgLocationBackOriginView;
  private View flBackView;

  @UiThread
  public SearchLocationActivity_ViewBinding(SearchLocationActivity target) {
    // The window's decor view serves as the search root, so every id in the content layout can be
    // reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // tv_send is both a field and a click target, so it is looked up once, cast into tvSend and
    // kept in tvSendView for unbind().
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so a double tap sends at most one result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.img_location_back_origin, "field 'imgLocationBackOrigin' and method 'onViewClicked'");
    target.imgLocationBackOrigin = Utils.castView(view, R.id.img_location_back_origin, "field 'imgLocationBackOrigin'", ImageView.class);
    imgLocationBackOriginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvLocationPosition = Utils.findRequiredViewAsType(source, R.id.lv_location_position, "field 'lvLocationPosition'", RecyclerView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", ClearEditText.class);
    // The back button has no activity field; it is found only to attach the listener, and it is
    // kept so that the listener can be removed.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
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
    SearchLocationActivity target = this.target;
    // The target is nulled right after this check, so a second unbind() fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.tvSend = null;
    target.bmapView = null;
    target.imgLocationBackOrigin = null;
    target.lvLocationPosition = null;
    target.tvSearch = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer refer back to it.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    imgLocationBackOriginView.setOnClickListener(null);
    imgLocationBackOriginView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
