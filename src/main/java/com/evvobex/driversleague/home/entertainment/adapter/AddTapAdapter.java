/*
 * Binds each LifeLabel to a row showing its title wrapped in hash marks, with a read-only check
 * box driven by the label's check flag.
 */
package com.evvobex.driversleague.home.entertainment.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.http.model.LifeLabel;

import java.util.ArrayList;

public class AddTapAdapter extends BaseEmptyAdapter<LifeLabel> {
    public AddTapAdapter() {
        super(R.layout.add_life_tap_item, new ArrayList<>());
        setEmptyRes(R.layout.add_life_tap_item_empty);
    }

    @Override
    protected void convert(BaseViewHolder holder, LifeLabel bean) {
        // A null entry returns at once and leaves the recycled row's views as they were.
        if (bean == null) {
            return;
        }
        // A title "abc" is shown as "#abc#".
        holder.setText(R.id.addTapName, String.format("#%s#", bean.getTitle()));
        CheckBox checkBox = holder.getView(R.id.checkBox);
        // Clicks on the box are turned off, so its state comes only from isCheck.
        checkBox.setClickable(false);
        if (bean.isCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
