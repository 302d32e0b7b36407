/*
 * Fills the cells of one emoji grid page. Each string item is shown as text, except the item
 * "delete", which hides the text and shows the image view instead. Every cell is sized from the
 * height given to setRecyclerViewHeight, so that call has to come before binding. At the default
 * of 0, cells get zero height.
 */
package com.evvobex.driversleague.home.contact.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;

import java.util.ArrayList;

public class IMEmojiAdapter extends BaseEmptyAdapter<String> {
    private int recyclerViewHeight;

    public IMEmojiAdapter() {
        super(R.layout.im_emoji_item, new ArrayList<>());
    }

    public void setRecyclerViewHeight(int recyclerViewHeight) {
        this.recyclerViewHeight = recyclerViewHeight;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null) {
            // Each cell takes a third of the list height, so three rows fill a page. For example,
            // 600 px gives 200 px rows, and integer division drops the remainder, so 601 px also
            // gives 200 px.
            params.height = recyclerViewHeight / 3;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // A view not yet attached to a parent has no layout params, so new ones are built
            // before the height is applied.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = recyclerViewHeight / 3;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.itemView.setLayoutParams(params);

        // Both views are switched in each branch because rows are recycled. A cell that once
        // showed "delete" would otherwise keep its image. item must not be null for this
        // comparison.
        if (item.equals("delete")) {
            holder.getView(R.id.emojiTextView).setVisibility(View.GONE);
            holder.getView(R.id.emojiImageView).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.emojiImageView).setVisibility(View.GONE);
            holder.getView(R.id.emojiTextView).setVisibility(View.VISIBLE);
            holder.setText(R.id.emojiTextView, item);
        }

    }


}
