/*
 * Binds the nine annotated views of GoEvaluateActivity by id and clears them again in unbind.
 * Every lookup is required, so a layout that lacks an id or holds the wrong view type fails in the
 * constructor, with the quoted field name in the message. The one-argument constructor searches
 * the decor view, which covers the whole window.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class GoEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind call throws.
   */
  private GoEvaluateActivity target;

  public GoEvaluateActivity_ViewBinding(GoEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoEvaluateActivity_ViewBinding(GoEvaluateActivity target, View source) {
    this.target = target;

    // Each field is assigned independently from source, so the order of these lookups does not
    // change the result.
    target.et_suggestion = Utils.findRequiredViewAsType(source, R.id.et_suggestion, "field 'et_suggestion'", ClearEditText.class);
    target.msgCountWords = Utils.findRequiredViewAsType(source, R.id.msgCountWords, "field 'msgCountWords'", TextView.class);
    target.btn_pj = Utils.findRequiredViewAsType(source, R.id.btn_pj, "field 'btn_pj'", AppCompatButton.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoEvaluateActivity target = this.target;
    // A null target means unbind has already run; the exception makes a double unbind visible
    // rather than letting it pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to these views.
    target.et_suggestion = null;
    target.msgCountWords = null;
    target.btn_pj = null;
    target.ratingBar = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
  }
}
