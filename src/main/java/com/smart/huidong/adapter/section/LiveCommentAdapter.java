/*
 * Binds comments to RecyclerView rows showing an avatar, user name, collapsible content, formatted
 * time, reply count and like count. Each bind attaches a click listener to the like count that
 * forwards the row's holder and comment to a MyItemClickListener. That listener can be given in
 * the constructor or set later with setOnItemClickListener. The public tv_like_count field lets
 * the callback update the count and icon on the tapped row.
 */
package com.smart.huidong.adapter.section;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.huidong.R;

import java.util.List;

public class LiveCommentAdapter extends BaseRecyclerViewAdapter {
    /**
     * Read when a tap happens, not when the row is bound, so a listener set after binding still
     * receives taps; while it is null, taps do nothing.
     */
    private MyItemClickListener mItemClickListener;
    private List<CommentList.Comment> _list = null;

    public LiveCommentAdapter(RecyclerView recyclerView, List<CommentList.Comment> _list, MyItemClickListener mItemClickListener) {
        super(recyclerView);
        this._list = _list;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof LmTypeItemViewHolder) {
            final LmTypeItemViewHolder viewHolder = (LmTypeItemViewHolder) holder;
            final CommentList.Comment comment = _list.get(position);
            if (comment != null) {
                // A null avatar URL shows the default icon. A present URL is loaded cropped to a
                // circle, with the same icon as placeholder.
                if (comment.getUserface() != null) {
                    GlideApp.with(getContext()).
                            load(comment.getUserface()).
                            fitCenter().
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.mipmap.default_myicon).
                            transform(new GlideCircleTransform(getContext())).
                            dontAnimate().
                            into(viewHolder.avatar);
                } else {
                    viewHolder.avatar.setImageResource(R.mipmap.default_myicon);
                }

                viewHolder.name.setText(comment.getUsername());
                viewHolder.content.setFullString(comment.getContent());
                viewHolder.time.setText(DateUtil.getDate(comment.getTime() * 1000));

                // A positive reply count shows the count followed by the reply word, padded by
                // three spaces on each side; zero or less shows the padded word alone.
                if (comment.getReplys() > 0) {
                    viewHolder.reply.setText("   " + comment.getReplys() + "回复   ");
                } else {
                    viewHolder.reply.setText("   回复   ");
                }
                // Concatenating with an empty string turns the count into text for setText.
                viewHolder.tv_like_count.setText(comment.getDiggs() + "");
                Drawable drawable = null;
                // An isdigg value of 0 picks the zan icon and any other value picks zan_nor. The
                // chosen icon is scaled to half its intrinsic size, so 48×48 becomes 24×24.
                if (comment.getIsdigg() == 0) {
                    drawable = getContext().getResources().getDrawable(R.drawable.zan);
                } else {
                    drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                }
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable
                        .getIntrinsicHeight() * 0.5));
                viewHolder.tv_like_count.setCompoundDrawables(drawable, null, null, null);

                // Every bind replaces the previous listener, so a recycled holder always reports
                // the comment it currently shows.
                viewHolder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mItemClickListener != null){
                            mItemClickListener.onItemClick(viewHolder,comment);
                        }
                    }
                });
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable
                        .getIntrinsicHeight() * 0.5));
                viewHolder.tv_like_count.setCompoundDrawables(drawable, null, null, null);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new LmTypeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_comment, parent, false));
    }

    public class LmTypeItemViewHolder extends BaseViewHolder {
        TextView name;
        public TextView tv_like_count;
        TextView time;
        CollapsibleTextView content;
        ImageView avatar;
        TextView reply;

        public LmTypeItemViewHolder(View itemView) {
            super(itemView);
            name = $(R.id.tv_name);
            tv_like_count = $(R.id.tv_like_count);
            time = $(R.id.tv_time);
            content = $(R.id.tv_content);
            avatar = $(R.id.iv_avatar);
            reply = $(R.id.tv_reply);
        }
    }

    /**
     * Receives the holder as well as the comment, so the callback can change that row's like views
     * directly.
     */
    public interface MyItemClickListener {
        public void onItemClick(LmTypeItemViewHolder viewHolder, CommentList.Comment data);
    }

    /**
     * Replaces the listener given to the constructor. The bound click listeners read this field at
     * tap time, so the change also applies to rows already on screen.
     */
    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
