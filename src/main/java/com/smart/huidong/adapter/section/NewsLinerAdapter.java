/*
 * Binds each news item to a row showing its first image, its title, its publish time and its hit
 * count. The list is held by reference, so whoever changes it must notify the adapter.
 * onCreateViewHolder binds the parent's context before any row exists, because onBindViewHolder
 * loads images through getContext().
 */
package com.smart.huidong.adapter.section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.huidong.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

/**
 * 新闻行：首图、标题（已读置灰）、时间、阅读量
 */
public class NewsLinerAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list;

    public NewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        NewsInfoList.NewsInfo bean = _list.get(position);
        // With no images the model is null, so Glide shows the placeholder and the recycled view
        // does not keep the previous row's picture.
        GlideApp.with(getContext()).load(bean.getImgs() != null && bean.getImgs().size() > 0 ? bean.getImgs().get(0) : null)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut640_360)
                .dontAnimate()
                .into(viewHolder.img);
        // The colour is set on every bind so a recycled row does not keep the gray of an earlier
        // read item.
        viewHolder.title.setTextColor(bean.isReaded() ? Color.GRAY : Color.BLACK);
        viewHolder.title.setText(bean.getTitle());
        // The time is in seconds; multiplying by 1000L makes it a long in milliseconds, e.g.
        // 1500000000 becomes 1500000000000, which would overflow an int.
        viewHolder.time.setText(DateUtils.getDateThree(bean.getTime() * 1000L));
        viewHolder.hits.setText("阅读量:" + bean.getHits());
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the context that getContext() returns later during binding.
        bindContext(parent.getContext());
        return new NewsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_liner_item, parent, false));
    }

    public class NewsViewHolder extends BaseViewHolder {
        ImageView img = $(R.id.homepage_sub_item_img);
        public TextView title = $(R.id.homepage_sub_item_title);
        TextView time = $(R.id.tv_time);
        TextView hits = $(R.id.tv_hits);

        public NewsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
