/*
 * Pages an emoji picker: one page for each inner list of strings. All page views are inflated once
 * in the constructor and reused. instantiateItem sizes a page, attaches a new IMEmojiAdapter in a
 * 7-column grid over that page's strings, and forwards its taps to OnItemClick. destroyItem only
 * detaches the view. setHeight must come before pages are created, since each page reads height
 * when it is instantiated.
 */
package com.evvobex.driversleague.home.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvobex.driversleague.R;

import java.util.ArrayList;
import java.util.List;

public class IMPagerAdapter extends PagerAdapter {
    private final List<List<String>> list;
    private final Context mContext;
    private final List<View> mViewList = new ArrayList<>();
    /**
     * Page height in pixels, used until setHeight replaces it.
     */
    private int height = 200;
    private OnItemClick mOnItemClick;


    public IMPagerAdapter(Context mContext, List<List<String>> list) {
        this.mContext = mContext;
        this.list = list;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        for (int i = 0; i < list.size(); i++) {
            // Inflating with a null parent leaves the views without layout params, so
            // instantiateItem creates them.
            mViewList.add(mInflater.inflate(R.layout.recycler_layout, null));
        }
    }

    public void setHeight(int height) {
        // Subtracts the space_45 dimension from the given height. For example, if it resolves to
        // 45 px, a 500 px input gives 455 px pages.
        this.height = height - mContext.getResources().getDimensionPixelSize(R.dimen.space_45);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View mView = mViewList.get(position);
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (params != null) {
            params.height = height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mView.setLayoutParams(params);
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        // A new adapter is built on every instantiation, so a page that comes back after
        // destroyItem gets fresh bindings on the same cached view.
        IMEmojiAdapter iMEmojiAdapter = new IMEmojiAdapter();
        iMEmojiAdapter.setRecyclerViewHeight(height);
        iMEmojiAdapter.setRecyclerGrid(mContext, recyclerView, 7);
        iMEmojiAdapter.setNewData(mContext, list.get(position));
        iMEmojiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnItemClick != null)
                    mOnItemClick.onClick(view, iMEmojiAdapter.getItem(position), position);
            }
        });
        container.addView(mView);
        return mView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is detached but stays in mViewList to be reused.
        container.removeView(mViewList.get(position));
    }

    @Override
    public int getCount() {
        // The page count is fixed at construction from the inflated views. Later changes to list
        // are not reflected.
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so comparing identity is
        // enough.
        return object == view;
    }


    public interface OnItemClick {
        void onClick(View itemView, String item, int position);
    }
}
