/*
 * Binds notification rows. Each row shows the head and body, a month/day label parsed from
 * upDateTime, and a fixed icon, inside a SwipeRevealLayout. Taps on the info area and on the
 * delete button are reported as child clicks, so the host can tell opening apart from deleting.
 */
package com.evvobex.driversleague.home.contact.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.model.NotiInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class NotiAdapter extends BaseEmptyAdapter<NotiInfo> {
    /**
     * upDateTime is expected in this pattern. Anything else makes parse throw, which is caught in
     * convert.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public NotiAdapter() {
        super(R.layout.message_noti_item, new ArrayList<>());
        addChildClickViewIds(R.id.infoLinearLayout, R.id.delTextView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NotiInfo item) {
        holder.setText(R.id.messageTitle, item.getNewsHead());
        holder.setText(R.id.messageMsg, item.getNewsBody());
        Calendar instance = Calendar.getInstance();
        try {
            instance.setTime(sdf.parse(item.getUpDateTime()));
            // Calendar.MONTH counts from zero, hence the +1. A time with month 03 and day 05 shows
            // "3/5".
            holder.setText(R.id.messageTime, (instance.get(Calendar.MONTH) + 1) + "/" + instance.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setImageResource(R.id.messageHeadIcon, R.drawable.mess_ioc);
        ((SwipeRevealLayout) holder.getView(R.id.slideLayoutNoti)).setSwipeListener(new SwipeRevealLayout.SwipeListener() {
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
