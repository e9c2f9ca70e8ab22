/*
 * Wraps a BaseRecyclerViewAdapter and presents header views, then the inner adapter's items, then
 * footer views, as one list. Header and footer positions get synthetic view types counted up from
 * two large negative bases, and onCreateViewHolder maps these back to an index in the matching
 * view list; any other type goes to the inner adapter. Adding headers or footers, clearing
 * footers, and a full data change in the inner adapter all trigger notifyDataSetChanged on the
 * wrapper.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装一个 BaseRecyclerViewAdapter：先是头部View，然后是内部条目，最后是底部View
 */
public class HeaderFooterViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types are TYPE_HEADER + index and footer types are TYPE_FOOTER + index; the two
     * ranges stay apart while there are fewer than 1073741824 headers.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final BaseRecyclerViewAdapter mAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderFooterViewAdapter(BaseRecyclerViewAdapter adapter) {
        this.mAdapter = adapter;
        // Only onChanged is relayed, so the inner adapter must call notifyDataSetChanged for the
        // wrapper to refresh; insert, remove and range notifications are not forwarded.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public void removeFootView() {
        mFooterViews.clear();
        notifyDataSetChanged();
    }

    public List<View> getFooterViews() {
        return mFooterViews;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 headers, 5 items and 1 footer, position 1 gives TYPE_HEADER+1, position
        // 4 gives the inner type of item 2, and position 7 gives TYPE_FOOTER.
        int inner = position - mHeaderViews.size();
        if (inner < 0) {
            return TYPE_HEADER + position;
        }
        return inner < mAdapter.getItemCount() ? mAdapter.getItemViewType(inner) : TYPE_FOOTER + inner - mAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every header type lies below TYPE_FOOTER, so subtracting TYPE_HEADER recovers the header
        // index.
        if (viewType < TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER)) {
            };
        }
        if (viewType < TYPE_FOOTER + mFooterViews.size()) {
            return new RecyclerView.ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER)) {
            };
        }
        // Inner view types must stay at or above TYPE_FOOTER plus the footer count, or they would
        // be taken for headers or footers.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders are plain anonymous ViewHolders and get no binding; inner
        // positions are shifted back by the header count.
        if (holder instanceof BaseRecyclerViewAdapter.BaseViewHolder) {
            mAdapter.onBindViewHolder((BaseRecyclerViewAdapter.BaseViewHolder) holder, position - mHeaderViews.size());
        }
    }
}
