/*
 * Same section news as HuoDongFragment, shown two per row: createAdapter switches the list to a
 * two-column grid before returning a LunYingAdapter.
 */
package com.smart.huidong.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.huidong.adapter.section.LunYingAdapter;

/**
 * 掠影栏目：栏目下的新闻以 LunYingAdapter 两列显示
 */
public class LunYingFragment extends HuoDongFragment {

    public static LunYingFragment newInstance(int lmid) {
        return withLmid(new LunYingFragment(), lmid);
    }

    @Override
    BaseRecyclerViewAdapter createAdapter() {
        // Set here because createAdapter runs before the adapter is attached to the list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        return new LunYingAdapter(mRecyclerView, mList);
    }
}
