/*
 * Connects an LCHistoryFragment to the views of a layout that is already inflated. The constructor
 * looks up ten required views under source and stores them in the fragment's fields, then loads
 * the emoji string array from the resources of the source view. unbind clears those view fields
 * and the stored target, so it can run only once for each binding object.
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

public class LCHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs. After that it is null, which marks this binding as
     * spent.
     */
    private LCHistoryFragment target;

    public LCHistoryFragment_ViewBinding(LCHistoryFragment target, View source) {
        this.target = target;

        // Each lookup fails at once, naming the quoted field, if the id is missing under source or
        // the view has another type. So a layout that lacks any one of these views is never bound
        // partly.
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

        // The context comes from source, so the emoji list is resolved through the same resources
        // that inflated the layout, with the same configuration qualifiers.
        Context context = source.getContext();
        target.emojiArray = context.getResources().getStringArray(R.array.im_emoji_list);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before clearing makes a second unbind
        // call throw instead of clearing again.
        LCHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are dropped here; emojiArray keeps its strings after unbinding.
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
    }
}
