/*
 * Binds the order form of an OrderLeftFragment to views found under a root view, and reads one
 * string array and two strings from that root's resources. The constructor writes each view into
 * the fragment's fields. The eleven clickable views (ten bound fields plus the title) each get a
 * debounced listener that forwards to the fragment's single onViewClicked, so that method must
 * tell the sources apart by the clicked view. The listened views are also kept in this object,
 * because unbind must null the fragment fields and remove those listeners, and may run only once.
 */
package com.evvobex.driversleague.home.order;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

/**
 * Finds the order form views of an OrderLeftFragment under its root, routes their clicks to
 * onViewClicked and reads the strings and the date-type array. unbind undoes the view part.
 */
public class OrderLeftFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses its null state to detect a second call.
   */
  private OrderLeftFragment target;

  /**
   * The View fields below hold only the views that got a click listener, so unbind can detach each
   * listener later without searching the layout again.
   */
  private View tvAdressView;

  private View tvContonView;

  private View tvLeixView;

  private View tvPinpaiView;

  private View tvZfhandView;

  private View tvStartTimeView;

  private View tvSeleTimeView;

  private View btnOkView;

  private View llSfView;

  private View tvScView;

  private View titleView;

  /**
   * Each findRequiredView or findRequiredViewAsType throws if the id is missing from the layout,
   * so binding fails at the first absent view rather than leaving a field null.
   */
  public OrderLeftFragment_ViewBinding(final OrderLeftFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_adress, "field 'tvAdress' and method 'onViewClicked'");
    target.tvAdress = Utils.castView(view, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    tvAdressView = view;
    // The Butter Knife debouncing listener drops a click that arrives before clicks are re-enabled
    // on the main thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_conton, "field 'tvConton' and method 'onViewClicked'");
    target.tvConton = Utils.castView(view, R.id.tv_conton, "field 'tvConton'", TextView.class);
    tvContonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leix, "field 'tvLeix' and method 'onViewClicked'");
    target.tvLeix = Utils.castView(view, R.id.tv_leix, "field 'tvLeix'", TextView.class);
    tvLeixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pinpai, "field 'tvPinpai' and method 'onViewClicked'");
    target.tvPinpai = Utils.castView(view, R.id.tv_pinpai, "field 'tvPinpai'", TextView.class);
    tvPinpaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zfhand, "field 'tvZfhand' and method 'onViewClicked'");
    target.tvZfhand = Utils.castView(view, R.id.tv_zfhand, "field 'tvZfhand'", TextView.class);
    tvZfhandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sele_time, "field 'tvSeleTime' and method 'onViewClicked'");
    target.tvSeleTime = Utils.castView(view, R.id.tv_sele_time, "field 'tvSeleTime'", TextView.class);
    tvSeleTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay amount field takes no clicks, so it is found and cast in one step and no View
    // reference is kept.
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AppCompatButton.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sf, "field 'llSf' and method 'onViewClicked'");
    target.llSf = Utils.castView(view, R.id.ll_sf, "field 'llSf'", LinearLayout.class);
    llSfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvMake and tvSf are display or input only, so, like tvPayMoney, they get no listener.
    target.tvMake = Utils.findRequiredViewAsType(source, R.id.tv_make, "field 'tvMake'", EditText.class);
    target.tvSf = Utils.findRequiredViewAsType(source, R.id.tv_sf, "field 'tvSf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sc, "field 'tvSc' and method 'onViewClicked'");
    target.tvSc = Utils.castView(view, R.id.tv_sc, "field 'tvSc'", TextView.class);
    tvScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.orderScroll = Utils.findRequiredViewAsType(source, R.id.order_scroll, "field 'orderScroll'", NestedScrollView.class);
    target.orderRightWHImageView = Utils.findRequiredViewAsType(source, R.id.orderRightWHImageView, "field 'orderRightWHImageView'", ImageView.class);
    // The title view is bound for its click alone and is never stored on the fragment, so unbind
    // only detaches its listener.
    view = Utils.findRequiredView(source, R.id.title, "method 'onViewClicked'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Resources come from the root view's context at bind time. unbind leaves these three values
    // in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.dateTypes = res.getStringArray(R.array.work_order_date_type);
    target.backhand = res.getString(R.string.order_backhand);
    target.forehand = res.getString(R.string.order_forehand);
  }

  @Override
  public void unbind() {
    OrderLeftFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a later call hits the check above even if
    // this one stops partway.
    this.target = null;

    target.tvAdress = null;
    target.tvConton = null;
    target.tvLeix = null;
    target.tvPinpai = null;
    target.tvZfhand = null;
    target.tvStartTime = null;
    target.tvSeleTime = null;
    target.tvPayMoney = null;
    target.btnOk = null;
    target.llSf = null;
    target.tvMake = null;
    target.tvSf = null;
    target.tvSc = null;
    target.rcView = null;
    target.orderScroll = null;
    target.orderRightWHImageView = null;

    // Removing each listener drops the anonymous class that holds the fragment, and nulling the
    // kept view drops this object's link to the layout.
    tvAdressView.setOnClickListener(null);
    tvAdressView = null;
    tvContonView.setOnClickListener(null);
    tvContonView = null;
    tvLeixView.setOnClickListener(null);
    tvLeixView = null;
    tvPinpaiView.setOnClickListener(null);
    tvPinpaiView = null;
    tvZfhandView.setOnClickListener(null);
    tvZfhandView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvSeleTimeView.setOnClickListener(null);
    tvSeleTimeView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    llSfView.setOnClickListener(null);
    llSfView = null;
    tvScView.setOnClickListener(null);
    tvScView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
