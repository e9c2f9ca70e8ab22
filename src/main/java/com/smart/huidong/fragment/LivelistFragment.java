package com.smart.huidong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.huidong.R;
import com.smart.huidong.activity.RadioPlayActivity;
import com.smart.huidong.adapter.section.LivelistFragmentAdapter;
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
 * Tab 2: the TV channels, then the radio stations. A TV channel plays in a dialog, a station opens
 * the radio player.
 */
public class LivelistFragment extends RxLazyFragment {

    private RecyclerView mRecyclerView;
    private CircleProgressView mProgress;
    private SwipeRefreshLayout mRefreshLayout;
    private LivelistFragmentAdapter mAdapter;
    /**
     * What the adapter shows: videoList then radioList.
     */
    private List<LiveList.Liveinfor> liveList = new ArrayList<>();
    private ArrayList<LiveList.Liveinfor> videoList = new ArrayList<>();
    private ArrayList<LiveList.Liveinfor> radioList = new ArrayList<>();
    /**
     * Requests still running in the current load.
     */
    private int pending = 0;

    public static LivelistFragment newInstance() {
        return new LivelistFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_livelist;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycle);
        mProgress = (CircleProgressView) root.findViewById(R.id.circle_progress);
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        initRecyclerView();
        initRefreshLayout();
        // Requests of an earlier view were disposed with it.
        pending = 0;
        showProgress();
        loadData();
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LivelistFragmentAdapter(mRecyclerView, liveList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                LiveList.Liveinfor item = liveList.get(position);
                if (item.getCtype() == 12) {
                    Intent intent = new Intent(getActivity(), RadioPlayActivity.class);
                    intent.putExtra("index", radioList.indexOf(item));
                    intent.putExtra("bean", radioList);
                    startActivity(intent);
                } else {
                    new PlayVideoDialog(getActivity(), item.getUrl()).show();
                }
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
        if (pending > 0) {
            return;
        }
        pending = 2;
        loadList("video", videoList);
        loadList("audio", radioList);
    }

    private void loadList(String type, final List<LiveList.Liveinfor> target) {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("type", type);
        RetrofitHelper.getLiveAPI().getList(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        LiveList list = (LiveList) object;
                        if (list != null && list.getStatus() == 1) {
                            target.clear();
                            if (list.getData() != null) {
                                target.addAll(list.getData());
                            }
                        }
                        finishOne();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishOne();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private void finishOne() {
        pending--;
        if (pending == 0) {
            finishLoadData();
        }
    }

    @Override
    protected void finishLoadData() {
        liveList.clear();
        liveList.addAll(videoList);
        liveList.addAll(radioList);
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
