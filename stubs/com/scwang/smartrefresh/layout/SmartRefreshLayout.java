/*
 * Stand-in for SmartRefreshLayout 1.x (not the real library; the served 2.x AARs are built against
 * the old Support Library and cannot load here). A vertical layout around one content view: pulling
 * down where the content can't scroll up refreshes, pulling up where it can't scroll down loads more.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final int touchSlop;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean noMoreData;
    private boolean busy;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise */
    private int pulling;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        this.header = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // Turns load-more on even after setEnableLoadMore(false), while the library keeps a value
        // set by hand and only turns it on itself when none was set.
        enableLoadMore = true;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        // Only the flag changes and the footer shows NO_MORE from the next pull up, while the
        // library updates its footer at once.
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            noMoreData = false; // as the library's finishRefresh(int): a finished refresh resets "no more data"
            finish(header);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> finish(footer), delayed);
        return this;
    }

    private void finish(View bar) {
        busy = false;
        if (bar != null) {
            bar.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == 0) {
            startPull(ev);
            return true;
        }
        // The pull counts as released past four touch slops of finger travel, while the library
        // compares the pull distance with the header height. Here the content never moves: only
        // the bar's text and visibility change.
        boolean far = Math.abs(ev.getY() - downY) > touchSlop * 4;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            show(pulling > 0 ? header : footer, pulling > 0 ? (far ? ClassicsHeader.RELEASE : ClassicsHeader.PULL)
                    : noMoreData ? ClassicsFooter.NO_MORE : far ? ClassicsFooter.RELEASE : ClassicsFooter.PULL);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            boolean release = far && ev.getActionMasked() == MotionEvent.ACTION_UP;
            if (pulling > 0 && release && refreshListener != null) {
                busy = true;
                show(header, ClassicsHeader.REFRESHING);
                refreshListener.onRefresh(this);
            } else if (pulling < 0 && release && !noMoreData && loadMoreListener != null) {
                busy = true;
                show(footer, ClassicsFooter.LOADING);
                loadMoreListener.onLoadMore(this);
            } else {
                finish(pulling > 0 ? header : footer);
            }
            pulling = 0;
        }
        return true;
    }

    /**
     * 按下时记录位置；移动超过 touchSlop 且内容已到顶（或到底）时开始下拉（或上拉）
     */
    private boolean startPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !busy) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !content.canScrollVertically(-1)) {
                pulling = 1;
            } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
                pulling = -1;
            }
        }
        return pulling != 0;
    }

    private void show(android.widget.TextView bar, String text) {
        if (bar != null) {
            bar.setText(text);
            bar.setVisibility(VISIBLE);
        }
    }
}
