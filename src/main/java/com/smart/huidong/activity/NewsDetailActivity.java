package com.smart.huidong.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.LiveCommentAdapter;
import com.smart.huidong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻详情：头部为正文（NewsDetailHeaderView），下面是该新闻的评论。
 * extra: id(String)
 */
public class NewsDetailActivity extends RxBaseActivity {

    private String mId;
    private RecyclerView mRecyclerView;
    private NewsDetailHeaderView mHeaderView;
    private LiveCommentAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    private List<CommentList.Comment> commentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mId = getIntent().getStringExtra("id");
        mRecyclerView = (RecyclerView) findViewById(R.id.news_detail_recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LiveCommentAdapter(mRecyclerView, commentList, null);
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mHeaderView = new NewsDetailHeaderView(this);
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderFooterViewAdapter.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        loadData();
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.news_title_text)).setText("详情");
        findViewById(R.id.news_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        User.UserData user = MyApplication.getInstance().getCurrentUser();
        Map<String, String> params = newParams();
        params.put("id", mId);
        params.put("sid", user != null && user.getSid() != null ? user.getSid() : "");
        RetrofitHelper.getLminfolistAPI().getinfodetail(params)
                .compose(this.<NewsDetailInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailInfo>() {
                    @Override
                    public void accept(NewsDetailInfo info) throws Exception {
                        if (info != null && info.getStatus() == 1 && info.getData() != null) {
                            mHeaderView.setDetail(info.getData(), null);
                            mHeaderFooterViewAdapter.notifyDataSetChanged();
                            loadComments();
                        } else {
                            ToastHelper.showToastShort(info != null && info.getMessage() != null ? info.getMessage() : "暂无内容");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("暂无内容");
                    }
                });
    }

    private void loadComments() {
        Map<String, String> params = newParams();
        params.put("id", mId);
        RetrofitHelper.getLminfolistAPI().getinfocomment(params)
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList list) throws Exception {
                        commentList.clear();
                        if (list != null && list.getStatus() == 1 && list.getData() != null) {
                            commentList.addAll(list.getData());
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
    public void finishLoadData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    private Map<String, String> newParams() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        return params;
    }
}
