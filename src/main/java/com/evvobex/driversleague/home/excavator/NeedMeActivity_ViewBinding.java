/*
 * Connects NeedMeActivity's annotated view fields to views in its layout and clears them again.
 * The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor looks up each id under the given root and stores the view on the target. unbind
 * nulls those fields and may run only once per binding object.
 */
package com.evvobex.driversleague.home.excavator;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class NeedMeActivity_ViewBinding implements Unbinder {
    private NeedMeActivity target;

    /**
     * Uses the whole window as the search root, so every id must exist somewhere in the content
     * the activity has set.
     */
    public NeedMeActivity_ViewBinding(NeedMeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NeedMeActivity_ViewBinding(NeedMeActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not the named type; the quoted text names the
        // field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvRightTwo = Utils.findRequiredViewAsType(source, R.id.tv_right_two, "field 'tvRightTwo'", TextView.class);
        target.tvRightThree = Utils.findRequiredViewAsType(source, R.id.tv_right_three, "field 'tvRightThree'", TextView.class);

    }

    @Override
    public void unbind() {
        NeedMeActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target was nulled the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any use of them afterwards fails.
        target.recyclerView = null;
        target.tv_title = null;
        target.tvRight = null;
        target.tvRightTwo = null;
        target.tvRightThree = null;
    }
}
