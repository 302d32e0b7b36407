/*
 * Binds each TrailerInfo to a traile_item row: title, model, area, formatted creation time,
 * distance from the current location, and one status line. The status line shows the review or end
 * state when one applies, and otherwise the view count. Every branch sets both the text and the
 * color, because recycled rows would otherwise keep the previous item's styling.
 */
package com.evvobex.driversleague.home.trailer;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;

import java.util.ArrayList;

public class TraileAdapter extends BaseEmptyAdapter<TrailerInfo> {
    public TraileAdapter() {
        // Starts with an empty mutable list that the activity later fills through setNewData and
        // addData.
        super(R.layout.traile_item, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, TrailerInfo item) {
        helper.setText(R.id.tvTitle, StringUtils.toSting(item.getTitle()));
        helper.setText(R.id.tvExcavatorType, StringUtils.toSting(item.getModelInfo()));//机型
        helper.setText(R.id.tvAddress, StringUtils.toSting(item.getAddress())); //发布地区
        helper.setText(R.id.tvCreateTime, TimeUtils.stringToString(item.getCreateTime()));//发布时间
        // Distance runs from the location EvvobexLocation currently holds to the post's stored
        // location.
        helper.setText(R.id.tvDistance, MapUtil.getDistanceUnit(EvvobexLocation.getSLatLng(), item.getLocationInfo()));
        //审核状态、结束状态或浏览次数
        TextView tvStatusTextView = helper.getView(R.id.tvStatusTextView);

        // Branch order sets priority: review state wins over end state, so a post with checkState
        // "2" and state "2" shows the rejected label, not the ended one.
        if (StringUtils.toSting(item.getCheckState()).equals("0")) {
            tvStatusTextView.setText("未审核");
            tvStatusTextView.setTextColor(tvStatusTextView.getResources().getColor(R.color.btn_bg_color));
        } else if (StringUtils.toSting(item.getCheckState()).equals("2")) {
            tvStatusTextView.setText("审核不通过");
            tvStatusTextView.setTextColor(tvStatusTextView.getResources().getColor(R.color.log_name));
        } else if (StringUtils.toSting(item.getState()).equals("2")) {
            tvStatusTextView.setText("已结束");
            tvStatusTextView.setTextColor(tvStatusTextView.getResources().getColor(R.color.log_name));
        } else {
            // Reached only when the post is neither unreviewed, rejected nor ended; the view count
            // is formatted through EvvobexUtils.getNumUint.
            tvStatusTextView.setText(String.format("浏览次数:%s", EvvobexUtils.getNumUint(item.getPageViews())));
            tvStatusTextView.setTextColor(tvStatusTextView.getResources().getColor(R.color.btn_bg_color));
        }
    }
}
