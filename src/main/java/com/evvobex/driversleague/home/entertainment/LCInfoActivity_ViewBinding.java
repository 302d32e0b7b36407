/*
 * Wires an LCInfoActivity to its layout. The constructor finds each required view under the source
 * root and stores most of them in the activity's fields. For ten of these views it also installs a
 * debouncing click listener that forwards to the one method target.onViewClicked(View), which must
 * tell the clicks apart by view id. Those ten views are also kept in private fields, because
 * lifeLinearLayout has no activity field and unbind must still detach its listener. unbind may run
 * once: it nulls the activity's view fields, removes every listener and drops the kept views.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.widgets.AudioSampleVideo;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LCInfoActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and unbind relies on that to reject a second call.
     */
    private LCInfoActivity target;

    /**
     * These point at the same views as the activity fields. They are needed because unbind nulls
     * the activity fields first and only then clears the listeners through these copies.
     */
    private View enItemHendIconClickView;
    private View enItemAdressClickView;
    private View enItemMsgClickView;
    private View enItemGoodClickView;
    private View enItemStarClickView;
    private View imReaEmojiClickView;
    private View sendMissClickView;
    private View inputImageClickView;
    private View smilImageClickView;
    private View lifeLinearLayoutClickView;

    public LCInfoActivity_ViewBinding(LCInfoActivity target) {
        // The decor view is the window's root, so each id is searched across the whole window,
        // including content set with setContentView. If this runs before that content exists, the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public LCInfoActivity_ViewBinding(final LCInfoActivity target, View source) {
        this.target = target;

        View view;
        // The lookup and the type check are split so that the same untyped view can also receive
        // the click listener. The description names both the field and the method, so a failure
        // message shows why the view is required.
        view = Utils.findRequiredView(source, R.id.enItemHendIcon, "field 'enItemHendIcon' and method 'onViewClicked'");
        target.enItemHendIcon = Utils.castView(view, R.id.enItemHendIcon, "field 'enItemHendIcon'", ImageView.class);
        enItemHendIconClickView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap calls onViewClicked only once. p0 is the clicked view, which lets the
        // activity switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain typed lookups: these views are stored but get no listener.
        target.enItemTitleTextView = Utils.findRequiredViewAsType(source, R.id.enItemTitleTextView, "field 'enItemTitleTextView'", TextView.class);
        target.enItemTimeTextView = Utils.findRequiredViewAsType(source, R.id.enItemTimeTextView, "field 'enItemTimeTextView'", TextView.class);
        target.enItemContentTextView = Utils.findRequiredViewAsType(source, R.id.enItemContentTextView, "field 'enItemContentTextView'", TextView.class);
        target.enItemVideoView = Utils.findRequiredViewAsType(source, R.id.enItemVideoView, "field 'enItemVideoView'", AudioSampleVideo.class);
        target.enRecyclerView = Utils.findRequiredViewAsType(source, R.id.enRecyclerView, "field 'enRecyclerView'", RecyclerView.class);
        target.enItemTextView = Utils.findRequiredViewAsType(source, R.id.enItemTextView, "field 'enItemTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.enItemAdress, "field 'enItemAdress' and method 'onViewClicked'");
        target.enItemAdress = Utils.castView(view, R.id.enItemAdress, "field 'enItemAdress'", TextView.class);
        enItemAdressClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.enItemMsgTextView, "field 'enItemMsgTextView' and method 'onViewClicked'");
        target.enItemMsgTextView = Utils.castView(view, R.id.enItemMsgTextView, "field 'enItemMsgTextView'", TextView.class);
        enItemMsgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.enItemGoodTextView, "field 'enItemGoodTextView' and method 'onViewClicked'");
        target.enItemGoodTextView = Utils.castView(view, R.id.enItemGoodTextView, "field 'enItemGoodTextView'", TextView.class);
        enItemGoodClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.enItemStarTextView, "field 'enItemStarTextView' and method 'onViewClicked'");
        target.enItemStarTextView = Utils.castView(view, R.id.enItemStarTextView, "field 'enItemStarTextView'", TextView.class);
        enItemStarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The list, keyboard and indicator views are only stored; the activity drives them through
        // its fields.
        target.lifeInfoIconRecyclerView = Utils.findRequiredViewAsType(source, R.id.lifeInfoIconRecyclerView, "field 'lifeInfoIconRecyclerView'", RecyclerView.class);
        target.lifeInfoMsgRecyclerView = Utils.findRequiredViewAsType(source, R.id.lifeInfoMsgRecyclerView, "field 'lifeInfoMsgRecyclerView'", RecyclerView.class);
        target.messageBottomLinearLayout = Utils.findRequiredViewAsType(source, R.id.messageBottomLinearLayout, "field 'messageBottomLinearLayout'", LinearLayout.class);
        target.keyboardLinearLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLinearLayout, "field 'keyboardLinearLayout'", LinearLayout.class);
        target.keyboardViewPager = Utils.findRequiredViewAsType(source, R.id.keyboardViewPager, "field 'keyboardViewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);

        // The emoji text view is stored and also clickable, so its clicks reach the same
        // onViewClicked as the other nine views.
        view = Utils.findRequiredView(source, R.id.imReaEmojiTextView, "field 'imReaEmojiTextView' and method 'onViewClicked'");
        target.imReaEmojiTextView = Utils.castView(view, R.id.imReaEmojiTextView, "field 'imReaEmojiTextView'", EmojiTextView.class);
        imReaEmojiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sendMissTextView, "field 'sendMissTextView' and method 'onViewClicked'");
        target.sendMissTextView = Utils.castView(view, R.id.sendMissTextView, "field 'sendMissTextView'", TextView.class);
        sendMissClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The edit text gets no click listener; only the two image views next to it forward their
        // clicks.
        target.inputEditText = Utils.findRequiredViewAsType(source, R.id.msgListInputEditText, "field 'inputEditText'", EmojiEditText.class);
        view = Utils.findRequiredView(source, R.id.msgListInputImageView, "field 'inputImageView' and method 'onViewClicked'");
        target.inputImageView = Utils.castView(view, R.id.msgListInputImageView, "field 'inputImageView'", ImageView.class);
        inputImageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.msgListSmilImageView, "field 'smilImageView' and method 'onViewClicked'");
        target.smilImageView = Utils.castView(view, R.id.msgListSmilImageView, "field 'smilImageView'", ImageView.class);
        smilImageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // sendMissTextView1 is stored only, unlike sendMissTextView above, which also forwards
        // clicks.
        target.sendMissTextView1 = Utils.findRequiredViewAsType(source, R.id.sendMissTextView1, "field 'sendMissTextView1'", TextView.class);

        // Only a listener is installed here. There is no activity field, so this view is reachable
        // only through lifeLinearLayoutClickView, and the failure description names just the
        // method.
        view = Utils.findRequiredView(source, R.id.lifeLinearLayout, "method 'onViewClicked'");
        lifeLinearLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The emoji array comes from the same resources as the layout. It is a plain string array,
        // and unbind leaves it set.
        Context context = source.getContext();
        target.emojiArray = context.getResources().getStringArray(R.array.im_emoji_list);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a repeated unbind throw
        // IllegalStateException instead of clearing twice.
        LCInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field assigned in the constructor is nulled here, so the activity stops
        // referring to the views once bindings are cleared.
        target.enItemHendIcon = null;
        target.enItemTitleTextView = null;
        target.enItemTimeTextView = null;
        target.enItemContentTextView = null;
        target.enItemVideoView = null;
        target.enRecyclerView = null;
        target.enItemTextView = null;
        target.enItemAdress = null;

        target.enItemMsgTextView = null;
        target.enItemGoodTextView = null;
        target.enItemStarTextView = null;

        target.lifeInfoIconRecyclerView = null;
        target.lifeInfoMsgRecyclerView = null;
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

        // Listeners are removed through the private copies because the activity fields are already
        // null at this point. Setting them to null also releases the anonymous listeners, each of
        // which holds the activity.
        enItemHendIconClickView.setOnClickListener(null);
        enItemHendIconClickView = null;
        enItemAdressClickView.setOnClickListener(null);
        enItemAdressClickView = null;
        enItemMsgClickView.setOnClickListener(null);
        enItemMsgClickView = null;
        enItemGoodClickView.setOnClickListener(null);
        enItemGoodClickView = null;
        enItemStarClickView.setOnClickListener(null);
        enItemStarClickView = null;
        imReaEmojiClickView.setOnClickListener(null);
        imReaEmojiClickView = null;
        sendMissClickView.setOnClickListener(null);
        sendMissClickView = null;
        inputImageClickView.setOnClickListener(null);
        inputImageClickView = null;
        smilImageClickView.setOnClickListener(null);
        smilImageClickView = null;
        lifeLinearLayoutClickView.setOnClickListener(null);
        lifeLinearLayoutClickView = null;
    }
}
