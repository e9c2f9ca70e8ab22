/*
 * Plays radio stations from a serializable List in the "bean" extra, starting at the station whose
 * position is the "index" extra. play makes a station current, marks it in the station list and
 * shows its title, description and image. It then starts its stream, empties the program list and
 * calls loadData. loadData requests that station's schedule and marks the rows whose state is 1.
 * Each request remembers its station, and a reply for a station that is no longer current is
 * dropped, so fast switching cannot mix schedules.
 */
package com.smart.huidong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.smart.huidong.adapter.section.LiveListAdapter;
import com.smart.huidong.adapter.section.LivePlayerListViewAdapter;

import general.smart.uicompotent.player.NativePlayerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广播播放：播放 bean 中第 index 个电台，显示电台信息和节目单（正在直播的一行标出），下方电台列表点选切换
 */
public class RadioPlayActivity extends RxBaseActivity {

    private NativePlayerView mPlayerView;
    private List<LiveList.Liveinfor> mList;
    private LiveListAdapter mStationAdapter;
    private LiveList.Liveinfor mStation;
    /**
     * The program adapter reads this list directly, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<ProgramInfoList.LiveProgram> mPrograms = new ArrayList<>();
    private LivePlayerListViewAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_play;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(Bundle savedInstanceState) {
        mList = (List<LiveList.Liveinfor>) getIntent().getSerializableExtra("bean");
        ListView listView = (ListView) findViewById(R.id.radio_program_list);
        mAdapter = new LivePlayerListViewAdapter(this, mPrograms, listView);
        listView.setAdapter(mAdapter);
        mPlayerView = (NativePlayerView) findViewById(R.id.radio_player);
        mPlayerView.setOnFullScream(false);
        ListView stations = (ListView) findViewById(R.id.radio_station_list);
        mStationAdapter = new LiveListAdapter(this, mList);
        stations.setAdapter(mStationAdapter);
        stations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
        if (!mList.isEmpty()) {
            // "index" defaults to 0 and must be inside the list, or mList.get in play throws.
            play(getIntent().getIntExtra("index", 0));
        }
    }

    /**
     * play sets mStation before calling loadData, which reads it; this order must be kept.
     */
    private void play(int position) {
        mStation = mList.get(position);
        mStationAdapter.changeData(position);
        ((TextView) findViewById(R.id.title_text)).setText(mStation.getTitle());
        ((TextView) findViewById(R.id.radio_play_title)).setText(mStation.getTitle());
        ((TextView) findViewById(R.id.radio_play_des)).setText(mStation.getDes());
        GlideApp.with(this).load(mStation.getImg()).placeholder(R.mipmap.defaut640_360).into((ImageView) findViewById(R.id.radio_play_img));
        mPlayerView.immediatelyPlay(mStation.getUrl(), false);
        // The previous station's schedule is emptied before the new request, so it is not shown
        // while the new one loads.
        mPrograms.clear();
        mAdapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void initToolBar() {
        // When this runs before any station is playing, the title falls back to "广播"; play also
        // writes the title text directly each time.
        setTitleBar(R.id.title_text, R.id.title_back, mStation == null ? "广播" : mStation.getTitle());
    }

    /**
     * 取电台的节目单，正在直播的一行标为播放中
     */
    @Override
    public void loadData() {
        Map<String, String> params = CommonUtil.apiParams();
        // The station is captured at request time so the reply can be checked against whatever
        // station is current when it arrives.
        final LiveList.Liveinfor station = mStation;
        params.put("id", String.valueOf(station.getId()));
        request(RetrofitHelper.getLiveAPI().getprogramlist(params), new Consumer<ProgramInfoList>() {
            @Override
            public void accept(ProgramInfoList list) throws Exception {
                // This is a reference comparison: if the user taps A and then B, A's reply arrives
                // after mStation became B and is ignored.
                if (station != mStation) {
                    return;
                }
                if (list.getStatus() == 1) {
                    // The data is appended to the list that play emptied, so only this station's
                    // programs are shown.
                    mPrograms.addAll(list.getData());
                    // changeData is called, in order, for every program whose state is 1.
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
        // The stream is released before super.onDestroy, as in the live page.
        mPlayerView.release();
        super.onDestroy();
    }
}
