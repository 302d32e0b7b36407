/*
 * Binds each driver to a list row showing the avatar, name, order count, rating rounded to one
 * decimal, and the distance from the stored current position to the driver's location. The
 * position is read at bind time, so rows bound before setLatLng is called pass a null position to
 * MapUtil.getDistanceUnit.
 */
package com.evvobex.driversleague.home.order.adapter;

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

/**
 * 司机列表
 */
public class DriverAdapter extends BaseEmptyAdapter<DriverInfo> {
    //当前经纬度
    private LatLng mLatLng;

    public DriverAdapter() {
        super(R.layout.order_sf_list, new ArrayList<>());
    }

    /**
     * Only stores the position; rows already on screen keep their old distance until they are
     * bound again.
     */
    public void setLatLng(LatLng latLng) {
        this.mLatLng = latLng;
    }

    @Override
    protected void convert(BaseViewHolder holder, DriverInfo item) {
        CircleImageView headImg = holder.getView(R.id.tvCircleImageView);
        BitmapUtil.showOssImg(item.getUserPhoto(), headImg, R.drawable.msg_list_w);
        holder.setText(R.id.tvUserName, item.getUserName());
        holder.setText(R.id.tvUOrderNum, item.getUOrderNum());
        holder.setText(R.id.tvEvaluateNum, EvvobexUtils.formatDecimalOne(item.getEvaluateNum()));
        // The driver's location info is first turned into a LatLng, then measured against mLatLng
        // and formatted with a unit by MapUtil.
        holder.setText(R.id.distanceTextView, MapUtil.getDistanceUnit(mLatLng, MapUtil.getLatLng(item.getLocationInfo())));
    }
}
