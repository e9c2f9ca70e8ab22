/*
 * Base for pull-to-refresh lists. finishCreateView finds the RecyclerView, takes its parent as the
 * SwipeRefreshLayout, lets the subclass set the adapter in initRecyclerView, and then calls
 * refresh. Subclasses pass their request from loadData to load. request subscribes on the io
 * scheduler, delivers on the main thread and is bound to the fragment lifecycle. load replaces
 * mList with getList's data when the status is 1. finishLoadData stops the spinner and notifies
 * the adapter, so the adapter must exist before any load finishes.
 */
package com.smart.huidong.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.huidong.R;
import com.smart.huidong.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新列表：子类在 initRecyclerView 中设置适配器，在 loadData 中以 load 请求，由 getList 取出数据
 */
public abstract class RefreshListFragment<T> extends RxLazyFragment {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Adapters are built on this same list, so changes to it show after notifyDataSetChanged.
     */
    List<T> mList = new ArrayList<>();

    /**
     * 新闻行：标记已读（标题置灰）并打开
     */
    final BaseRecyclerViewAdapter.OnItemClickListener openNews = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            // The cast only holds in subclasses whose items are NewsInfo.
            NewsInfoList.NewsInfo news = (NewsInfoList.NewsInfo) mList.get(position);
            // An item is marked read and its row redrawn only when it was unread and addNews
            // returns true. The news opens in every case.
            if (!news.isReaded() && DBHelper.getInstance().addNews(news.getId())) {
                news.setReaded(true);
                NewsUtil.updateView(holder, position);
            }
            NewsUtil.showNewsContent(getActivity(), news);
        }
    };

    /**
     * Stores lmid in a new arguments bundle, replacing any earlier arguments, and returns the same
     * fragment for chaining.
     */
    static <F extends RefreshListFragment> F withLmid(F fragment, int lmid) {
        Bundle args = new Bundle();
        args.putInt("lmid", lmid);
        fragment.setArguments(args);
        return fragment;
    }

    static String sid() {
        User.UserData user = MyApplication.getInstance().getCurrentUser();
        // An empty string stands in for the sid when no user is logged in.
        return user == null ? "" : user.getSid();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycle);
        // The layout must place the RecyclerView directly inside a SwipeRefreshLayout, or this
        // cast fails.
        mRefreshLayout = (SwipeRefreshLayout) mRecyclerView.getParent();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initRecyclerView();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe already shows the spinner, so loadData is called directly instead of
                // refresh.
                loadData();
            }
        });
        refresh();
    }

    void refresh() {
        mRefreshLayout.setRefreshing(true);
        loadData();
    }

    /**
     * 主线程上交给 onNext；出错时结束加载
     */
    <V> void request(Observable<V> observable, Consumer<? super V> onNext) {
        // The error handler only stops the spinner: the list is kept and no message is shown.
        observable.compose(this.<V>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                });
    }

    /**
     * 以应答的数据替换列表
     */
    void load(Observable<? extends BaseInfo> observable) {
        request(observable, new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo info) throws Exception {
                // The list is cleared before the status check, so a response with a status other
                // than 1 empties it.
                mList.clear();
                if (info.getStatus() == 1) {
                    mList.addAll(getList(info));
                }
                finishLoadData();
            }
        });
    }

    abstract List<T> getList(BaseInfo info);

    @Override
    protected void finishLoadData() {
        mRefreshLayout.setRefreshing(false);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
