/*
 * Turns each PartsInfo into a parts_item row. The row shows title, model, address, formatted
 * creation time, distance from the current location and a coloured status label. The label depends
 * first on the review state, checkState, and only then on the post's state.
 */
package com.evvobex.driversleague.home.parts;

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

public class PartsAdapter extends BaseEmptyAdapter<PartsInfo> {

    public PartsAdapter() {
        // Starts with an empty list; rows are supplied later by the data-setting calls in
        // PartsActivity.
        super(R.layout.parts_item, new ArrayList<PartsInfo>());
    }

    @Override
    protected void convert(BaseViewHolder helper, PartsInfo item) {
        helper.setText(R.id.tvTitle, StringUtils.toSting(item.getTitle()));
        helper.setText(R.id.tvExcavatorType, StringUtils.toSting(item.getModelInfo()));
        helper.setText(R.id.tvAddress, StringUtils.toSting(item.getAddress()));
        helper.setText(R.id.tvCreateTime, TimeUtils.stringToString(item.getCreateTime()));
        // The distance is measured between the location from EvvobexLocation.getSLatLng and the
        // item's own location info, and MapUtil.getDistanceUnit formats the result.
        helper.setText(R.id.tvDistance, MapUtil.getDistanceUnit(EvvobexLocation.getSLatLng(), item.getLocationInfo()));
        TextView tvStatusTextView = helper.getView(R.id.tvStatusTextView);
        // checkState is compared as text after StringUtils.toSting: "0" shows not reviewed, "2"
        // shows review failed, and any other value falls through to state. Example: checkState "1"
        // with state "2" shows ended in the log_name colour; checkState "2" shows review failed
        // whatever state is.
        if (StringUtils.toSting( item.getCheckState()).equals("0")) {

            tvStatusTextView.setText("未审核");
            tvStatusTextView.setTextColor(tvStatusTextView.getResources().getColor(R.color.btn_bg_color));
        } else if (StringUtils.toSting( item.getCheckState()).equals("2")) {

            tvStatusTextView.setText("审核不通过");
            tvStatusTextView.setTextColor(tvStatusTextView.getResources().getColor(R.color.log_name));
        } else {
            if (StringUtils.toSting( item.getState()).equals("2")) {
                tvStatusTextView.setText("已结束");
                tvStatusTextView.setTextColor(tvStatusTextView.getResources().getColor(R.color.log_name));
            } else {
                // The view count passes through EvvobexUtils.getNumUint before it is placed into the
                // label.
                tvStatusTextView.setText(String.format("浏览次数:%s", EvvobexUtils.getNumUint(item.getPageViews())));
                tvStatusTextView.setTextColor(tvStatusTextView.getResources().getColor(R.color.btn_bg_color));
            }
        }
    }
}
