/*
 * Connects AddImgLCActivity's fields and click handlers to its layout. The constructor finds each
 * required view by id under the source view, which by default is the window's decor view. It casts
 * each view into the activity's fields and sends the four clickable views to onViewClicked through
 * debouncing listeners. unbind then clears both fields and listeners.
 */
package com.evvobex.driversleague.home.entertainment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.widgets.MenuItemLayout;

public class AddImgLCActivity_ViewBinding implements Unbinder {
  private AddImgLCActivity target;

  private View tvRightView;
  private View addLifeTepView;
  private View addLifeMapView;
  private View btnOkView;

  public AddImgLCActivity_ViewBinding(AddImgLCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddImgLCActivity_ViewBinding(final AddImgLCActivity target, View source) {
    this.target = target;

    View view;
    // The description text is only used in the exception raised when the id is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addLifeEditText = Utils.findRequiredViewAsType(source, R.id.addLifeEditText, "field 'addLifeEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addLifeTepMenuItemLayout, "field 'addLifeTep' and method 'onViewClicked'");
    target.addLifeTep = Utils.castView(view, R.id.addLifeTepMenuItemLayout, "field 'addLifeTep'", MenuItemLayout.class);
    addLifeTepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addLifeMapMenuItemLayout, "field 'addLifeMap' and method 'onViewClicked'");
    target.addLifeMap = Utils.castView(view, R.id.addLifeMapMenuItemLayout, "field 'addLifeMap'", MenuItemLayout.class);
    addLifeMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_ok has no field, so only its listener is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddImgLCActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.addLifeEditText = null;
    target.recyclerView = null;
    target.addLifeTep = null;
    target.addLifeMap = null;

    // Removing the listeners drops their references to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    addLifeTepView.setOnClickListener(null);
    addLifeTepView = null;
    addLifeMapView.setOnClickListener(null);
    addLifeMapView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
