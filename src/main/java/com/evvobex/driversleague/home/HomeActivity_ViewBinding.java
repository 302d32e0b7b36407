/*
 * Fills four view fields of a HomeActivity by looking each id up under a source view, and sets
 * them back to null on unbind. Unbind works once; a second call throws.
 */
package com.evvobex.driversleague.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    /**
     * With no source view given, the lookups run against the activity window's decor view, so the
     * content must already be set.
     */
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type.
        target.bottonMenuRadioGroup = Utils.findRequiredViewAsType(source, R.id.bottonMenuRadioGroup, "field 'bottonMenuRadioGroup'", RadioGroup.class);
        target.findRadioButton = Utils.findRequiredViewAsType(source, R.id.findRadioButton, "field 'findRadioButton'", RadioButton.class);
        target.homePageRadioButton = Utils.findRequiredViewAsType(source, R.id.homePageRadioButton, "field 'homePageRadioButton'", RadioButton.class);
        target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // Clearing target before the fields makes unbind one-shot: the next call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottonMenuRadioGroup = null;
        target.findRadioButton = null;
        target.homePageRadioButton = null;
        target.statusBarView = null;
    }
}
