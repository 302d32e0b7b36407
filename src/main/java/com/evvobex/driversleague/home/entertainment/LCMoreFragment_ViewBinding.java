/*
 * Fills an LCMoreFragment's view fields from a view the caller passes in and loads an emoji string
 * array from resources; unbind nulls the view fields again. There is only the two-argument
 * constructor, so the caller must supply the fragment's root view. No click listeners are
 * attached, so unbind only drops references. Each lookup is required, and a missing id or a view
 * of the wrong type raises an error that names the field. A second unbind throws because target is
 * already null.
 */
package com.evvobex.driversleague.home.entertainment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji.widget.EmojiEditText;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LCMoreFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which lets a repeated unbind be detected.
     */
    private LCMoreFragment target;

    public LCMoreFragment_ViewBinding(LCMoreFragment target, View source) {
        this.target = target;

        // The searched id and the field name can differ: for example inputEditText is filled from
        // msgListInputEditText, and smilImageView from msgListSmilImageView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.messageBottomLinearLayout = Utils.findRequiredViewAsType(source, R.id.messageBottomLinearLayout, "field 'messageBottomLinearLayout'", LinearLayout.class);
        target.keyboardLinearLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLinearLayout, "field 'keyboardLinearLayout'", LinearLayout.class);
        target.keyboardViewPager = Utils.findRequiredViewAsType(source, R.id.keyboardViewPager, "field 'keyboardViewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.imReaEmojiTextView = Utils.findRequiredViewAsType(source, R.id.imReaEmojiTextView, "field 'imReaEmojiTextView'", EmojiTextView.class);
        target.sendMissTextView = Utils.findRequiredViewAsType(source, R.id.sendMissTextView, "field 'sendMissTextView'", TextView.class);
        target.inputEditText = Utils.findRequiredViewAsType(source, R.id.msgListInputEditText, "field 'inputEditText'", EmojiEditText.class);
        target.inputImageView = Utils.findRequiredViewAsType(source, R.id.msgListInputImageView, "field 'inputImageView'", ImageView.class);
        target.smilImageView = Utils.findRequiredViewAsType(source, R.id.msgListSmilImageView, "field 'smilImageView'", ImageView.class);
        target.sendMissTextView1 = Utils.findRequiredViewAsType(source, R.id.sendMissTextView1, "field 'sendMissTextView1'", TextView.class);
        // The emoji array comes from resources rather than the view tree, so unbind leaves it in
        // place.
        Context context = source.getContext();
        target.emojiArray = context.getResources().getStringArray(R.array.im_emoji_list);
    }

    @Override
    public void unbind() {
        LCMoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the old view tree be released while the fragment object itself is
        // still referenced.
        target.mRecyclerView = null;
        target.messageBottomLinearLayout = null;
        target.keyboardLinearLayout = null;
        target.keyboardViewPager = null;
        target.magicIndicator = null;
        target.imReaEmojiTextView = null;
        target.sendMissTextView = null;
        target.inputEditText = null;
        target.inputImageView = null;
        target.smilImageView = null;
        target.sendMissTextView1 = null;
    }
}
