package com.smart.huidong.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.LifeListAdapter;
import com.smart.huidong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活号分类：该分类下的条目，下拉刷新。
 */
public class FragmentLife extends RxLazyFragment {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private LifeListAdapter mAdapter;
    private List<LifeItems.LifeItem> itemList = new ArrayList<>();
    private int mLmID;

    public static FragmentLife newInstance(int lmid) {
        FragmentLife fragment = new FragmentLife();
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LifeListAdapter(mRecyclerView, itemList);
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
        Map<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("lmid", String.valueOf(mLmID));
        RetrofitHelper.getIndexAPI().getlifelist(params)
                .compose(this.<LifeItems>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LifeItems>() {
                    @Override
                    public void accept(LifeItems lifeItems) throws Exception {
                        if (lifeItems != null && lifeItems.getStatus() == 1) {
                            itemList.clear();
                            if (lifeItems.getData() != null) {
                                itemList.addAll(lifeItems.getData());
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
