/*
 * Binds a sectioned city list, starting empty. Header rows show a city's first letter and ordinary
 * rows show its full name, each written into the text1 view of its own layout.
 */
package com.evvobex.driversleague.home.adaper;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseSectionAdapter;
import com.evvobex.driversleague.home.model.CityInfo;

import java.util.ArrayList;

public class CityAdapter extends BaseSectionAdapter<CityInfo> {

    public CityAdapter() {
        super(R.layout.string_item_layout, R.layout.initials_item_layout,new ArrayList<>());

    }

    @Override
    protected void convertHeader(BaseViewHolder holder, CityInfo item) {
        holder.setText(R.id.text1, item.getFirstletter());
    }

    @Override
    protected void convert(BaseViewHolder holder, CityInfo item) {
        holder.setText(R.id.text1, item.getFullname());
    }
}
