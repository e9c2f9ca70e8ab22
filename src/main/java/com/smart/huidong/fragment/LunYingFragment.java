package com.smart.huidong.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.LunYingAdapter;
import com.smart.huidong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 掠影栏目：栏目下的新闻以 LunYingAdapter 两列展示，下拉刷新。
 */
public class LunYingFragment extends RxLazyFragment {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private LunYingAdapter mAdapter;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private int mLmID;

    public static LunYingFragment newInstance(int lmid) {
        LunYingFragment fragment = new LunYingFragment();
        Bundle args = new Bundle();
        args.putInt("lmid", lmid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mLmID = getArguments() != null ? getArguments().getInt("lmid") : 0;
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.refresh_list_recycle);
        mRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_list_layout);
        initRecyclerView();
        initRefreshLayout();
        mRefreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new LunYingAdapter(mRecyclerView, newsList);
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
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("lmid", mLmID);
        params.put("haslist", 0);
        params.put("hasbanner", 0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(LmInforList lmInforList) throws Exception {
                        if (lmInforList != null && lmInforList.getStatus() == 1) {
                            newsList.clear();
                            if (lmInforList.getData() != null && lmInforList.getData().getItems() != null) {
                                newsList.addAll(NewsUtil.isRead(lmInforList.getData().getItems()));
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
