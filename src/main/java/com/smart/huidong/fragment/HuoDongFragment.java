/*
 * News list of one section: loadData asks for the section's sub-list with lmid, and with haslist
 * and hasbanner both 0. getList takes the items and passes them through NewsUtil.isRead, and
 * tapping a row runs openNews from the base class. createAdapter is the hook that LunYingFragment
 * overrides to change the adapter and the layout.
 */
package com.smart.huidong.fragment;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.huidong.adapter.section.HuoDongAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动栏目：栏目下的新闻（HuoDongAdapter）；LunYingFragment 以 LunYingAdapter 两列显示
 */
public class HuoDongFragment extends RefreshListFragment<NewsInfoList.NewsInfo> {

    public static HuoDongFragment newInstance(int lmid) {
        return withLmid(new HuoDongFragment(), lmid);
    }

    /**
     * Package-private hook, called once from initRecyclerView before the adapter is attached, so
     * overrides can also change the layout manager.
     */
    BaseRecyclerViewAdapter createAdapter() {
        return new HuoDongAdapter(mRecyclerView, mList);
    }

    @Override
    protected void initRecyclerView() {
        BaseRecyclerViewAdapter adapter = createAdapter();
        adapter.setOnItemClickListener(openNews);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<String, Object>(CommonUtil.apiParams());
        params.put("lmid", getArguments().getInt("lmid"));
        params.put("haslist", 0);
        params.put("hasbanner", 0);
        load(RetrofitHelper.getLminfolistAPI().getsublmlist(params));
    }

    @Override
    List<NewsInfoList.NewsInfo> getList(BaseInfo info) {
        // The list returned by NewsUtil.isRead is the one shown.
        return NewsUtil.isRead(((LmInforList) info).getData().getItems());
    }
}
