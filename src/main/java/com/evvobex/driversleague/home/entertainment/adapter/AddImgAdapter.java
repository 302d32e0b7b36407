/*
 * Shows one picture slot per ImgInfo in the addImg view. The item's type string is first turned
 * into a display code, and that code picks the scale type and where the picture comes from; taps
 * on addImg reach the adapter's child click listener.
 */
package com.evvobex.driversleague.home.entertainment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.model.ImgInfo;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.util.ArrayList;

public class AddImgAdapter extends BaseEmptyAdapter<ImgInfo> {

    public AddImgAdapter() {
        super(R.layout.add_life_img_item, new ArrayList<>());
        addChildClickViewIds(R.id.addImg);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImgInfo bean) {
        // Mapping: type "0" gives 0, "2" gives 1, "3" gives 2, "1" gives 3, and anything else
        // stays -1; both 3 and -1 land in the default branch, so type "1" shows empty_bg.
        int URL=-1;
        ImageView img=holder.getView(R.id.addImg);
        switch (bean.getType()) {
            case "0":
                URL=0;
                break;
            case "1":
                URL=3;
                break;
            case "2":
                URL=1;
                break;
            case "3":
                URL=2;
                break;
        }

        switch (URL) {
            case 0:
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                img.setImageResource(R.drawable.add_life_add);
                break;
            case 1:
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Code 1 loads the path with showImageView, code 2 with showOssImg, and both fall
                // back to empty_img.
                BitmapUtil.showImageView(bean.getPath(), img, R.drawable.empty_img);
                break;
            case 2:
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapUtil.showOssImg(bean.getPath(), img, R.drawable.empty_img);
                break;
            default:
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setImageResource(R.drawable.empty_bg);
                break;
        }
    }
}
