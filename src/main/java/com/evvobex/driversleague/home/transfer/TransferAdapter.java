/*
 * Fills each transfer_item cell from a TransferInfo with its title, first picture, distance from
 * the current location and view count. It starts with an empty list, which the activity then
 * replaces or extends.
 */
package com.evvobex.driversleague.home.transfer;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;

import java.util.ArrayList;

public class TransferAdapter extends BaseEmptyAdapter<TransferInfo> {
    public TransferAdapter() {
        super(R.layout.transfer_item,new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferInfo item) {
        helper.setText(R.id.title, StringUtils.toSting(item.getTitle()));
        if (!StringUtils.isEmpty(item.getPicUrl())) {
            ImageView img = helper.getView(R.id.image);
            // picUrl may hold several comma-separated URLs, and only the first is shown. For
            // example, "a.jpg,b.jpg" loads "a.jpg".
            BitmapUtil.showOssImg(item.getPicUrl().split(",")[0], img, R.drawable.empty_bg);
        }else {
            // Resets the image explicitly, because a recycled cell could otherwise keep a previous
            // item's picture.
            helper.setImageResource(R.id.image, R.drawable.empty_bg);
        }
        // Measures from the current location to the item's location, and MapUtil formats the
        // result with its unit.
        helper.setText(R.id.distance, MapUtil.getDistanceUnit(EvvobexLocation.getSLatLng(), item.getLocationInfo()));
        helper.setText(R.id.heat, EvvobexUtils.getNumUint(item.getPageViews()));
    }
}
