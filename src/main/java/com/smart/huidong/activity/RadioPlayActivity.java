package com.smart.huidong.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.LivePlayerListViewAdapter;

import general.smart.uicompotent.player.NativePlayerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广播播放：播放 bean 中第 index 个电台，显示电台信息和节目单（正在直播的一行标出）
 */
public class RadioPlayActivity extends RxBaseActivity {

    private NativePlayerView mPlayerView;
    private LiveList.Liveinfor mStation;
    private List<ProgramInfoList.LiveProgram> mPrograms = new ArrayList<>();
    private LivePlayerListViewAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_play;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(Bundle savedInstanceState) {
        mStation = ((List<LiveList.Liveinfor>) getIntent().getSerializableExtra("bean")).get(getIntent().getIntExtra("index", 0));
        ListView listView = (ListView) findViewById(R.id.radio_program_list);
        mAdapter = new LivePlayerListViewAdapter(this, mPrograms, listView);
        listView.setAdapter(mAdapter);
        ((TextView) findViewById(R.id.radio_play_title)).setText(mStation.getTitle());
        ((TextView) findViewById(R.id.radio_play_des)).setText(mStation.getDes());
        GlideApp.with(this).load(mStation.getImg()).placeholder(R.mipmap.defaut640_360).into((ImageView) findViewById(R.id.radio_play_img));
        mPlayerView = (NativePlayerView) findViewById(R.id.radio_player);
        mPlayerView.setOnFullScream(false);
        mPlayerView.immediatelyPlay(mStation.getUrl(), false);
        loadData();
    }

    @Override
    public void initToolBar() {
        setTitleBar(R.id.title_text, R.id.title_back, mStation.getTitle());
    }

    /**
     * 取电台的节目单，正在直播的一行标为播放中
     */
    @Override
    public void loadData() {
        Map<String, String> params = CommonUtil.apiParams();
        params.put("id", String.valueOf(mStation.getId()));
        request(RetrofitHelper.getLiveAPI().getprogramlist(params), new Consumer<ProgramInfoList>() {
            @Override
            public void accept(ProgramInfoList list) throws Exception {
                if (list.getStatus() == 1) {
                    mPrograms.addAll(list.getData());
                    for (int i = 0; i < mPrograms.size(); i++) {
                        if (mPrograms.get(i).getState() == 1) {
                            mAdapter.changeData(i);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToastShort(list.getMessage());
                }
            }
        }, "节目单加载失败");
    }

    @Override
    protected void onDestroy() {
        mPlayerView.release();
        super.onDestroy();
    }
}
