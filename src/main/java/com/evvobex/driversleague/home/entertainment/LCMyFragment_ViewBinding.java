/*
 * Looks up the fragment's chat-style views inside a given root view, stores each one in a field of
 * LCMyFragment, and then loads the emoji string array from resources. The constructor must run on
 * the UI thread after the layout has been inflated into source. unbind nulls the view fields. It
 * may be called only once per binding, because a second call finds the target already cleared and
 * throws.
 */
package com.evvobex.driversleague.home.entertainment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiEditText;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LCMyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value afterwards marks the binding as cleared.
   */
  private LCMyFragment target;

  @UiThread
  public LCMyFragment_ViewBinding(LCMyFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent from
    // source or the view is of another type, so a layout missing any of these ids stops binding at
    // that line.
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

    // The emoji list is a resource rather than a view, so it is read through the source view's
    // context instead of a lookup.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.emojiArray = res.getStringArray(R.array.im_emoji_list);
  }

  @Override
  @CallSuper
  public void unbind() {
    LCMyFragment target = this.target;
    // Reading into a local before nulling the field lets the method both detect a repeated call
    // and still clear the fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
