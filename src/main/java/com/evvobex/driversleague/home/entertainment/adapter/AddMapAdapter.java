/*
 * Binds each MapInfo to a row showing its name, its address and a check box that mirrors the
 * item's check flag.
 */
package com.evvobex.driversleague.home.entertainment.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.entertainment.model.MapInfo;

import java.util.ArrayList;

public class AddMapAdapter extends BaseEmptyAdapter<MapInfo> {
    public AddMapAdapter() {
        super(R.layout.add_life_map_item, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, MapInfo bean) {
        // Formatting with %s turns a null name or address into the text "null" instead of failing.
        holder.setText(R.id.addTapName, String.format("%s", bean.getName()));
        holder.setText(R.id.addTapAddress, String.format("%s", bean.getAddress()));

        CheckBox checkBox = holder.getView(R.id.checkBox);
        if (bean.isCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // The box is made unclickable so it only reflects isCheck; changing the selection means
        // updating the bean and rebinding the row.
        checkBox.setClickable(false);
    }
}
