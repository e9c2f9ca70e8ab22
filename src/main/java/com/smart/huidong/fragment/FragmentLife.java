/*
 * Lists the items of one life category: loadData sends the lmid argument with the base parameters,
 * getList takes the items from the reply, and LifeListAdapter shows them from the shared list.
 */
package com.smart.huidong.fragment;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.tools.CommonUtil;
import com.smart.huidong.adapter.section.LifeListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 生活号分类：该分类下的条目
 */
public class FragmentLife extends RefreshListFragment<LifeItems.LifeItem> {

    public static FragmentLife newInstance(int lmid) {
        return withLmid(new FragmentLife(), lmid);
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setAdapter(new LifeListAdapter(mRecyclerView, mList));
    }

    @Override
    protected void loadData() {
        Map<String, String> params = CommonUtil.apiParams();
        // The lmid comes from the arguments set by withLmid; when missing, getInt gives 0. It is
        // sent as a string.
        params.put("lmid", String.valueOf(getArguments().getInt("lmid")));
        load(RetrofitHelper.getIndexAPI().getlifelist(params));
    }

    @Override
    List<LifeItems.LifeItem> getList(BaseInfo info) {
        return ((LifeItems) info).getData();
    }
}
