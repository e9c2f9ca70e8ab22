/*
 * Shows a news item chosen by the String extra "id", with the body as a header view above its
 * comments. initViews builds the header/footer adapter with the header and then calls loadData.
 * loadData requests the detail, and only on status 1 fills the header and calls loadComments, so
 * comments are requested only after the detail succeeds. loadComments appends to commentList, the
 * list the comment adapter was built on, and then refreshes the wrapper.
 */
package com.smart.huidong.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.LiveCommentAdapter;
import com.smart.huidong.app.MyApplication;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新闻详情：头部为正文（NewsDetailHeaderView），下面是该新闻的评论。extra: id(String)
 */
public class NewsDetailActivity extends RxBaseActivity {

    private NewsDetailHeaderView mHeaderView;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    /**
     * LiveCommentAdapter reads this list directly, so loadComments adds to it in place rather than
     * replacing it.
     */
    private List<CommentList.Comment> commentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.news_detail_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(new LiveCommentAdapter(recyclerView, commentList, null));
        mHeaderView = new NewsDetailHeaderView(this);
        // RecyclerView.LayoutParams are used because the header becomes a child of the
        // RecyclerView; it takes the full width and wraps its height.
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderFooterViewAdapter.addHeaderView(mHeaderView);
        recyclerView.setAdapter(mHeaderFooterViewAdapter);
        loadData();
    }

    @Override
    public void initToolBar() {
        setTitleBar(R.id.news_title_text, R.id.news_title_back, "详情");
    }

    /**
     * 正文（登录时带 sid，记入浏览历史），然后是评论
     */
    @Override
    public void loadData() {
        User.UserData user = MyApplication.getInstance().getCurrentUser();
        Map<String, String> params = CommonUtil.apiParams();
        params.put("id", getIntent().getStringExtra("id"));
        // When no user is logged in, sid is sent as an empty string, so the request still carries
        // the key.
        params.put("sid", user != null ? user.getSid() : "");
        request(RetrofitHelper.getLminfolistAPI().getinfodetail(params), new Consumer<NewsDetailInfo>() {
            @Override
            public void accept(NewsDetailInfo info) throws Exception {
                if (info.getStatus() == 1) {
                    mHeaderView.setDetail(info.getData(), null);
                    // Comments are loaded only here, after a successful detail, so a failed detail
                    // never shows comments.
                    loadComments();
                } else {
                    ToastHelper.showToastShort(info.getMessage());
                }
            }
        }, "暂无内容");
    }

    private void loadComments() {
        Map<String, String> params = CommonUtil.apiParams();
        // The same "id" extra keys both requests, so the comments always belong to the article
        // shown above them.
        params.put("id", getIntent().getStringExtra("id"));
        request(RetrofitHelper.getLminfolistAPI().getinfocomment(params), new Consumer<CommentList>() {
            @Override
            public void accept(CommentList list) throws Exception {
                if (list.getStatus() == 1) {
                    commentList.addAll(list.getData());
                }
                // The wrapper is notified even when the status is not 1; the list is unchanged
                // then, so this only redraws the header and the rows already there.
                mHeaderFooterViewAdapter.notifyDataSetChanged();
            }
        }, "暂无评论");
    }
}
