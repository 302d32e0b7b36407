/*
 * Shows one image tile for each ImgInfo and picks the source from the type code. Code "0" shows
 * the add icon, "1" and any unknown code an empty background, "2" a local file and "3" a remote
 * image through showOssImg.
 */
package com.evvobex.driversleague.home.excavator.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.model.ImgInfo;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.util.ArrayList;

public class NeedImgAdapter extends BaseEmptyAdapter<ImgInfo> {

    public NeedImgAdapter() {
        super(R.layout.img_item, new ArrayList<>());
        // Registering addImg as a child click view lets the host react to taps on any tile,
        // including the add tile.
        addChildClickViewIds(R.id.addImg);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImgInfo item) {
        ImageView addImg = holder.getView(R.id.addImg);
        // Switching on a String needs getType to return non-null.
        switch (item.getType()) {
            case "0":
                addImg.setImageResource(R.drawable.add_life_add);
                break;
            case "1":
                //空图
                addImg.setImageResource(R.drawable.empty_bg);
                break;
            case "2":
                //本地
                BitmapUtil.showImageView("width", item.getPath(), addImg, R.drawable.empty_img);
                break;
            case "3":
                //网路
                String url = item.getPath();
                BitmapUtil.showOssImg("width", url, addImg, R.drawable.empty_img);
                break;
            default:
                addImg.setImageResource(R.drawable.empty_bg);
                break;
        }
    }
}
