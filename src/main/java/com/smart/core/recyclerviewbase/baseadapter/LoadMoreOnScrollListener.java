/*
 * Scroll listener that calls onLoadMore when the user scrolls down and the last item is visible.
 * mCurrentCount records the item count at the last trigger, so it fires again only after the count
 * has grown. resetCurrentCount clears it for a list that starts over smaller.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 向下滑到最后一条时加载更多；条目数比上次加载时多了才会再次触发
 */
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;
    private int mCurrentCount = 0;

    public LoadMoreOnScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemCount = mLayoutManager.getItemCount();
        // Example: with 20 items, the first downward scroll that shows position 19 triggers and
        // stores 20; further scrolls do nothing until more than 20 items exist.
        if (dy > 0 && itemCount > mCurrentCount && mLayoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            mCurrentCount = itemCount;
            onLoadMore();
        }
    }

    public void resetCurrentCount() {
        mCurrentCount = 0;
    }

    public abstract void onLoadMore();
}
