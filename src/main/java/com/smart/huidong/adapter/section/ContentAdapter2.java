/*
 * Adapter for search history rows that reuses ContentAdapter1's binding, inflates its own row
 * layout and adds a delete icon to each row. Only the first displayCount entries are shown; the
 * count stays 0, and the list empty, until setDisplayCount is called. setShowDelete switches the
 * icons on or off, and the delete listener receives the tapped row's position.
 */
package com.smart.huidong.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.huidong.R;

import java.util.List;

/**
 * 搜索历史：前 displayCount 条，删除状态下每行显示删除图标
 */
public class ContentAdapter2 extends ContentAdapter1 {
    private OnItemDeleteListener itemDeleteListener;
    private int displayCount;
    private boolean showDelete;

    public ContentAdapter2(Context context, List<String> contentList) {
        super(context, contentList);
    }

    @Override
    public int getItemCount() {
        // The row count is displayCount alone, not the size of the list.
        return displayCount;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        View delete = holder.itemView.findViewById(R.id.iv_item_delete);
        // Visibility is set on every bind because a recycled row keeps whatever state it had in
        // its previous use.
        delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener has to be set before any icon is tapped; the position is the one
                // captured when the row was bound.
                itemDeleteListener.onItemDelete(view, position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_item2, parent, false));
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public void setItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
