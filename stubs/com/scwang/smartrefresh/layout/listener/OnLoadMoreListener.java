/* Stand-in for the SmartRefreshLayout 1.x API (not the real library): load-more callback receiving a 1.x RefreshLayout. */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
