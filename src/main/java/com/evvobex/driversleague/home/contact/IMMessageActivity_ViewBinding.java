/*
 * Connects IMMessageActivity to its layout: the constructor finds twelve views by id and assigns
 * them to the activity's fields, routes seven clickable views to the activity's single
 * onViewClicked handler, and loads the im_emoji_list string array into emojiArray. unbind clears
 * the twelve view fields and detaches the seven listeners, leaving emojiArray set. Binding must
 * happen after the content view is set, because each lookup fails when its id is missing.
 */
package com.evvobex.driversleague.home.contact;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IMMessageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private IMMessageActivity target;

  /**
   * Each of these fields keeps a clicked view only so unbind can detach its listener, including
   * imReaEmojiTextView, which has no field on the activity.
   */
  private View tvRightView;

  private View inputImageViewView;

  private View smilImageViewView;

  private View imgImageViewView;

  private View sendMissTextViewView;

  private View addMapView;

  private View emojiTextViewView;

  public IMMessageActivity_ViewBinding(IMMessageActivity target) {
    // The decor view is the lookup root, so the activity's whole window hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  public IMMessageActivity_ViewBinding(final IMMessageActivity target, View source) {
    this.target = target;

    View view;
    // Views without listeners are found and cast in one call; a missing id or a view of another
    // type raises an error naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", DTextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.keyboardLinearLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLinearLayout, "field 'keyboardLinearLayout'", LinearLayout.class);
    target.keyboardViewPager = Utils.findRequiredViewAsType(source, R.id.keyboardViewPager, "field 'keyboardViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    // The field name differs from the layout id: inputEditText is bound from msgListInputEditText,
    // and the other msgList ids below follow the same pattern.
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.msgListInputEditText, "field 'inputEditText'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.msgListInputImageView, "field 'inputImageView' and method 'onViewClicked'");
    target.inputImageView = Utils.castView(view, R.id.msgListInputImageView, "field 'inputImageView'", ImageView.class);
    inputImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgListSmilImageView, "field 'smilImageView' and method 'onViewClicked'");
    target.smilImageView = Utils.castView(view, R.id.msgListSmilImageView, "field 'smilImageView'", ImageView.class);
    smilImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgListImgImageView, "field 'imgImageView' and method 'onViewClicked'");
    target.imgImageView = Utils.castView(view, R.id.msgListImgImageView, "field 'imgImageView'", ImageView.class);
    imgImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sendMissTextView1 gets no listener, while sendMissTextView below is both stored and
    // clickable.
    target.sendMissTextView1 = Utils.findRequiredViewAsType(source, R.id.sendMissTextView1, "field 'sendMissTextView1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendMissTextView, "field 'sendMissTextView' and method 'onViewClicked'");
    target.sendMissTextView = Utils.castView(view, R.id.sendMissTextView, "field 'sendMissTextView'", TextView.class);
    sendMissTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addMap, "field 'addMap' and method 'onViewClicked'");
    target.addMap = Utils.castView(view, R.id.addMap, "field 'addMap'", TextView.class);
    addMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The emoji toggle is wired to onViewClicked but not stored on the activity, so the handler
    // can only tell it apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.imReaEmojiTextView, "method 'onViewClicked'");
    emojiTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Resources come from the source view's context; emojiArray is a resource array rather than a
    // view, so unbind leaves it in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.emojiArray = res.getStringArray(R.array.im_emoji_list);
  }

  @Override
  public void unbind() {
    IMMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvRight = null;
    target.keyboardLinearLayout = null;
    target.keyboardViewPager = null;
    target.magicIndicator = null;
    target.inputEditText = null;
    target.inputImageView = null;
    target.smilImageView = null;
    target.imgImageView = null;
    target.sendMissTextView1 = null;
    target.sendMissTextView = null;
    target.addMap = null;

    // Each stored view is non-null here because the constructor either bound all seven or threw
    // before finishing.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    inputImageViewView.setOnClickListener(null);
    inputImageViewView = null;
    smilImageViewView.setOnClickListener(null);
    smilImageViewView = null;
    imgImageViewView.setOnClickListener(null);
    imgImageViewView = null;
    sendMissTextViewView.setOnClickListener(null);
    sendMissTextViewView = null;
    addMapView.setOnClickListener(null);
    addMapView = null;
    emojiTextViewView.setOnClickListener(null);
    emojiTextViewView = null;
  }
}
