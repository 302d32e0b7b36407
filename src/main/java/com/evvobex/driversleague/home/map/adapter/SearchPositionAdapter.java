/*
 * ListView adapter over a caller-owned list of Baidu suggestions. Each row shows the key and the
 * address, or the city when the address is empty, and the row at selectSearchItemIndex gets a
 * check icon.
 */
package com.evvobex.driversleague.home.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.R;

import java.util.List;

/**
 * 关键字联想结果列表 (ListView)。列表由调用方持有并原地刷新; 选中行显示勾选图标。
 */
public class SearchPositionAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * This is the caller's own list object, not a copy, so the caller's edits show on the next
     * redraw.
     */
    private final List<SuggestionResult.SuggestionInfo> mList;
    /**
     * -1 表示尚未选择。
     */
    private int selectSearchItemIndex = -1;

    public SearchPositionAdapter(Context context, List<SuggestionResult.SuggestionInfo> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    /**
     * Does not refresh the list; the new icon shows only when rows are redrawn.
     */
    public void setSelectSearchItemIndex(int selectSearchItemIndex) {
        this.selectSearchItemIndex = selectSearchItemIndex;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SuggestionResult.SuggestionInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no view to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.location_item_poi, parent, false);
        }
        SuggestionResult.SuggestionInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_poi_name)).setText(StringUtils.toSting(info.key));
        // 地址为空时显示城市
        ((TextView) convertView.findViewById(R.id.tv_poi_address)).setText(StringUtils.isEmpty(info.address) ? StringUtils.toSting(info.city) : info.address);
        ImageView imageView = convertView.findViewById(R.id.img_cur_point);
        // Recycled rows keep their old icon, so rows that are not selected clear it; -1 matches no
        // row.
        if (position == selectSearchItemIndex) {
            imageView.setImageResource(R.drawable.position_is_select);
        } else {
            imageView.setImageDrawable(null);
        }
        return convertView;
    }
}
