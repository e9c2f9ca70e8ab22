package com.smart.huidong.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.SmartAlertDialog;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.CommentAdapter;
import com.smart.huidong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我的评论：可下拉刷新；删除状态下点选评论删除，或全部删除；自己的评论也可单条删除
 */
public class MyCommnetFragment extends RxLazyFragment {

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

    private static final int TYPE = 1;

    private List<CommentList.Comment> commentList = new ArrayList<>();
    private CommentAdapter mAdapter;
    private boolean mShowCheck = false;
    private Set<String> mCheckedIds = new HashSet<>();
    private SmartAlertDialog mDeleteDialog;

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
        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, commentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, CommentList.Comment item) {
            }

            @Override
            public void onDeleteClick(BaseViewHolder baseViewHolder, CommentList.Comment item) {
                delete(Collections.singletonList(item), false);
            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, CommentList.Comment item) {
                super.convert(helper, item);
                // 删除状态下选中的评论高亮
                helper.itemView.setBackgroundColor(mCheckedIds.contains(item.getId()) ? Color.parseColor("#e6f0ff") : Color.WHITE);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mShowCheck) {
                    String id = commentList.get(position).getId();
                    if (!mCheckedIds.remove(id)) {
                        mCheckedIds.add(id);
                    }
                    mAdapter.notifyItemChanged(position);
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
        params.put("type", String.valueOf(TYPE));
        RetrofitHelper.UpdateuserAPI().getmycomment(params).compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList list) throws Exception {
                        if (list.getStatus() == 1) {
                            commentList.clear();
                            mCheckedIds.clear();
                            if (list.getData() != null) {
                                commentList.addAll(list.getData());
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
        mShowCheck = !mShowCheck;
        mCheckedIds.clear();
        mAdapter.notifyDataSetChanged();
        check_rl.setVisibility(mShowCheck ? View.VISIBLE : View.GONE);
        return mShowCheck;
    }

    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_more:
                List<CommentList.Comment> checked = new ArrayList<>();
                for (CommentList.Comment comment : commentList) {
                    if (mCheckedIds.contains(comment.getId())) {
                        checked.add(comment);
                    }
                }
                if (checked.size() == 0) {
                    ToastHelper.showToastShort("请选择要删除的评论");
                } else {
                    delete(checked, false);
                }
                break;
            case R.id.delete_all:
                if (commentList.size() == 0) {
                    ToastHelper.showToastShort("暂无内容");
                } else {
                    mDeleteDialog = new SmartAlertDialog(getActivity(), R.layout.smart_alert_dialog, new OnOkCancelListener() {
                        @Override
                        public void onOk() {
                            mDeleteDialog.dismiss();
                            delete(new ArrayList<>(commentList), true);
                        }

                        @Override
                        public void onCancel() {
                            mDeleteDialog.dismiss();
                        }
                    });
                    mDeleteDialog.show();
                    mDeleteDialog.setTitle("提示");
                    mDeleteDialog.setMessage("确定删除全部评论吗？");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除这些评论（all 为全部删除），成功后从列表中移除
     */
    private void delete(final List<CommentList.Comment> items, boolean all) {
        StringBuilder ids = new StringBuilder();
        for (CommentList.Comment comment : items) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(comment.getId());
        }
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", getSid());
        params.put("type", String.valueOf(TYPE));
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
                            commentList.removeAll(items);
                            mCheckedIds.clear();
                            mAdapter.notifyDataSetChanged();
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
