/*
 * Shows each string in the caller's list as one image row, in list order. Each string is passed as
 * a path to showOssImg and loaded into the img view, with en_web as the fallback picture.
 */
package com.evvobex.driversleague.home.entertainment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.util.List;

//生活圈-信息界面
// 图片
public class LCInfoImgAdapter extends BaseEmptyAdapter<String> {
    private boolean isLoadMore = true;

    public LCInfoImgAdapter(List<String> list) {
        super(R.layout.entertainment_item_life_circle_img, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String bean) {
        ImageView imageView = holder.getView(R.id.img);
        BitmapUtil.showOssImg(bean, imageView, R.drawable.en_web);
    }
}
