/*
 * Lists map POIs, showing each one's name and address, using BaseEmptyAdapter with an initially
 * empty list. The caller sets a selected position and then calls notifyItemChanged() to redraw
 * only that row. convert clears the point image and the selected state on every bind.
 */
package com.evvobex.driversleague.home.map.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;

import java.util.ArrayList;

public class LocationAdapter extends BaseEmptyAdapter<PoiInfo> {

    /**
     * Defaults to 0, so notifyItemChanged() before any setSelected call redraws the first row.
     */
    private int selected;

    public LocationAdapter() {
        super(R.layout.location_item_poi, new ArrayList<>());
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void notifyItemChanged() {
        super.notifyItemChanged(selected);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiInfo item) {
        holder.setText(R.id.tv_poi_address, item.getAddress());
        holder.setText(R.id.tv_poi_name, item.getName());
        // Cleared on every bind because recycled rows would otherwise keep an image and selected
        // state from an earlier item.
        holder.setImageDrawable(R.id.img_cur_point, null);
        holder.itemView.setSelected(false);
    }
}
