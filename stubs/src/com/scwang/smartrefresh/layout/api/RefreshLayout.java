package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: the part of it the app's refresh
 * listeners and base screens use.
 */
public interface RefreshLayout {

    /** Starts a refresh as if the user had pulled down: the refresh listener is called. */
    boolean autoRefresh();

    /** Ends the refresh that is running. */
    RefreshLayout finishRefresh(boolean success);

    /** Ends the load-more that is running. */
    RefreshLayout finishLoadMore(boolean success);

    /** Ends the load-more that is running and starts no other until the no-more-data mark is reset. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** Sets or clears the no-more-data mark. */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
