/*
 * Binds the identity-scan screen's views onto the fields of a ScanIdentityActivity and wires five
 * of them to its onViewClicked handler. The constructor looks up each view under a root view,
 * assigns it to the activity field and, for clickable views, keeps the view so unbind can later
 * detach its listener. Call unbind once, when the views are no longer needed, to drop the
 * activity's view references and remove every listener.
 */
package com.evvobex.driversleague.home.mysetting;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class ScanIdentityActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null here means the bindings were already
   * released.
   */
  private ScanIdentityActivity target;

  /**
   * viewSource through viewSource5 hold the five clickable views only so unbind can remove their
   * click listeners.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  public ScanIdentityActivity_ViewBinding(ScanIdentityActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  public ScanIdentityActivity_ViewBinding(final ScanIdentityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view is not the given type; the quoted text only names the field in that message.
    target.et_input_account = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'et_input_account'", ClearEditText.class);
    target.et_input_password = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'et_input_password'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_positive_img, "field 'iv_positive_img' and method 'onViewClicked'");
    target.iv_positive_img = Utils.castView(view, R.id.iv_positive_img, "field 'iv_positive_img'", ImageView.class);
    viewSource = view;
    // The listener ignores a click that arrives while an earlier debounced click is still being
    // handled, which blocks double taps; the view passed in lets onViewClicked tell the five
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_e_img, "field 'iv_e_img' and method 'onViewClicked'");
    target.iv_e_img = Utils.castView(view, R.id.iv_e_img, "field 'iv_e_img'", ImageView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onViewClicked'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", AppCompatButton.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add icons are bound as fields only, with no click handler, so taps on them reach nothing
    // here.
    target.iv_positive_add = Utils.findRequiredViewAsType(source, R.id.iv_positive_add, "field 'iv_positive_add'", ImageView.class);
    target.iv_negative_add = Utils.findRequiredViewAsType(source, R.id.iv_negative_add, "field 'iv_negative_add'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_jsz_img, "field 'iv_jsz_img' and method 'onViewClicked'");
    target.iv_jsz_img = Utils.castView(view, R.id.iv_jsz_img, "field 'iv_jsz_img'", ImageView.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_posjsz_add = Utils.findRequiredViewAsType(source, R.id.iv_posjsz_add, "field 'iv_posjsz_add'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_jsze_img, "field 'iv_jsze_img' and method 'onViewClicked'");
    target.iv_jsze_img = Utils.castView(view, R.id.iv_jsze_img, "field 'iv_jsze_img'", ImageView.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_jsze_add = Utils.findRequiredViewAsType(source, R.id.iv_jsze_add, "field 'iv_jsze_add'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanIdentityActivity target = this.target;
    // A second unbind fails fast instead of nulling fields of an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so even a later failure in this method leaves the binding
    // marked as released.
    this.target = null;

    target.et_input_account = null;
    target.et_input_password = null;
    target.iv_positive_img = null;
    target.iv_e_img = null;
    target.btn_ok = null;
    target.iv_positive_add = null;
    target.iv_negative_add = null;
    target.iv_jsz_img = null;
    target.iv_posjsz_add = null;
    target.iv_jsze_img = null;
    target.iv_jsze_add = null;

    // Each anonymous listener holds the activity, so removing it stops the views from keeping the
    // activity reachable after unbind.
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
  }
}
