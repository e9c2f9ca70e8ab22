package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 向下滑到最后一条时加载更多；条目数比上次加载时多了才会再次触发
 */
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;
    /**
     * 上次触发加载时的条目数
     */
    private int mCurrentCount = 0;

    public LoadMoreOnScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0) {
            return;
        }
        int itemCount = mLayoutManager.getItemCount();
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        if (itemCount > mCurrentCount && lastVisible >= itemCount - 1) {
            mCurrentCount = itemCount;
            onLoadMore();
        }
    }

    public void resetCurrentCount() {
        mCurrentCount = 0;
    }

    public abstract void onLoadMore();
}
