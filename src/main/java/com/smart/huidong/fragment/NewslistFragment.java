package com.smart.huidong.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.NewsLinerAdapter;
import com.smart.huidong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search results: the news whose titles hold the keyword.
 */
public class NewslistFragment extends RxLazyFragment {

    private RecyclerView mRecyclerView;
    private CircleProgressView mProgress;
    private SwipeRefreshLayout mRefreshLayout;
    private NewsLinerAdapter mAdapter;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * The last keyword asked for; kept until the view exists.
     */
    private String mKeyword;

    public static NewslistFragment newInstance() {
        return new NewslistFragment();
    }

    /**
     * Searches for keyword now, or once the view is created.
     */
    public void seach(String keyword) {
        mKeyword = keyword;
        if (mRecyclerView != null) {
            showProgress();
            loadData();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_newslist;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycle);
        mProgress = (CircleProgressView) root.findViewById(R.id.circle_progress);
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        initRecyclerView();
        initRefreshLayout();
        if (mKeyword != null) {
            showProgress();
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(holder, position);
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mKeyword != null) {
                    loadData();
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        final String keyword = mKeyword;
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("keyword", keyword);
        RetrofitHelper.getLminfolistAPI().search(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // An answer to an older keyword is dropped.
                        if (!keyword.equals(mKeyword)) {
                            return;
                        }
                        NewsInfoList list = (NewsInfoList) object;
                        newsList.clear();
                        if (list != null && list.getStatus() == 1 && list.getData() != null) {
                            newsList.addAll(NewsUtil.isRead(list.getData()));
                        }
                        if (newsList.size() == 0) {
                            ToastHelper.showToastShort("没有找到相关内容");
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (keyword.equals(mKeyword)) {
                            finishLoadData();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        mAdapter.notifyDataSetChanged();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        hideProgress();
    }

    @Override
    protected void showProgress() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgress() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
}
