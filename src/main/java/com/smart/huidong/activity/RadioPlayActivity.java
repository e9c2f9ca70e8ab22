package com.smart.huidong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.LivePlayerListViewAdapter;
import com.smart.huidong.app.MyApplication;

import general.smart.uicompotent.player.NativePlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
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
        List<LiveList.Liveinfor> stations = (List<LiveList.Liveinfor>) getIntent().getSerializableExtra("bean");
        int index = getIntent().getIntExtra("index", 0);
        mPlayerView = (NativePlayerView) findViewById(R.id.radio_player);
        mPlayerView.setOnFullScream(false);
        ListView listView = (ListView) findViewById(R.id.radio_program_list);
        mAdapter = new LivePlayerListViewAdapter(this, mPrograms, listView);
        listView.setAdapter(mAdapter);
        if (stations == null || index < 0 || index >= stations.size()) {
            return;
        }
        mStation = stations.get(index);
        ((TextView) findViewById(R.id.radio_play_title)).setText(mStation.getTitle());
        ((TextView) findViewById(R.id.radio_play_des)).setText(mStation.getDes());
        GlideApp.with(this)
                .load(mStation.getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut640_360)
                .dontAnimate()
                .into((ImageView) findViewById(R.id.radio_play_img));
        mPlayerView.immediatelyPlay(mStation.getUrl(), false);
        loadData();
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title_text)).setText(mStation != null ? mStation.getTitle() : "广播");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 取电台的节目单
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", String.valueOf(mStation.getId()));
        RetrofitHelper.getLiveAPI().getprogramlist(params).compose(this.<ProgramInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProgramInfoList>() {
                    @Override
                    public void accept(ProgramInfoList list) throws Exception {
                        if (list.getStatus() == 1 && list.getData() != null) {
                            mPrograms.clear();
                            mPrograms.addAll(list.getData());
                            finishLoadData();
                        } else {
                            ToastHelper.showToastShort(list.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("节目单加载失败");
                    }
                });
    }

    /**
     * 节目单显示，正在直播的一行标为播放中
     */
    @Override
    public void finishLoadData() {
        int playing = -1;
        for (int i = 0; i < mPrograms.size(); i++) {
            if (mPrograms.get(i).getState() == 1) {
                playing = i;
            }
        }
        mAdapter.changeData(playing);
    }

    @Override
    protected void onDestroy() {
        mPlayerView.release();
        super.onDestroy();
    }
}
