package com.smart.huidong.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.huidong.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的收藏、赞、历史的新闻列表：删除状态下每行显示一个勾选框
 */
public class MyCollectNewsAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list;
    private Set<String> mCheckedIds = new HashSet<>();
    private boolean mShowCheck = false;

    public MyCollectNewsAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> _list) {
        super(recyclerView);
        this._list = _list;
    }

    /**
     * 进入或退出删除状态，并清空勾选
     */
    public void setShowCheck(boolean showCheck) {
        mShowCheck = showCheck;
        mCheckedIds.clear();
        notifyDataSetChanged();
    }

    public boolean isShowCheck() {
        return mShowCheck;
    }

    /**
     * 切换一行的勾选
     */
    public void toggleChecked(int position) {
        String id = _list.get(position).getId();
        if (!mCheckedIds.remove(id)) {
            mCheckedIds.add(id);
        }
        notifyItemChanged(position);
    }

    /**
     * 已勾选的行
     */
    public List<NewsInfoList.NewsInfo> getCheckedItems() {
        List<NewsInfoList.NewsInfo> checked = new ArrayList<>();
        for (NewsInfoList.NewsInfo info : _list) {
            if (mCheckedIds.contains(info.getId())) {
                checked.add(info);
            }
        }
        return checked;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            NewsInfoList.NewsInfo data = _list.get(position);
            viewHolder.title.setText(data.getTitle());
            viewHolder.time.setText(DateUtil.getDate(data.getTime() * 1000));
            if (data.getImgs() != null && data.getImgs().size() > 0) {
                GlideApp.with(getContext())
                        .load(data.getImgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(viewHolder.image);
            } else {
                GlideApp.with(getContext()).clear(viewHolder.image);
                viewHolder.image.setImageResource(R.mipmap.defaut640_360);
            }
            viewHolder.check.setVisibility(mShowCheck ? View.VISIBLE : View.GONE);
            viewHolder.check.setChecked(mCheckedIds.contains(data.getId()));
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_my_collect_news, parent, false));
    }

    private class ItemViewHolder extends BaseViewHolder {
        CheckBox check;
        ImageView image;
        TextView title;
        TextView time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            check = $(R.id.collect_check);
            image = $(R.id.collect_img);
            title = $(R.id.collect_title);
            time = $(R.id.collect_time);
        }
    }
}
