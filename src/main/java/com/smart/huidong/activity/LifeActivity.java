package com.smart.huidong.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.LifeHorAdapter;
import com.smart.huidong.adapter.section.LifeListAdapter;
import com.smart.huidong.app.MyApplication;
import com.smart.huidong.banner.GirdBannerItemView;
import com.smart.huidong.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活号：banner、分类网格、图片横排，下面是条目列表。
 * extra: send_int(int) 生活号 id
 */
public class LifeActivity extends RxBaseActivity {

    private int mId;
    private TextView mTitle;
    private RecyclerView mRecyclerView;
    private BannerView bannerView;
    private FrameLayout sideContainer;
    private LifeHorAdapter mHorAdapter;
    private LifeListAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;

    private List<Object> bannerList = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();
    private List<LifeItems.LifeItem> itemList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_life;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mId = getIntent().getIntExtra("send_int", 0);
        mTitle = (TextView) findViewById(R.id.news_title_text);
        mRecyclerView = (RecyclerView) findViewById(R.id.life_recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LifeListAdapter(mRecyclerView, itemList);
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        loadData();
    }

    @Override
    public void initToolBar() {
        findViewById(R.id.news_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void createHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_life_head, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.life_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(this) * 9 / 16);
        bannerView.setLayoutParams(layoutParams);
        bannerView.delayTime(5).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                itemView.attachEntity_Life((LifeData.LifeBanner) data);
                return itemView;
            }
        });
        bannerView.build(bannerList);

        sideContainer = (FrameLayout) headView.findViewById(R.id.life_side_container);

        RecyclerView imgRecycle = (RecyclerView) headView.findViewById(R.id.life_imgs_recycle);
        imgRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mHorAdapter = new LifeHorAdapter(imgRecycle, imgList);
        imgRecycle.setAdapter(mHorAdapter);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("id", String.valueOf(mId));
        RetrofitHelper.getIndexAPI().getlifedata(params)
                .compose(this.<LifeData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LifeData>() {
                    @Override
                    public void accept(LifeData lifeData) throws Exception {
                        if (lifeData != null && lifeData.getStatus() == 1 && lifeData.getData() != null) {
                            LifeData.Life life = lifeData.getData();
                            mTitle.setText(life.getName());
                            bannerList.clear();
                            if (life.getBanner() != null) {
                                bannerList.addAll(life.getBanner());
                            }
                            sideContainer.removeAllViews();
                            if (life.getSidelist() != null && life.getSidelist().size() > 0) {
                                GirdBannerItemView sideView = new GirdBannerItemView(LifeActivity.this, R.layout.layout_life_side);
                                sideView.attachEntity_Life(life.getSidelist());
                                sideContainer.addView(sideView);
                            }
                            imgList.clear();
                            if (life.getImgs() != null) {
                                imgList.addAll(life.getImgs());
                            }
                            itemList.clear();
                            if (life.getItems() != null) {
                                itemList.addAll(life.getItems());
                            }
                            finishLoadData();
                        } else {
                            ToastHelper.showToastShort(lifeData != null && lifeData.getMessage() != null ? lifeData.getMessage() : "暂无内容");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("暂无内容");
                    }
                });
    }

    @Override
    public void finishLoadData() {
        bannerView.build(bannerList);
        mHorAdapter.notifyDataSetChanged();
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
}
