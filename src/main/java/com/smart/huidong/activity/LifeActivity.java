/*
 * Shows a life page for the id taken from the int extra "send_int", which is 0 when the extra is
 * absent. initViews builds a vertical RecyclerView and gives it a header view holding the banner,
 * a side container and a horizontal image strip. The item adapter is wrapped in a header/footer
 * adapter, and then initViews calls loadData. loadData requests the page and, only on status 1,
 * fills the title, banner and side grid and appends to the image and item lists. Both adapters
 * read those same lists, so the lists are filled in place and both adapters are then notified.
 */
package com.smart.huidong.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.LifeHorAdapter;
import com.smart.huidong.adapter.section.LifeListAdapter;
import com.smart.huidong.banner.GirdBannerItemView;
import com.smart.huidong.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 生活号（extra send_int 为 id）：banner、分类网格、图片横排，下面是条目列表
 */
public class LifeActivity extends RxBaseActivity {

    private BannerView bannerView;
    private ViewGroup sideContainer;
    private LifeHorAdapter mHorAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    /**
     * The list adapters are built on these exact list objects, so the lists must be changed in
     * place and never reassigned.
     */
    private List<String> imgList = new ArrayList<>();
    private List<LifeItems.LifeItem> itemList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_life;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.life_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(new LifeListAdapter(recyclerView, itemList));
        recyclerView.setAdapter(mHeaderFooterViewAdapter);
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_life_head, recyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.life_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The banner height is screen width × 9 / 16 in integer arithmetic; for example, a width
        // of 1080 gives 9720 / 16 = 607 px.
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(this) * 9 / 16));
        bannerView.delayTime(5).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                // The cast holds because build is only fed life.getBanner(), so every element
                // reaching here is a LifeBanner.
                itemView.attachEntity_Life((LifeData.LifeBanner) data);
                return itemView;
            }
        });
        sideContainer = (ViewGroup) headView.findViewById(R.id.life_side_container);
        RecyclerView imgRecycle = (RecyclerView) headView.findViewById(R.id.life_imgs_recycle);
        imgRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mHorAdapter = new LifeHorAdapter(imgRecycle, imgList);
        imgRecycle.setAdapter(mHorAdapter);
        // The header is added through the wrapper, so the item rows are shown after it.
        mHeaderFooterViewAdapter.addHeaderView(headView);
        loadData();
    }

    @Override
    public void initToolBar() {
        setTitleBar(R.id.news_title_text, R.id.news_title_back, "");
    }

    @Override
    public void loadData() {
        Map<String, String> params = CommonUtil.apiParams();
        // The id parameter is the "send_int" extra turned into text; a missing extra sends "0".
        params.put("id", String.valueOf(getIntent().getIntExtra("send_int", 0)));
        request(RetrofitHelper.getIndexAPI().getlifedata(params), new Consumer<LifeData>() {
            @Override
            public void accept(LifeData lifeData) throws Exception {
                // Any status other than 1 shows the server message and leaves the page empty.
                if (lifeData.getStatus() != 1) {
                    ToastHelper.showToastShort(lifeData.getMessage());
                    return;
                }
                LifeData.Life life = lifeData.getData();
                ((TextView) findViewById(R.id.news_title_text)).setText(life.getName());
                // The banner entries are copied into a new List<Object> for build, and
                // oneItemCreate casts each one back to LifeBanner.
                bannerView.build(new ArrayList<Object>(life.getBanner()));
                // The side grid view is created only for a non-empty side list, and each
                // successful load that reaches this line adds one more view to the container.
                if (!life.getSidelist().isEmpty()) {
                    GirdBannerItemView sideView = new GirdBannerItemView(LifeActivity.this, R.layout.layout_life_side);
                    sideView.attachEntity_Life(life.getSidelist());
                    sideContainer.addView(sideView);
                }
                // Results are appended without clearing first, so any load after the first adds to
                // the rows already there.
                imgList.addAll(life.getImgs());
                itemList.addAll(life.getItems());
                mHorAdapter.notifyDataSetChanged();
                // The wrapper is notified rather than the inner LifeListAdapter, so the header row
                // stays counted in the adapter positions.
                mHeaderFooterViewAdapter.notifyDataSetChanged();
            }
        }, "暂无内容");
    }
}
