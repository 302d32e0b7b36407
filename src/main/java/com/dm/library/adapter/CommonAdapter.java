package com.dm.library.adapter;

import android.view.View;

/**
 * 通用列表适配器的公共定义。目前只提供条目点击回调接口。
 */
public final class CommonAdapter {

    private CommonAdapter() {
    }

    /**
     * 条目点击回调
     */
    public interface OnItemClickListener {
        /**
         * @param view  被点击的条目
         * @param index 条目位置
         */
        void onItemClick(View view, int index);
    }
}
