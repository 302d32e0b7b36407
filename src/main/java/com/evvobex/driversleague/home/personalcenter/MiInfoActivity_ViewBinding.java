/*
 * Connects MiInfoActivity's annotated fields to views under a root view and sends taps on the save
 * button and the avatar row to onViewClicked. The one-argument constructor uses the activity
 * window's decor view as that root. Each view is looked up by id and must exist with the expected
 * type, so a layout missing one fails here, with the quoted field name in the message. unbind
 * clears the fields and listeners and may be called once.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.CircleImageView;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class MiInfoActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a second unbind is detected.
   */
  private MiInfoActivity target;

  /**
   * Kept so unbind can detach the click listener even after the activity's own field has been
   * cleared.
   */
  private View tvSaveView;
  private View lyUserAvatarView;

  public MiInfoActivity_ViewBinding(MiInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MiInfoActivity_ViewBinding(final MiInfoActivity target, View source) {
    this.target = target;

    target.et_dy_or_cz = Utils.findRequiredViewAsType(source, R.id.et_dy_or_cz, "field 'et_dy_or_cz'", ClearEditText.class);
    target.msgCountWords = Utils.findRequiredViewAsType(source, R.id.msgCountWords, "field 'msgCountWords'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    // Butter Knife's DebouncingOnClickListener drops repeated clicks that arrive together before
    // onViewClicked runs; the activity then filters again with checkClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", ClearEditText.class);
    target.civ_user_avatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'civ_user_avatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_user_avatar, "field 'ly_user_avatar' and method 'onViewClicked'");
    target.ly_user_avatar = Utils.castView(view, R.id.ly_user_avatar, "field 'ly_user_avatar'", RelativeLayout.class);
    lyUserAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MiInfoActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_dy_or_cz = null;
    target.msgCountWords = null;
    target.tv_save = null;
    target.et_name = null;
    target.civ_user_avatar = null;
    target.ly_user_avatar = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    lyUserAvatarView.setOnClickListener(null);
    lyUserAvatarView = null;
  }
}
