/*
 * Fills one excavator_need_item row for each NeedInfo: the title, model, address, the need and
 * creation times, and the distance from the current location. The adapter starts with an empty
 * list and gets its data through the base adapter. The status label checks the review state before
 * the post state. A post with checkState "2" and state "2" therefore shows the review-failed label
 * rather than the ended label. The view count appears only when neither case applies.
 */
package com.evvobex.driversleague.home.excavator.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.excavator.model.NeedInfo;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;

import java.util.ArrayList;

public class NeedAdapter extends BaseEmptyAdapter<NeedInfo> {

    public NeedAdapter() {
        // A fresh empty list is passed, so the adapter shows nothing until data is supplied.
        super(R.layout.excavator_need_item, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, NeedInfo item) {
        holder.setText(R.id.tvTitle, StringUtils.toSting(item.getTitle()));
        holder.setText(R.id.tvStartTime, TimeUtils.stringToString(item.getNeedTime()));
        holder.setText(R.id.tvExcavatorType, StringUtils.toSting(item.getModelInfo()));
        holder.setText(R.id.tvAddress, StringUtils.toSting(item.getAddress()));
        holder.setText(R.id.tvCreateTime, TimeUtils.stringToString(item.getCreateTime()));
        // Distance runs from the current location held in EvvobexLocation to the post's location.
        holder.setText(R.id.tvDistance, MapUtil.getDistanceUnit(EvvobexLocation.getSLatLng(), item.getLocationInfo()));

        TextView textView = holder.getView(R.id.tvStatusTextView);
        // checkState "0" gives the unreviewed label in btn_bg_color, and checkState "2" gives the
        // failed label in log_name.
        if (StringUtils.toSting(item.getCheckState()).equals("0")) {
            textView.setText("未审核");
            textView.setTextColor(textView.getResources().getColor(R.color.btn_bg_color));
        } else if (StringUtils.toSting(item.getCheckState()).equals("2")) {
            textView.setText("审核不通过");
            textView.setTextColor(textView.getResources().getColor(R.color.log_name));
        } else if (StringUtils.toSting(item.getState()).equals("2")) {
            textView.setText("已结束");
            textView.setTextColor(textView.getResources().getColor(R.color.log_name));
        } else {
            // The view count goes through EvvobexUtils.getNumUint before it fills the label, and
            // it uses the same colour as the unreviewed case.
            textView.setText(String.format("浏览次数:%s", EvvobexUtils.getNumUint(item.getPageViews())));
            textView.setTextColor(textView.getResources().getColor(R.color.btn_bg_color));
        }
    }
}
