/*
 * Lists live channels from the live API. Tapping a channel whose ctype is not 12 plays its url in
 * a video dialog. Tapping a ctype 12 channel gathers every ctype 12 channel in list order and
 * opens the radio player with that list and the tapped channel's index in it.
 */
package com.smart.huidong.fragment;

import android.content.Intent;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.huidong.activity.RadioPlayActivity;
import com.smart.huidong.adapter.section.LivelistFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播：电视在对话框中播放，广播（ctype 12）打开广播播放页
 */
public class LivelistFragment extends RefreshListFragment<LiveList.Liveinfor> {

    public static LivelistFragment newInstance() {
        return new LivelistFragment();
    }

    @Override
    protected void initRecyclerView() {
        LivelistFragmentAdapter adapter = new LivelistFragmentAdapter(mRecyclerView, mList);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                LiveList.Liveinfor item = mList.get(position);
                if (item.getCtype() != 12) {
                    new PlayVideoDialog(getActivity(), item.getUrl()).show();
                    return;
                }
                // Example: for the list [tv, radioA, tv, radioB], tapping radioB passes the radios
                // [radioA, radioB] with index 1, not its list position 3.
                ArrayList<LiveList.Liveinfor> radios = new ArrayList<>();
                for (LiveList.Liveinfor live : mList) {
                    if (live.getCtype() == 12) {
                        radios.add(live);
                    }
                }
                startActivity(new Intent(getActivity(), RadioPlayActivity.class)
                        .putExtra("index", radios.indexOf(item))
                        .putExtra("bean", radios));
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The live list needs only the base parameters.
        load(RetrofitHelper.getLiveAPI().getList(CommonUtil.apiParams()));
    }

    @Override
    List<LiveList.Liveinfor> getList(BaseInfo info) {
        return ((LiveList) info).getData();
    }
}
