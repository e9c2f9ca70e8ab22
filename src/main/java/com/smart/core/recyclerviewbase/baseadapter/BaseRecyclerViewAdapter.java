/*
 * Base RecyclerView adapter holding a Context set through bindContext and a single item-click
 * listener. Its onBindViewHolder gives each bound item view a click handler that forwards the
 * bound position and holder to the listener, so subclasses must call super when binding.
 * BaseViewHolder adds a typed findViewById shortcut.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 适配器基类：保存Context，提供条目点击
 * 子类在 onBindViewHolder 的最后调用 super.onBindViewHolder 以连接点击事件
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The RecyclerView argument is not stored; getContext returns null until bindContext is
     * called.
     */
    public BaseRecyclerViewAdapter(RecyclerView recyclerView) {
    }

    public void bindContext(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The listener field is read at click time, so a listener set after binding still takes
        // effect; the position reported is the one passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, holder);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Unchecked cast: the caller's target type must match the view's class, or a
         * ClassCastException occurs at the assignment.
         */
        @SuppressWarnings("unchecked")
        protected <T extends View> T $(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
