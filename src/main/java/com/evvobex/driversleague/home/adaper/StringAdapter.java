/*
 * Binds a list of strings to list rows, writing each item into the text1 view of either the
 * default string_item_layout or a caller-supplied layout; a null item shows as empty text.
 */
package com.evvobex.driversleague.home.adaper;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseAdapter;

import java.util.List;

public class StringAdapter extends BaseAdapter<String> {
    public StringAdapter(List<String> data) {
        super(R.layout.string_item_layout, data);
    }

    public StringAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text1, item == null ? "" : item);
    }
}
