/*
 * Plays live streams from a serializable List passed in the "send_object" extra. The same list
 * backs the ListView, and tapping a row calls play with that row's position. play shows the stream
 * title, marks the row in the adapter and starts the player on that stream's URL. The first stream
 * starts on open when the list has any entries, and the player is released in onDestroy.
 */
package com.smart.huidong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.LiveListAdapter;

import general.smart.uicompotent.player.NativePlayerView;

import java.util.List;

/**
 * 视频直播：播放器播放选中的直播，下方列表点选切换
 */
public class LiveActivity extends RxBaseActivity {

    private NativePlayerView mPlayerView;
    private List<LiveList.Liveinfor> mList;
    private LiveListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(Bundle savedInstanceState) {
        // This is an unchecked cast, and the list must not be null because isEmpty is called on it
        // below.
        mList = (List<LiveList.Liveinfor>) getIntent().getSerializableExtra("send_object");
        mPlayerView = (NativePlayerView) findViewById(R.id.live_player);
        mPlayerView.setOnFullScream(false);
        ListView listView = (ListView) findViewById(R.id.live_list);
        mAdapter = new LiveListAdapter(this, mList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
        // The check is needed because play calls mList.get, which would throw on an empty list.
        if (!mList.isEmpty()) {
            play(0);
        }
    }

    @Override
    public void initToolBar() {
        setTitleBar(R.id.title_text, R.id.title_back, "直播");
    }

    private void play(int position) {
        ((TextView) findViewById(R.id.live_playing_title)).setText(mList.get(position).getTitle());
        // changeData receives the playing row's position, so the adapter can mark that row.
        mAdapter.changeData(position);
        mPlayerView.immediatelyPlay(mList.get(position).getUrl(), false);
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy so its resources are freed while the
        // activity is still being torn down.
        mPlayerView.release();
        super.onDestroy();
    }
}
