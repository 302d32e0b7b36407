/*
 * Binds the order-change screen's views and a few string resources onto a ChangeOrderActivity,
 * routing seven clickable views to its onViewClicked handler. The constructor resolves every view
 * under one root, stores it on the activity and keeps the clickable ones for later cleanup; it
 * then reads two string arrays and two strings from that root's resources. Call unbind once to
 * null the view fields and detach every click listener; the resource values it loaded stay on the
 * activity.
 */
package com.evvobex.driversleague.home.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class ChangeOrderActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the released flag: null only after unbind has run.
   */
  private ChangeOrderActivity target;

  /**
   * The seven viewSource fields exist so unbind can reach each clicked view and clear its
   * listener.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  public ChangeOrderActivity_ViewBinding(ChangeOrderActivity target) {
    // Searches from the decor view, so this form needs setContentView done first; otherwise the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeOrderActivity_ViewBinding(final ChangeOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent, and castView throws if
    // the found view is not a TextView, so a layout change surfaces here at bind time.
    view = Utils.findRequiredView(source, R.id.tv_pinpai, "field 'tvPinpai' and method 'onViewClicked'");
    target.tvPinpai = Utils.castView(view, R.id.tv_pinpai, "field 'tvPinpai'", TextView.class);
    viewSource = view;
    // All seven listeners call the same onViewClicked, which must branch on the view it receives;
    // the debouncing drops a tap made while a previous debounced tap is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leix, "field 'tvLeix' and method 'onViewClicked'");
    target.tvLeix = Utils.castView(view, R.id.tv_leix, "field 'tvLeix'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound with findRequiredViewAsType, such as this one, get no click handler.
    target.tvZfhand = Utils.findRequiredViewAsType(source, R.id.tv_zfhand, "field 'tvZfhand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeleTime = Utils.findRequiredViewAsType(source, R.id.tv_sele_time, "field 'tvSeleTime'", TextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    target.tvSf = Utils.findRequiredViewAsType(source, R.id.tv_sf, "field 'tvSf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sc, "field 'tvSc' and method 'onViewClicked'");
    target.tvSc = Utils.castView(view, R.id.tv_sc, "field 'tvSc'", TextView.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A LinearLayout row is clickable too, so onViewClicked can receive this container as well as
    // the text views.
    view = Utils.findRequiredView(source, R.id.ll_sf, "field 'llSf' and method 'onViewClicked'");
    target.llSf = Utils.castView(view, R.id.ll_sf, "field 'llSf'", LinearLayout.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    // Bound as EditText despite the tv prefix; castView checks the real type, so the layout must
    // declare an EditText here.
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_conton, "field 'tvConton' and method 'onViewClicked'");
    target.tvConton = Utils.castView(view, R.id.tv_conton, "field 'tvConton'", TextView.class);
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMake = Utils.findRequiredViewAsType(source, R.id.tv_make, "field 'tvMake'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AppCompatButton.class);
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderScroll = Utils.findRequiredViewAsType(source, R.id.order_scroll, "field 'orderScroll'", NestedScrollView.class);

    // Resources come from the root view's context, so the arrays and strings follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These values are loaded once at bind time, so a later configuration change does not refresh
    // them unless the binding is created again.
    target.handTypes = res.getStringArray(R.array.work_order_hand_type);
    target.dateTypes = res.getStringArray(R.array.work_order_date_type);
    target.backhand = res.getString(R.string.order_backhand);
    target.forehand = res.getString(R.string.order_forehand);
  }

  @Override
  public void unbind() {
    ChangeOrderActivity target = this.target;
    // Calling unbind twice throws rather than silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The flag is cleared first so the binding counts as released before any field is touched.
    this.target = null;

    target.tvPinpai = null;
    target.tvLeix = null;
    target.tvZfhand = null;
    target.tvStartTime = null;
    target.tvSeleTime = null;
    target.tvAdress = null;
    target.tvSf = null;
    target.tvSc = null;
    target.llSf = null;
    target.rcView = null;
    target.tvPayMoney = null;
    target.tvConton = null;
    target.tvMake = null;
    target.btnOk = null;
    // handTypes, dateTypes, backhand and forehand are not reset here, so they stay readable on the
    // activity after unbind.
    target.orderScroll = null;

    // Removing each listener breaks the view-to-activity link the anonymous listener created, so a
    // view outliving the screen does not keep the activity reachable.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
  }
}
