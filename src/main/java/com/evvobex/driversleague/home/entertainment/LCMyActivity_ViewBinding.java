/*
 * Binds LCMyActivity's five view fields, each found by id under a source view, and loads its tab
 * titles from a string array resource. unbind nulls the view fields and throws if it is called
 * twice. The one-argument constructor searches the activity's decor view, so it works only after
 * the layout has been set.
 */
package com.evvobex.driversleague.home.entertainment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LCMyActivity_ViewBinding implements Unbinder {
    private LCMyActivity target;

    public LCMyActivity_ViewBinding(LCMyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LCMyActivity_ViewBinding(LCMyActivity target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // tv_right is bound to a field here, while the main screen's binding only attaches a click
        // listener to that id; this binding sets no listener on it.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.webIocImageView = Utils.findRequiredViewAsType(source, R.id.webIocImageView, "field 'webIocImageView'", ImageView.class);
        target.webNameTextView = Utils.findRequiredViewAsType(source, R.id.webNameTextView, "field 'webNameTextView'", TextView.class);
        // Titles come from the context's resources rather than a view, so unbind leaves mTitles
        // untouched.
        Context context = source.getContext();
        target.mTitles = context.getResources().getStringArray(R.array.my_lifecirle_title_list);
    }

    @Override
    public void unbind() {
        LCMyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call throw at the check above.
        this.target = null;

        target.magicIndicator = null;
        target.viewPager = null;
        target.tvRight = null;
        target.webIocImageView = null;
        target.webNameTextView = null;
    }
}
