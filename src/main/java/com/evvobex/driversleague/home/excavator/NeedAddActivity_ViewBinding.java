/*
 * Connects NeedAddActivity's annotated fields to views under a root view, and sends clicks on the
 * start-time view, the submit button and the location view to onViewClicked. Each lookup fails
 * with the quoted field or method description if its id is missing or has the wrong type. The
 * click views are kept so unbind can detach their listeners. unbind also nulls every bound field
 * and may run only once.
 */
package com.evvobex.driversleague.home.excavator;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;

public class NeedAddActivity_ViewBinding implements Unbinder {
    private NeedAddActivity target;

    private View startTimeClick;
    private View appCompatButtonClick;
    private View addLatClick;

    public NeedAddActivity_ViewBinding(NeedAddActivity target) {
        // Uses the window's decor view as the root, so it has to run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public NeedAddActivity_ViewBinding(final NeedAddActivity target, View source) {
        this.target = target;

        target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", ClearEditText.class);
        View view = Utils.findRequiredView(source, R.id.startTimeTextView, "field 'startTimeTextView' and method 'onViewClicked'");
        target.startTimeTextView = Utils.castView(view, R.id.startTimeTextView, "field 'startTimeTextView'", TextView.class);
        startTimeClick = view;
        // DebouncingOnClickListener ignores a click that closely follows another bound click,
        // before onViewClicked applies its own check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.typeEditText = Utils.findRequiredViewAsType(source, R.id.typeEditText, "field 'typeEditText'", ClearEditText.class);
        target.addressEditText = Utils.findRequiredViewAsType(source, R.id.addressEditText, "field 'addressEditText'", TextView.class);
        target.infoEditText = Utils.findRequiredViewAsType(source, R.id.infoEditText, "field 'infoEditText'", ClearEditText.class);
        target.infoCountWords = Utils.findRequiredViewAsType(source, R.id.infoCountWords, "field 'infoCountWords'", TextView.class);
        target.msgEditText = Utils.findRequiredViewAsType(source, R.id.msgEditText, "field 'msgEditText'", ClearEditText.class);
        target.msgCountWords = Utils.findRequiredViewAsType(source, R.id.msgCountWords, "field 'msgCountWords'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.addImgRecyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.appCompatButton, "field 'appCompatButton' and method 'onViewClicked'");
        target.appCompatButton = Utils.castView(view, R.id.appCompatButton, "field 'appCompatButton'", AppCompatButton.class);
        appCompatButtonClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // addLatTextView has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.addLatTextView, "method 'onViewClicked'");
        addLatClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NeedAddActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleEditText = null;
        target.startTimeTextView = null;
        target.typeEditText = null;
        target.addressEditText = null;
        target.infoEditText = null;
        target.infoCountWords = null;
        target.msgEditText = null;
        target.msgCountWords = null;
        target.recyclerView = null;
        target.appCompatButton = null;

        // Removing the listeners stops these views from holding the activity through them.
        startTimeClick.setOnClickListener(null);
        startTimeClick = null;
        appCompatButtonClick.setOnClickListener(null);
        appCompatButtonClick = null;
        addLatClick.setOnClickListener(null);
        addLatClick = null;
    }
}
