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

import java.util.ArrayList;
import java.util.List;

/**
 * 视频直播：播放器播放选中的直播，下方列表点选切换
 */
public class LiveActivity extends RxBaseActivity {

    private NativePlayerView mPlayerView;
    private TextView mPlayingTitle;
    private List<LiveList.Liveinfor> mList = new ArrayList<>();
    private LiveListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(Bundle savedInstanceState) {
        List<LiveList.Liveinfor> lives = (List<LiveList.Liveinfor>) getIntent().getSerializableExtra("send_object");
        if (lives != null) {
            mList.addAll(lives);
        }
        mPlayerView = (NativePlayerView) findViewById(R.id.live_player);
        mPlayerView.setOnFullScream(false);
        mPlayingTitle = (TextView) findViewById(R.id.live_playing_title);
        ListView listView = (ListView) findViewById(R.id.live_list);
        mAdapter = new LiveListAdapter(this, mList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
        if (mList.size() > 0) {
            play(0);
        }
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title_text)).setText("直播");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 播放第 position 个直播
     */
    private void play(int position) {
        LiveList.Liveinfor live = mList.get(position);
        mPlayingTitle.setText(live.getTitle());
        mAdapter.changeData(position);
        mPlayerView.immediatelyPlay(live.getUrl(), false);
    }

    @Override
    protected void onDestroy() {
        mPlayerView.release();
        super.onDestroy();
    }
}
