/*
 * Binds TraileMeActivity's five view fields from a root view and clears them again on unbind. Each
 * lookup uses Butter Knife's Utils, which throws if an id is missing or its view has the wrong
 * type.
 */
package com.evvobex.driversleague.home.trailer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class TraileMeActivity_ViewBinding implements Unbinder {
    private TraileMeActivity target;

    public TraileMeActivity_ViewBinding(TraileMeActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public TraileMeActivity_ViewBinding(TraileMeActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvRightTwo = Utils.findRequiredViewAsType(source, R.id.tv_right_two, "field 'tvRightTwo'", TextView.class);
        target.tvRightThree = Utils.findRequiredViewAsType(source, R.id.tv_right_three, "field 'tvRightThree'", TextView.class);
    }

    @Override
    public void unbind() {
        TraileMeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind fails at the check above instead of
        // nulling fields again.
        this.target = null;

        target.recyclerView = null;
        target.tv_title = null;
        target.tvRight = null;
        target.tvRightTwo = null;
        target.tvRightThree = null;
    }
}
