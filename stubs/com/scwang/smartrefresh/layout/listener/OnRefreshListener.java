/* Stand-in for the SmartRefreshLayout 1.x API (not the real library): refresh callback receiving a 1.x RefreshLayout. */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
