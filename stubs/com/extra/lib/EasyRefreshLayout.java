/*
 * Nothing is drawn and the content does not move while it is pulled or while more is loading,
 * unlike the library's layout, which shows a refresh header and a load-more footer.
 */
package com.extra.lib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for EasyRefreshLayout (not served): addEasyEvent sets the listener; pulling the content
 * down from its top past a threshold starts a refresh (onRefreshing); with load-more enabled,
 * scrolling the list to its end starts loading more (onLoadMore); refreshComplete ends refreshing
 * and loadMoreComplete ends loading more.
 */
public class EasyRefreshLayout extends FrameLayout {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private final int pullThreshold;
    private EasyEvent listener;
    private boolean enableLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullThreshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void addEasyEvent(EasyEvent easyEvent) {
        listener = easyEvent;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (enableLoadMore && dy > 0 && !loadingMore && !refreshing
                            && !recyclerView.canScrollVertically(1) && listener != null) {
                        loadingMore = true;
                        listener.onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            return ev.getY() - downY > 0 && (content == null || !content.canScrollVertically(-1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && ev.getY() - downY > pullThreshold && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefreshing();
        }
        return true;
    }
}
