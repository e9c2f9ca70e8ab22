/*
 * Shows a list of strings, one per row of layout_search_item1, and reports row clicks by position
 * to a listener set through setItemClickListener.
 */
package com.smart.huidong.adapter.section;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.huidong.R;

import java.util.List;

public class ContentAdapter1 extends RecyclerView.Adapter<ContentAdapter1.ViewHolder> {
    private OnItemClickListener itemClickListener;
    private List<String> contentList;
    private Context context;

    public ContentAdapter1(Context context, List<String> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called and never reads it.
        return contentList == null ? 0 : contentList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks. The position passed is the one captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        holder.tvContent.setText(contentList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_search_item1, parent, false);
        return new ViewHolder(itemView);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Finds the text view once per inflated row, so later binds reuse it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
