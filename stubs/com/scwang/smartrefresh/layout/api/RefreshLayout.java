/* Stand-in for the SmartRefreshLayout 1.x API (not the real library): the layout as its listeners see it. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableLoadMore(boolean enabled);
}
