/*
 * Finds LCOtherActivity's message list, input bar, emoji keyboard pager with its indicator, and
 * profile views under a root view. It assigns them to the activity's fields and loads the emoji
 * string array from resources. The one-argument constructor uses the activity window's decor view
 * as that root. unbind nulls the view fields and throws IllegalStateException if it runs again
 * after the binding is cleared.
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

public class LCOtherActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private LCOtherActivity target;

  @UiThread
  public LCOtherActivity_ViewBinding(LCOtherActivity target) {
    // Lookups start at the decor view, so setContentView must have placed the layout in the window
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LCOtherActivity_ViewBinding(LCOtherActivity target, View source) {
    this.target = target;

    // Every lookup below is required: a missing id or a view of another type throws
    // IllegalStateException with the quoted field name and leaves the later fields unassigned.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.messageBottomLinearLayout = Utils.findRequiredViewAsType(source, R.id.messageBottomLinearLayout, "field 'messageBottomLinearLayout'", LinearLayout.class);
    target.keyboardLinearLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLinearLayout, "field 'keyboardLinearLayout'", LinearLayout.class);
    target.keyboardViewPager = Utils.findRequiredViewAsType(source, R.id.keyboardViewPager, "field 'keyboardViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.imReaEmojiTextView = Utils.findRequiredViewAsType(source, R.id.imReaEmojiTextView, "field 'imReaEmojiTextView'", EmojiTextView.class);
    target.sendMissTextView = Utils.findRequiredViewAsType(source, R.id.sendMissTextView, "field 'sendMissTextView'", TextView.class);
    // The layout ids of the three input views differ from their field names, so renaming either
    // side needs the matching change here.
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.msgListInputEditText, "field 'inputEditText'", EmojiEditText.class);
    target.inputImageView = Utils.findRequiredViewAsType(source, R.id.msgListInputImageView, "field 'inputImageView'", ImageView.class);
    target.smilImageView = Utils.findRequiredViewAsType(source, R.id.msgListSmilImageView, "field 'smilImageView'", ImageView.class);
    target.sendMissTextView1 = Utils.findRequiredViewAsType(source, R.id.sendMissTextView1, "field 'sendMissTextView1'", TextView.class);
    target.webIocImageView = Utils.findRequiredViewAsType(source, R.id.webIocImageView, "field 'webIocImageView'", ImageView.class);
    target.webNameTextView = Utils.findRequiredViewAsType(source, R.id.webNameTextView, "field 'webNameTextView'", TextView.class);
    target.enAddFriendNote = Utils.findRequiredViewAsType(source, R.id.enAddFriendNote, "field 'enAddFriendNote'", TextView.class);
    target.addFriend = Utils.findRequiredViewAsType(source, R.id.addFriend, "field 'addFriend'", TextView.class);

    // The emoji array is a resource rather than a view, so it is read through the source view's
    // context instead of a lookup.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.emojiArray = res.getStringArray(R.array.im_emoji_list);
  }

  @Override
  @CallSuper
  public void unbind() {
    LCOtherActivity target = this.target;
    // Nulling target before clearing the fields makes any later call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; emojiArray is left as loaded.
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
    target.webIocImageView = null;
    target.webNameTextView = null;
    target.enAddFriendNote = null;
    target.addFriend = null;
  }
}
