/*
 * Binds one staff member per row of a single layout, for the staff list nested inside
 * StoreInfoAdapter.
 */
package com.evvobex.driversleague.home.helpstore.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseAdapter;
import com.evvobex.driversleague.home.helpstore.model.MaintainMenList;
import com.evvobex.driversleague.utils.EvvobexUtils;

import java.util.ArrayList;

/*商户员工*/
public class StoreMenAdapter extends BaseAdapter<MaintainMenList.MenBase> {

    public StoreMenAdapter() {
        super(R.layout.store_men_item,new ArrayList<>());
        // Only the two phone views report child clicks, and StoreInfoAdapter sets the listener
        // that receives them when it binds its staff row.
        addChildClickViewIds(R.id.storeBossPhoneTextView,R.id.storeMenPhoneTextView1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MaintainMenList.MenBase men) {
        holder.setText(R.id.storeBossNameTextView,men.getName());
        // Both numbers go through EvvobexUtils.hidingPhone before display, while name, skill and
        // remark are shown as stored.
        holder.setText(R.id.storeBossPhoneTextView, EvvobexUtils.hidingPhone(men.getPhone()));
        holder.setText(R.id.storeMenPhoneTextView1, EvvobexUtils.hidingPhone(men.getSparePhone()));
        // The layout reuses view ids named after store fields, so the skill text lands in
        // storePhoneTextView.
        holder.setText(R.id.storePhoneTextView,men.getSkill());
        holder.setText(R.id.storeMenTextView,men.getRemark());
    }
}
