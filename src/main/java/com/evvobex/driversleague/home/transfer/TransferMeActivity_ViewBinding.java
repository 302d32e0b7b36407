/*
 * Wires TransferMeActivity's five view fields to the views with matching ids and releases them
 * again. The one-argument constructor searches the activity window's decor view. The two-argument
 * form lets the caller choose the root. findRequiredViewAsType fails if a view is absent or of
 * another type. unbind may run only once, because it nulls target and a second call throws
 * IllegalStateException.
 */
package com.evvobex.driversleague.home.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class TransferMeActivity_ViewBinding implements Unbinder {
    private TransferMeActivity target;

    public TransferMeActivity_ViewBinding(TransferMeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransferMeActivity_ViewBinding(TransferMeActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvRightTwo = Utils.findRequiredViewAsType(source, R.id.tv_right_two, "field 'tvRightTwo'", TextView.class);
        // The three right-hand header texts must exist in the layout, because onCreate clears
        // their drawables.
        target.tvRightThree = Utils.findRequiredViewAsType(source, R.id.tv_right_three, "field 'tvRightThree'", TextView.class);

    }

    @Override
    public void unbind() {
        TransferMeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so any later unbind call fails the check
        // above.
        this.target = null;

        target.recyclerView = null;
        target.tv_title = null;
        target.tvRight = null;
        target.tvRightTwo = null;
        target.tvRightThree = null;

    }
}
