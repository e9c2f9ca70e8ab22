/*
 * Shows one column's content as a scrolling list of news rows, headed by an optional banner and a
 * four-column grid of sub-column tiles. finishCreateView builds the views in a fixed order:
 * initRecycleView creates the header wrapper adapter before createHeadView adds headers to it,
 * then the refresh layout is wired and lazyLoad decides whether to fetch. loadData makes one
 * request that refills newsList, lmList and bannerList in place, so the adapters and banner that
 * already hold these lists see the new items. Every request outcome ends in finishLoadData, which
 * rebuilds the banner, stops the spinners and clears mIsRefreshing.
 */
package com.smart.huidong.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.NewsTypeAdapter;
import com.smart.huidong.adapter.section.SingleGirdAdapter;
import com.smart.huidong.app.MyApplication;
import com.smart.huidong.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingleFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE = 8;
    private int preCount = 0;

    /**
     * Becomes true once lazyLoad has started a fetch; after that, lazyLoad shows the data already
     * held instead of fetching again.
     */
    private boolean isInit=false;

    /**
     * 是否在刷新
     */
    private boolean mIsRefreshing = false;
    /**
     * 是否设置了自定义头部
     */
    private View headView = null;
    /**
     * Always added as a header, after the banner when there is one, and holds the sub-column grid.
     */
    private View centerView=null;
    private BannerView bannerView = null;
    /**
     * 默认适配器
     */
    private NewsTypeAdapter mAdapter = null;
    private RecyclerView centercycle;

    /**
     *网格View 适配器，栏目分类功能
     */
    private SingleGirdAdapter mGirdadapter;

    /**
     * 带头的适配器
     *
     * @see #mAdapter
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * The banner is built from this list, so loadData clears and refills it in place rather than
     * replacing it.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list of mGirdadapter; it is mutated in place so the adapter keeps seeing the current
     * items.
     */
    private List<LmInforList.LmData> lmList=new ArrayList<>();
    /**
     * Backing list of mAdapter; the click listener reads rows from it by position.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Sent to the server as "lmid" in loadData.
     */
    private int mLmID;
    private boolean islazyload=true;
    /**
     * 是否有banner 显示
     */
    private boolean hasbanner=true;
    /*
     刷新时不可滑动
      */
    private void SetRecycleNoScroll(){
        // Returning true consumes every touch, so scrolling is blocked for as long as
        // mIsRefreshing is set, that is while the lists are being cleared and refilled.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //当正在刷新的时候，RecyclerView不能滑动
                return mIsRefreshing;
            }
        });
    }

    /**
     * 如果需要添加Header
     */
    private void createHeadView() {
        // Uses mHeaderFooterViewAdapter, so this must run after initRecycleView has created it.
        if(hasbanner) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
            // Height is screen width times 9/16 with integer division, for example 1080 * 9 / 16 =
            // 607 pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
            bannerView.setLayoutParams(layoutParams);
            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object data) {
                    if (data != null) {
                        // The cast assumes every banner item is a BannerInfo, which holds when the
                        // list is filled only by loadData.
                        NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) data);
                    }
                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object data) {
                    //这里示例假设都是BannerInfo实体
                    BannerInfoList.BannerInfo item = (BannerInfoList.BannerInfo) data;
                    NewsBannerItemView newsBannerItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                    newsBannerItemView.attachEntity(item);
                    return newsBannerItemView;
                }
            });
            // On first creation bannerList is still empty; finishLoadData builds the banner again
            // once data has arrived.
            bannerView.build(bannerList);
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_lmcenter, mRecyclerView, false);
        centercycle = (RecyclerView) centerView.findViewById(R.id.news_center);
        centercycle.setHasFixedSize(true);
        // Four tiles per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        centercycle.setLayoutManager(gridLayoutManager);
        mGirdadapter = new SingleGirdAdapter(getContext(),R.layout.single_gv_item,lmList);
        centercycle.setAdapter(mGirdadapter);
        mGirdadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 0 opens a list screen and type 1 a mixed-content screen; a tile of any
                // other type does nothing when clicked.
                if (lmList.get(position).getType() == 0)  //跳转到列表，频道如视频
                {
                    NewsUtil.GoTypeinforActivity(getContext(),lmList.get(position).getId(), "ListvodFragment", lmList.get(position).getName(), 1);
                } else if (lmList.get(position).getType() == 1)  //跳转到混合类型 如：新闻，直播，视频，活动
                {
                    NewsUtil.GoTypeinforActivity(getContext(),lmList.get(position).getId(), "FragmentColNews", lmList.get(position).getName(), 1);
                }
            }
        });

        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    /**
     * hasBanner is an int flag: 1 turns the banner on and any other value turns it off.
     */
    public static SingleFragment newInstance(int LmID,boolean Lazyload,int hasBanner) {
        SingleFragment singleFragment = new SingleFragment();
        singleFragment.setmLmID(LmID);
        singleFragment.setMulti(true);
        singleFragment.setIslazyload(Lazyload);
        if(hasBanner==1) {
            singleFragment.setHasbanner(true);
        }else {
            singleFragment.setHasbanner(false);
        }
        return singleFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    protected void showLoading() {
        // The bound views can be null after unbinding, so both loading methods do nothing then.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideLoading() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected void initRecycleView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 设置自定义的适配器
        mAdapter = new NewsTypeAdapter(mRecyclerView, newsList);
        // A row is marked read, and redrawn, only when it is unread and DBHelper accepts the id;
        // its content opens in every case.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(vh, position);
                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // Wraps mAdapter so the header views come before the news rows; refreshes go through this
        // wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        //设置刷新时动画的颜色，可以设置4个
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks touches through SetRecycleNoScroll until finishLoadData clears the flag.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    /**
     * Redraws every row, headers included, without reloading any data.
     */
    public void SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The views must exist before lazyLoad can fetch, and isPrepared must be true or a lazy
        // fragment would not fetch.
        initRecycleView();
        initRefreshLayout();
        isPrepared = true;
        // 初始化的时候去刷新
        lazyLoad();
    }

    @Override
    protected void finishLoadData() {
        // bannerView exists only when hasbanner is set; rebuilding it picks up the refilled
        // bannerList.
        if(hasbanner) {
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideLoading();
        // Lets touches reach the list again.
        mIsRefreshing = false;
    }

    @Override
    protected void onLazyPause() {

    }

    @Override
    protected void finishLoadMoreData() {
        // Refreshes through the wrapper so the headers stay in place.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideLoading();
    }


    /*
   是否有banner显示
    */
    public boolean isHasbanner() {
        return hasbanner;
    }

    /*是否开启懒加载*/
    public boolean islazyload() {
        return islazyload;
    }

    @Override
    protected void loadData() {

        String time = DateUtil.getTempDate();
        // The token is the MD5 of the time string followed by the app's API token; the same time
        // is also sent as "time".
        String myapitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", myapitoken);
        params.put("time", time);
        params.put("lmid", mLmID);
        params.put("haslist", 1);//是否要获取列表下的子栏目
        if(hasbanner) {
            params.put("hasbanner", 1);
        }
        else{
            params.put("hasbanner", 0);
        }
        // The request runs on the IO scheduler, its result is delivered on the main thread, and
        // the subscription is tied to the fragment lifecycle.
        RetrofitHelper.getLminfolistAPI().getsublmlist(params).compose(this.<LmInforList>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                if (obj != null) {
                    LmInforList lmInforList_basic = (LmInforList) obj;
                    // Any status other than 1 leaves all three lists unchanged, but loading still
                    // ends below.
                    if (lmInforList_basic.getStatus() == 1) {
                        if (lmInforList_basic.getData() != null) {
                            // Each list is cleared before it is refilled, so a missing part of the
                            // reply leaves that list empty.
                            newsList.clear();
                            if (lmInforList_basic.getData().getItems()!= null) {
                                newsList.addAll(NewsUtil.isRead(lmInforList_basic.getData().getItems()));
                                mAdapter.notifyDataSetChanged();
                            }
                            lmList.clear();
                            if (lmInforList_basic.getData().getLmlist()!= null) {
                                lmList.addAll(lmInforList_basic.getData().getLmlist());
                                mGirdadapter.notifyDataSetChanged();
                            }
                            bannerList.clear();
                            if (lmInforList_basic.getData().getBanner() != null) {
                                bannerList.addAll(lmInforList_basic.getData().getBanner());
                            }
                        } else {
                            newsList.clear();
                            lmList.clear();
                            bannerList.clear();
                        }
                    }
                }
                hideLoading();
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the old lists stay as they were and the refresh indicator is stopped.
                hideLoading();
                finishLoadData();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }


    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    protected void lazyLoad() {
        // With lazy loading off, every call fetches. With it on, a fetch needs isPrepared and
        // isVisible both true and isInit false. Trace: the first visible call fetches and sets
        // isInit; a later finishCreateView sets isPrepared again, and a visible call then only
        // runs finishLoadData on the data already held.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showLoading();
        // 开始刷新数据
        loadData();
        // Cleared so that later calls do nothing until finishCreateView prepares the view again.
        isPrepared = false;
        isInit=true;
    }
}
