/*
 * Shows search results for a keyword. seach stores the keyword, and loadData sends it to the
 * search API. The returned data goes through NewsUtil.isRead before it is listed, and tapping a
 * row opens the item through openNews.
 */
package com.smart.huidong.fragment;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.huidong.adapter.section.NewsLinerAdapter;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果：标题含关键字的新闻
 */
public class NewslistFragment extends RefreshListFragment<NewsInfoList.NewsInfo> {

    private String mKeyword;

    public static NewslistFragment newInstance() {
        return new NewslistFragment();
    }

    /**
     * 视图未建好时，建好后再搜索
     */
    public void seach(String keyword) {
        mKeyword = keyword;
        // Before the view exists, only the keyword is kept. finishCreateView later calls refresh,
        // which runs loadData with it.
        if (getView() != null) {
            refresh();
        }
    }

    @Override
    protected void initRecyclerView() {
        NewsLinerAdapter adapter = new NewsLinerAdapter(mRecyclerView, mList);
        adapter.setOnItemClickListener(openNews);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // With no keyword yet, the spinner is stopped and the list is left as it is, which is
        // empty at first.
        if (mKeyword == null) {
            finishLoadData();
            return;
        }
        Map<String, String> params = CommonUtil.apiParams();
        params.put("keyword", mKeyword);
        load(RetrofitHelper.getLminfolistAPI().search(params));
    }

    @Override
    List<NewsInfoList.NewsInfo> getList(BaseInfo info) {
        // The rows shown are whatever NewsUtil.isRead returns for the response data.
        return NewsUtil.isRead(((NewsInfoList) info).getData());
    }
}
