/*
 * Fills driver rows with a photo, the user name passed through hidingName, two counts formatted by
 * getNumUint, evaluateNum to one decimal, and the distance from a reference point to the driver's
 * location.
 */
package com.evvobex.driversleague.home.adaper;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.widgets.CircleImageView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.DriverInfo;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;

import java.util.ArrayList;

public class DriverInfoAdapter extends BaseEmptyAdapter<DriverInfo> {
    /**
     * Reference point for the distance column. It is null until setLatLng is called, and each row
     * uses whatever value it held when that row was bound.
     */
    private LatLng mLatLng;
    public DriverInfoAdapter() {
        super(R.layout.order_sf_list,new ArrayList<>());
    }
    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverInfo item) {
        CircleImageView imageView = helper.getView(R.id.tvCircleImageView);
        BitmapUtil.showOssImg(item.getUserPhoto(),imageView,R.drawable.msg_list_w);
        // Distance is worked out on each bind, so after setLatLng the list must be redrawn for
        // rows already shown to pick up the new point.
        helper.setText(R.id.tvUserName, EvvobexUtils.hidingName(item.getUserName()))
                .setText(R.id.tvUOrderNum,EvvobexUtils.getNumUint(item.getUOrderNum()))
                .setText(R.id.tvReportNum,EvvobexUtils.getNumUint(item.getReportNum()))
                .setText(R.id.tvEvaluateNum,EvvobexUtils.formatDecimalOne(item.getEvaluateNum()))
                .setText(R.id.distanceTextView, MapUtil.getDistanceUnit(mLatLng,MapUtil.getLatLng(item.getLocationInfo())));
    }

}
