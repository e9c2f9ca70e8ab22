package com.smart.huidong.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.SmartAlertDialog;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.MyCollectNewsAdapter;
import com.smart.huidong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的点赞（也用于收藏 type 0）：新闻列表，可下拉刷新；删除状态下勾选删除或全部删除
 */
public class MyZanFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.check_rl)
    View check_rl;
    @BindView(R.id.delete_all)
    TextView delete_all;
    @BindView(R.id.delete_more)
    TextView delete_more;

    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private MyCollectNewsAdapter mAdapter;
    private SmartAlertDialog mDeleteDialog;

    /**
     * type 0 收藏, 2 点赞
     */
    public static MyZanFragment newInstance(int type) {
        MyZanFragment fragment = new MyZanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 列表类型：0 收藏, 2 点赞, 3 历史
     */
    protected int getType() {
        return getArguments() != null ? getArguments().getInt("type", 2) : 2;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_collect_list;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showLoading();
        loadData();
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new MyCollectNewsAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (mAdapter.isShowCheck()) {
                    mAdapter.toggleChecked(position);
                } else {
                    NewsUtil.showNewsContent(getActivity(), newsList.get(position));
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
    protected void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideLoading() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    private static String getSid() {
        return MyApplication.getInstance().getCurrentUser() != null ? MyApplication.getInstance().getCurrentUser().getSid() : "";
    }

    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", getSid());
        params.put("type", String.valueOf(getType()));
        RetrofitHelper.UpdateuserAPI().getmylist(params).compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                    @Override
                    public void accept(NewsInfoList list) throws Exception {
                        if (list.getStatus() == 1) {
                            newsList.clear();
                            if (list.getData() != null) {
                                newsList.addAll(list.getData());
                            }
                        } else {
                            ToastHelper.showToastShort(list.getMessage());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("加载失败，请检查网络");
                        finishLoadData();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        hideLoading();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 进入或退出删除状态，返回是否处于删除状态
     */
    public boolean toggleDelete() {
        boolean show = !mAdapter.isShowCheck();
        mAdapter.setShowCheck(show);
        check_rl.setVisibility(show ? View.VISIBLE : View.GONE);
        return show;
    }

    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_more:
                List<NewsInfoList.NewsInfo> checked = mAdapter.getCheckedItems();
                if (checked.size() == 0) {
                    ToastHelper.showToastShort("请选择要删除的内容");
                } else {
                    delete(checked, false);
                }
                break;
            case R.id.delete_all:
                if (newsList.size() == 0) {
                    ToastHelper.showToastShort("暂无内容");
                } else {
                    mDeleteDialog = new SmartAlertDialog(getActivity(), R.layout.smart_alert_dialog, new OnOkCancelListener() {
                        @Override
                        public void onOk() {
                            mDeleteDialog.dismiss();
                            delete(new ArrayList<>(newsList), true);
                        }

                        @Override
                        public void onCancel() {
                            mDeleteDialog.dismiss();
                        }
                    });
                    mDeleteDialog.show();
                    mDeleteDialog.setTitle("提示");
                    mDeleteDialog.setMessage("确定全部删除吗？");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除这些行（all 为全部删除），成功后从列表中移除
     */
    private void delete(final List<NewsInfoList.NewsInfo> items, boolean all) {
        StringBuilder ids = new StringBuilder();
        for (NewsInfoList.NewsInfo info : items) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(info.getId());
        }
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", getSid());
        params.put("type", String.valueOf(getType()));
        if (all) {
            params.put("all", "1");
        } else {
            params.put("ids", ids.toString());
        }
        RetrofitHelper.UpdateuserAPI().delmylist(params).compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        if (info.getStatus() == 1) {
                            newsList.removeAll(items);
                            mAdapter.setShowCheck(mAdapter.isShowCheck());
                            ToastHelper.showToastShort("删除成功");
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("删除失败，请检查网络");
                    }
                });
    }
}
