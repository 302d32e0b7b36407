/*
 * Fills LCMoreActivity's title strip and pager fields from a view tree and loads its tab titles
 * from a string array resource. unbind clears the two view fields and throws if it is called a
 * second time.
 */
package com.evvobex.driversleague.home.entertainment;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LCMoreActivity_ViewBinding implements Unbinder {
    private LCMoreActivity target;

    public LCMoreActivity_ViewBinding(LCMoreActivity target) {
        // Searches the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public LCMoreActivity_ViewBinding(LCMoreActivity target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The titles are read through the source view's context resources rather than looked up as
        // a view, which is also why unbind leaves mTitles set.
        Context context = source.getContext();
        target.mTitles = context.getResources().getStringArray(R.array.more_lifecirle_title_list);
    }

    @Override
    public void unbind() {
        LCMoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.viewPager = null;
    }
}
