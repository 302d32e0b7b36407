package com.evvobex.driversleague.home.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.contact.model.MessFragmentInfo;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MessAdapter extends BaseEmptyAdapter<MessFragmentInfo> {
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private String wjpic = "WJPic.jpg";
    private String wjpic_thumb = "WJPic-thumb.jpg";

    public MessAdapter() {
        super(R.layout.message_noti_item, new ArrayList<>());
        // The info area and the delete button report through the child-click listener.
        addChildClickViewIds(R.id.infoLinearLayout, R.id.delTextView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessFragmentInfo item) {
        if (item.getRosterInfo() != null) {
            holder.setText(R.id.messageTitle, StringUtils.isEmpty(item.getRosterInfo().getNoteTheName()) ? item.getRosterInfo().getNickName() : item.getRosterInfo().getNoteTheName());

            ImageView imageView = holder.getView(R.id.messageHeadIcon);
            BitmapUtil.showOssImg(item.getRosterInfo().getPhoto(), imageView, R.drawable.head_ico);
        } else {
            // Cleared explicitly so a recycled row does not keep the previous contact's name and
            // icon.
            holder.setText(R.id.messageTitle, "");
            holder.setImageResource(R.id.messageHeadIcon, R.drawable.head_ico);
        }
        Calendar instance = Calendar.getInstance();
        try {
            // Calendar.MONTH is zero-based, hence the +1. The text is month/day with no padding or
            // year. Any exception, including a null message, leaves the previous time text.
            instance.setTimeInMillis(item.getMessageInfo().getSentDate());
            holder.setText(R.id.messageTime, (instance.get(Calendar.MONTH) + 1) + "/" + instance.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The badge shows only for a positive count.
        if (item.getNewNum() > 0) {
            TextView newNumTextView = holder.getView(R.id.newNumTextView);
            newNumTextView.setVisibility(View.VISIBLE);
            newNumTextView.setText(String.valueOf(item.getNewNum()));
        } else {
            TextView newNumTextView = holder.getView(R.id.newNumTextView);
            newNumTextView.setVisibility(View.GONE);
        }

        if (item.getMessageInfo() != null) {
            String body = StringUtils.toSting(item.getMessageInfo().getBody());
            // Same detection order as the chat rows: location keys first, then picture file names,
            // else the raw body. The bracketed labels are shown instead of the body. With no
            // message info, the preview keeps its old text.
            if (body.contains("Address") && body.contains("ImageURL") && body.contains("Location") && body.contains("Title")) {
                holder.setText(R.id.messageMsg, "[位置]");
            } else if (body.contains(wjpic) || body.contains(wjpic_thumb)) {
                holder.setText(R.id.messageMsg, "[图片]");
            } else {
                holder.setText(R.id.messageMsg, body);
            }
        }


        SwipeRevealLayout swipeRevealLayout = holder.getView(R.id.slideLayoutNoti);
        swipeRevealLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onClosed(SwipeRevealLayout view) {

            }

            @Override
            public void onOpened(SwipeRevealLayout view) {

            }

            @Override
            public void onSlide(SwipeRevealLayout view, float slideOffset) {

            }
        });
    }
}
