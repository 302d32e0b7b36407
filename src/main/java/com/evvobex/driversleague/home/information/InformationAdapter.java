/*
 * Binds each information post to a row: title, formatted creation time, address, distance from the
 * current location and a single status line. The status is chosen by priority. Check state "0"
 * wins, then check state "2", then post state "2", and only when none of these match is the
 * page-view count shown.
 */
package com.evvobex.driversleague.home.information;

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

public class InformationAdapter extends BaseEmptyAdapter<InformationInfo> {
    public InformationAdapter() {
        super(R.layout.information_item, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InformationInfo model) {
        baseViewHolder.setText(R.id.tvTitle, StringUtils.toSting(model.getTitle()));
        baseViewHolder.setText(R.id.tvCreateTime, TimeUtils.stringToString(model.getCreateTime()));
        baseViewHolder.setText(R.id.tvAddress, StringUtils.toSting(model.getAddress()));
        // Distance is recomputed on every bind from the location EvvobexLocation holds at that
        // moment.
        baseViewHolder.setText(R.id.tvDistance, MapUtil.getDistanceUnit(EvvobexLocation.getSLatLng(), model.getLocationInfo()));

        // Every branch sets both the text and the color, because a recycled row would otherwise
        // keep the previous row's color.
        TextView tvStatusTextView = baseViewHolder.getView(R.id.tvStatusTextView);
        if (StringUtils.toSting(model.getCheckState()).equals("0")) {
            //需要审核就只显示审核
            tvStatusTextView.setText("审核中");
            tvStatusTextView.setTextColor(tvStatusTextView.getResources().getColor(R.color.btn_bg_color));
        } else if (StringUtils.toSting(model.getCheckState()).equals("2")) {
            //提示审核不通过
            tvStatusTextView.setText("审核不通过");
            tvStatusTextView.setTextColor(tvStatusTextView.getResources().getColor(R.color.log_name));
        } else if (StringUtils.toSting(model.getState()).equals("2")) {
            tvStatusTextView.setText("已结束");
            tvStatusTextView.setTextColor(tvStatusTextView.getResources().getColor(R.color.log_name));
        } else {
            tvStatusTextView.setText(String.format("浏览次数:%s", EvvobexUtils.getNumUint(model.getPageViews())));
            tvStatusTextView.setTextColor(tvStatusTextView.getResources().getColor(R.color.btn_bg_color));
        }
    }
}
