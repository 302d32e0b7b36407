/*
 * Connects ItemFragment's list view and cancel-reason strings to a root view. The constructor
 * fills both fields at once; unbind clears only the view reference and refuses to run twice.
 */
package com.evvobex.driversleague.home.order;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class ItemFragment_ViewBinding implements Unbinder {
    private ItemFragment target;

    public ItemFragment_ViewBinding(ItemFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or of the wrong type, with the field name in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'mRecyclerView'", RecyclerView.class);

        Resources res = source.getContext().getResources();
        target.reasons = res.getStringArray(R.array.order_cancel_reason_list);
    }

    @Override
    public void unbind() {
        ItemFragment target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

    }
}
