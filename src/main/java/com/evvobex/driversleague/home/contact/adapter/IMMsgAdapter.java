/*
 * Binds chat messages into two row layouts, registered as types 0 and 1. For the int argument 0,
 * convert fills the W views with the toInfo photo; for any other value it fills the T views with
 * the fromInfo photo. Each message body is then classified by substring: a body holding all four
 * card keys is parsed as MsgJson and its image URL is shown, a body naming either picture file is
 * loaded as an image path, and anything else is shown as text. setFromInfo and setToInfo should be
 * called before binding, or the im_hend_l placeholder is shown.
 */
package com.evvobex.driversleague.home.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.dm.library.widgets.CircleImageView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseMultiItemAdapter;
import com.evvobex.driversleague.home.contact.model.MsgJson;
import com.evvobex.driversleague.http.util.GsonType;
import com.evvobex.driversleague.litepal.MessageInfo;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.util.ArrayList;

public class IMMsgAdapter extends BaseMultiItemAdapter<MessageInfo> {
    private RosterInfo fromInfo;
    private RosterInfo toInfo;
    /**
     * These substrings classify a body in convert: the four key names mark a card, and the two
     * file names mark a picture.
     */
    private String wjpic = "WJPic.jpg";
    private String wjpic_thumb = "WJPic-thumb.jpg";
    private String Address = "Address";
    private String ImageURL = "ImageURL";
    private String Location = "Location";
    private String Title = "Title";


    public IMMsgAdapter() {
        super(new ArrayList<>());
        // View types 0 and 1 map to two different row layouts.
        addItemType(0, R.layout.message_im_item_0);
        addItemType(1, R.layout.message_im_item);
        // Taps on the message image are reported through the child-click listener, not the row
        // click.
        addChildClickViewIds(R.id.msgImageView);
    }


    public void setFromInfo(RosterInfo fromInfo) {
        this.fromInfo = fromInfo;
    }

    public void setToInfo(RosterInfo toInfo) {
        this.toInfo = toInfo;
    }

    @Override
    public void setRecyclerView(Context mContext, RecyclerView recyclerView) {
        super.setRecyclerView(mContext, recyclerView);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            // Stacking from the end anchors a short conversation to the bottom of the list.
            linearLayoutManager.setStackFromEnd(true);
        }
    }

    /**
     * Expects a LinearLayoutManager. It scrolls only when the last item is not already visible.
     * For example, with 20 items and position 19 visible nothing happens, but with 15 as the last
     * visible it jumps to 19.
     */
    public synchronized void scrollToPositionEnd(RecyclerView recyclerView) {
        if (recyclerView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            if (lastVisiblePosition != getItemCount() - 1) {
                DMLog.d("scrollToPositionEnd:  " + lastVisiblePosition);
                recyclerView.scrollToPosition(getItemCount() - 1);
            }
        }
    }



    @Override
    protected void convert(@NonNull BaseViewHolder holder, int position, MessageInfo item) {
        if (position == 0) {
            holder.setText(R.id.msgIMListTime, TimeUtils.getIMTime(item.getSentDate()));
            CircleImageView imageView = holder.getView(R.id.msgIMListHeadIconW);
            if (toInfo != null) {
                BitmapUtil.showOssImg(toInfo.getPhoto(), imageView, R.drawable.msg_list_w);
            } else {
                imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.im_hend_l));
            }

            // The test is a plain substring check. Any body that contains all four words takes the
            // card path and is handed to Gson.
            if (item.getBody().contains(Address) && item.getBody().contains(ImageURL) && item.getBody().contains(Location) && item.getBody().contains(Title)) {
                ImageView imageView1 = holder.getView(R.id.msgImageView);
                imageView1.setVisibility(View.VISIBLE);
                // The image and text views are toggled in every branch, so a recycled row does not
                // keep the previous message's picture or text.
                holder.getView(R.id.msgIMListTitleW).setVisibility(View.GONE);
                MsgJson msgJson = new GsonType<MsgJson>() {
                }.fromJson(item.getBody());
                BitmapUtil.showOssImg("width", msgJson.getImageURL(), imageView1, R.drawable.empty_img);
            } else if (item.getBody().contains(wjpic) || item.getBody().contains(wjpic_thumb)) {
                ImageView imageView1 = holder.getView(R.id.msgImageView);
                imageView1.setVisibility(View.VISIBLE);
                holder.getView(R.id.msgIMListTitleW).setVisibility(View.GONE);
                BitmapUtil.showOssImg("width", item.getBody(), imageView1, R.drawable.empty_img);
            } else {
                holder.getView(R.id.msgIMListTitleW).setVisibility(View.VISIBLE);
                holder.setText(R.id.msgIMListTitleW, item.getBody());
                holder.getView(R.id.msgImageView).setVisibility(View.GONE);
            }
        } else {
            holder.setText(R.id.msgIMListTime, TimeUtils.getIMTime(item.getSentDate()));
            CircleImageView imageView = holder.getView(R.id.msgIMListHeadIconT);
            if (fromInfo != null) {
                BitmapUtil.showOssImg(fromInfo.getPhoto(), imageView, R.drawable.msg_list_w);
            } else {
                imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.im_hend_l));
            }
            // Same classification as the type-0 branch, but it hides the T text view.
            if (item.getBody().contains(Address) && item.getBody().contains(ImageURL) && item.getBody().contains(Location) && item.getBody().contains(Title)) {
                ImageView imageView1 = holder.getView(R.id.msgImageView);
                imageView1.setVisibility(View.VISIBLE);
                holder.getView(R.id.msgIMListTitleT).setVisibility(View.GONE);

                MsgJson msgJson = new GsonType<MsgJson>() {
                }.fromJson(item.getBody());
                BitmapUtil.showOssImg("width", msgJson.getImageURL(), imageView1, R.drawable.empty_img);
            } else if (item.getBody().contains(wjpic) || item.getBody().contains(wjpic_thumb)) {

                ImageView imageView1 = holder.getView(R.id.msgImageView);
                imageView1.setVisibility(View.VISIBLE);
                holder.getView(R.id.msgIMListTitleT).setVisibility(View.GONE);
                BitmapUtil.showOssImg("width", item.getBody(), imageView1, R.drawable.empty_img);
            } else {
                holder.getView(R.id.msgIMListTitleT).setVisibility(View.VISIBLE);
                // Unlike the W side, this side passes the body through StringUtils.toSting before
                // setting it.
                holder.setText(R.id.msgIMListTitleT, StringUtils.toSting(item.getBody()));
                holder.getView(R.id.msgImageView).setVisibility(View.GONE);
            }


        }

    }
}
