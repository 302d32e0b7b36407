/*
 * Binds a sectioned contact list. Header rows show their header text, and content rows show the
 * contact's remark name, falling back to the nickname when the remark is empty, plus the contact's
 * photo with head_ico as the placeholder.
 */
package com.evvobex.driversleague.home.contact.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.utils.StringUtils;
import com.dm.library.widgets.CircleImageView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseSectionAdapter;
import com.evvobex.driversleague.home.contact.model.RosterSection;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.util.ArrayList;

public class IMRosterAdapter extends BaseSectionAdapter<RosterSection> {

    public IMRosterAdapter() {
        super(R.layout.im_roster_item, R.layout.initials_item_layout, new ArrayList<>());
    }


    @Override
    protected void convertHeader(@NonNull BaseViewHolder holder, RosterSection item) {
        holder.setText(R.id.text1, item.getHeader());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RosterSection item) {
        // Entries without a RosterInfo are skipped and are not bound.
        if (item.getRosterInfo() == null)
            return;
        // For example, with an empty remark name and nickname "Li", the row shows "Li". With
        // remark "Boss", it shows "Boss".
        holder.setText(R.id.text1, StringUtils.isEmpty(item.getRosterInfo().getNoteTheName()) ? item.getRosterInfo().getNickName() : item.getRosterInfo().getNoteTheName());

        CircleImageView circleImageView = holder.getView(R.id.image);
        BitmapUtil.showOssImg(item.getRosterInfo().getPhoto(), circleImageView, R.drawable.head_ico);
    }

}
