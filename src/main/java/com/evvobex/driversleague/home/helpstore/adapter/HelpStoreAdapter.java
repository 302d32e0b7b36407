/*
 * Binds a list of StoreInfo records into a multi-type list, where the viewType passed to convert
 * picks one of four layouts registered in the constructor. Only type 1 (a store row with name,
 * distance and photo) and type 3 (a phone row) get data filled in; types 0 and 2 show their
 * layouts as inflated. Clicks on the registered child views go to whatever child-click listener
 * the owner sets.
 */
package com.evvobex.driversleague.home.helpstore.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseMultiItemAdapter;
import com.evvobex.driversleague.home.helpstore.model.StoreInfo;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;

import java.util.ArrayList;
import java.util.List;

/*救援店适配器*/
public class HelpStoreAdapter extends BaseMultiItemAdapter<StoreInfo> {

    /**
     * Starts with an empty list; rows arrive later through setNewData.
     */
    public HelpStoreAdapter() {
        super(new ArrayList<>());
        addItemType(0, R.layout.help_recycler_item_top);
        addItemType(1, R.layout.help_recycler_item);
        addItemType(2, R.layout.help_recycler_item_botton);
        addItemType(3, R.layout.help_recycler_item_botton_1);
        // The ids cover views from both the store row and the phone row, so one child-click
        // listener handles taps from either kind of row.
        addChildClickViewIds(R.id.helpStoreIocImageView,R.id.helpStoreNameTextView, R.id.helpItemBackRight
        ,R.id.helpDistanceTextView,R.id.helpFXImageView,R.id.helpCallImageView,R.id.helpCallLayout);
    }

    @Override
    public void setNewData(Context context, List<StoreInfo> list) {
        // Delegates unchanged to the base class.
        super.setNewData(context, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, int viewType, StoreInfo info) {
        if (viewType == 1) {
            holder.setText(R.id.helpStoreNameTextView, info.getStoreName());
            // The text is the fixed prefix followed by whatever MapUtil.getDistanceUnit formats
            // from the distance already stored on the record.
            holder.setText(R.id.helpDistanceTextView, "距离您" + MapUtil.getDistanceUnit(info.getDistance()));
            ImageView imageView=holder.getView(R.id.helpStoreIocImageView);
            // help_house_3 is passed to showOssImg as the default drawable for this image.
            BitmapUtil.showOssImg(info.getStorePhotoT(),imageView,R.drawable.help_house_3);
        } else if (viewType==3){
            // The phone goes through EvvobexUtils.applyPhone, and a fixed label is appended after
            // two spaces.
            holder.setText(R.id.helpStorePhoneTextView, EvvobexUtils.applyPhone(info.getStorePhone())+"  客服");
       }
    }
}
