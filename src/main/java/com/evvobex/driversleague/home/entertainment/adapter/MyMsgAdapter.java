/*
 * Binds each LifeCircleMsg to a message row showing an avatar, a masked user name, either a like
 * icon or comment text, a formatted time and a thumbnail. The base adapter starts with an empty
 * list, and convert runs once per bound row.
 */
package com.evvobex.driversleague.home.entertainment.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.entertainment.model.LifeCircleMsg;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;

import java.util.ArrayList;

public class MyMsgAdapter extends BaseEmptyAdapter<LifeCircleMsg> {
    private boolean isLoadMore = true;

    public MyMsgAdapter() {
        super(R.layout.lc_my_msg_item, new ArrayList<LifeCircleMsg>());
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeCircleMsg item) {
        ImageView hend = (ImageView) helper.getView(R.id.enItemHendIcon);
        BitmapUtil.showOssImg(item.getImgURL(), hend
                , R.drawable.en_web);

        // An empty user name falls back to the operation user name, and either one goes through
        // hidingName before display.
        if (!StringUtils.isEmpty(item.getUserName()))
            helper.setText(R.id.enItemTitleTextView, EvvobexUtils.hidingName(item.getUserName()));
        else
            helper.setText(R.id.enItemTitleTextView, EvvobexUtils.hidingName(item.getOperationUserName()));

        // Type "1" is a like: show the like icon instead of comment text
        if (StringUtils.toSting(item.getType()).equals("1")) {
            TextView enItemMsgTextView = (TextView) helper.getView(R.id.enItemMsgTextView);
            // Rows are recycled, so the text is cleared here or an earlier item's comment would
            // stay visible beside the like icon.
            enItemMsgTextView.setText("");

            Drawable mDrawableDown = BitmapUtil.getDrawable(getContext(), R.drawable.en_good_b);
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, only draws within
            // bounds already set on the drawable.
            enItemMsgTextView.setCompoundDrawables(mDrawableDown, null, null, null);

        } else {
            TextView enItemMsgTextView = (TextView) helper.getView(R.id.enItemMsgTextView);
            enItemMsgTextView.setText(StringUtils.toSting(item.getCommentContent()));
            // Clears any like icon left on a recycled row by an earlier type "1" item.
            enItemMsgTextView.setCompoundDrawables(null,null,null,null);

        }

        helper.setText(R.id.enItemTimeTextView, TimeUtils.formatCurrentUint(item.getCreateTime()));
        ImageView infoImageView = (ImageView) helper.getView(R.id.infoImageView);

        // The thumbnail is loaded from the small image URL with the same en_web drawable as the
        // avatar.
        BitmapUtil.showOssImg(item.getSmallImageURL(), infoImageView
                , R.drawable.en_web);
    }
}
