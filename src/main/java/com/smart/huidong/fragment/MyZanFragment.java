/*
 * Lists news entries for the user's favorites or likes; the type comes from the arguments written
 * by newInstance. Each bound row also gets the selection highlight from mark. A tap toggles the
 * row while delete mode is on and otherwise opens the news item through openNews.
 */
package com.smart.huidong.fragment;

import android.os.Bundle;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.huidong.adapter.section.NewsLinerAdapter;

import java.util.List;

/**
 * 我的赞（newInstance 的 type：0 收藏, 2 赞）；MyHistoryFragment 为历史
 */
public class MyZanFragment extends MyListFragment<NewsInfoList.NewsInfo> {

    public static MyZanFragment newInstance(int type) {
        MyZanFragment fragment = new MyZanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    int getType() {
        // Requires the arguments set by newInstance; MyHistoryFragment overrides this to return a
        // fixed type.
        return getArguments().getInt("type");
    }

    @Override
    String getId(NewsInfoList.NewsInfo item) {
        return item.getId();
    }

    @Override
    protected void initRecyclerView() {
        NewsLinerAdapter adapter = new NewsLinerAdapter(mRecyclerView, mList) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Applied after the base binding so the highlight is not overwritten by it.
                mark(holder.itemView, mList.get(position));
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // check returns whether delete mode is on, so a tap opens the news item only
                // outside delete mode.
                if (!check(position)) {
                    openNews.onItemClick(position, holder);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    List<NewsInfoList.NewsInfo> getList(BaseInfo info) {
        return ((NewsInfoList) info).getData();
    }
}
