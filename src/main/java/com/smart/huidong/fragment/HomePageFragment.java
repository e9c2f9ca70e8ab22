/*
 * Builds the home screen as one RecyclerView wrapped in a header/footer adapter. The headers are
 * an image carousel, a centre block with two buttons and a grid of column entries, and a static
 * section view; a paged news list and a load-more footer follow. finishCreateView sets up the list
 * and the swipe refresh, then loadIfReady starts the first loadData only once the view exists and
 * the fragment is visible. loadData fetches the index payload, refills the shared bannerList,
 * gridlist and newsList in place, and keeps the first partition in mPartition. Scrolling to the
 * end calls loadMoreData, which asks that partition for the items after the last loaded id. Each
 * request ends in finishLoadData or finishLoadMoreData, which notify the adapter and stop the
 * spinner.
 */
package com.smart.huidong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.SmartGridView;
import com.smart.huidong.R;
import com.smart.huidong.adapter.section.HomePageGridViewAdapter;
import com.smart.huidong.adapter.section.NewsLinerAdapter;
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
import java.util.Map;

public class HomePageFragment extends RxLazyFragment  {
    /**
     * Expected size of a load-more page; a page shorter than this is treated as the last one, and
     * the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount=0;
    /**
     * Set after the first load, so later visible calls to loadIfReady only run finishLoadData
     * instead of fetching again.
     */
    private boolean isInit=false;
    /**
     * True from the start of a swipe refresh until finishLoadData; while it is true, the touch
     * listener swallows every touch on the list.
     */
    private boolean  mIsRefreshing=false;
    private View headView = null;
    private BannerView bannerView=null;
    private View centerView=null;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private NewsLinerAdapter mAdapter = null;
    private View loadMoreView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Entities handed to the BannerView; both carousel callbacks cast each one to
     * BannerInfoList.BannerInfo, so only that type may be stored here.
     */
    private List<Object> bannerList=new ArrayList<>();
    /**
     * Backing list of the news adapter, shared by reference, so it is changed in place and each
     * change is followed by notifyDataSetChanged on the header/footer adapter.
     */
    private List<NewsInfoList.NewsInfo> newsList=new ArrayList<>();
    /**
     * Backing list of the grid adapter, cleared and refilled in place by CheckeList.
     */
    private List<HomeGridItem> gridlist=new ArrayList<>();
    /**
     * First partition from the last usable loadData response; its id selects the column that
     * loadMoreData pages through.
     */
    private IndexInfo.Partition mPartition;
    private HomePageGridViewAdapter gridAdapter;
    public HomePageFragment() {
    }

    /**
     * Rebuilds gridlist from the returned column entries, using an empty string for a null icon
     * and 1 as the first argument of every item; it notifies only when createHeadView has already
     * built gridAdapter.
     */
    private void CheckeList(List<ColInfoList.ColInfo> mlist){
        gridlist.clear();
        for(int i=0;i<mlist.size();i++){
            gridlist.add(new HomeGridItem(1,
                    mlist.get(i).getIcon()==null?"":mlist.get(i).getIcon(),
                    mlist.get(i).getName(),
                    mlist.get(i).getType(),
                    mlist.get(i).getContent(),
                    mlist.get(i).getId(),
                    mlist.get(i).getStyle(),
                    mlist.get(i).getHasbanner()));
        }
        if(gridAdapter!=null){
            gridAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 静止
     */
    private void SetRecycleNoScroll(){
        // Returning true consumes the event, so touches are ignored while a refresh runs; the
        // listener is set once and reads the flag on every event.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return  mIsRefreshing;
            }
        });
    }
    /**
     * 头部轮播图与中间部分
     */
    private void createHeadView() {
        // Inflated against the list for its layout params but not attached; the header adapter
        // adds it below.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_,20);//添加引导点，当前页引导点，普通页引导点
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);//设置默认图
        // The banner height is 9/16 of the screen width, using integer math; for example, a 1080
        // px screen gives 9720/16 = 607 px.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.getScreenWidth(getApplicationContext())*9/16);
        bannerView.setLayoutParams(params);
        // Item clicks are ignored for a null entity; every other entity is opened as a banner.
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object entity) {
                if(entity!=null)
                NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo)entity);
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {

                NewsBannerItemView itemView=new NewsBannerItemView(bannerView.getContext(),R.layout.widget_banner_item);
                itemView.attachEntity((BannerInfoList.BannerInfo)entity);
                return itemView;
            }
        });
        // The first build may use an empty list; loadData builds again once banners arrive.
        bannerView.build( bannerList );
        mHeaderFooterViewAdapter.addHeaderView(headView);
         centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        // 两个按钮各占减去边距后屏幕宽度的一半
        int imgwidth=(DisplayUtil.getScreenWidth(getApplicationContext())-200)/2;
        // The height is 5/16 of the width; for example, a 1080 px screen gives a width of
        // (1080-200)/2 = 440 and a height of 2200/16 = 137.
        int imgheight=imgwidth*5/16;
        LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(imgwidth,imgheight);
        // Both buttons share these params, so their 50 px margins on each side add up to the 200
        // px taken off the width above.
        params1.setMargins(50,50,50,50);
        Button liveButton=(Button)centerView.findViewById(R.id.home_live_btn);
        Button vodButton=(Button)centerView.findViewById(R.id.home_vod_btn);

        liveButton.setLayoutParams(params1);
        vodButton.setLayoutParams(params1);

        liveButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // 发送广播
                Intent intent = new Intent("com.smatrt.huidong.bc.homepage_turn_on");
                intent.putExtra("send_int",2);
                getContext().sendBroadcast(intent);
            }

        });
        vodButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                NewsUtil.GoTypeinforActivity(getContext(),11,"ListvodFragment","节目点播",0);
            }

        });

        SmartGridView gridView = (SmartGridView) centerView.findViewById(R.id.homegpage_gridview);

        // The adapter holds gridlist itself, so CheckeList's in-place rebuild appears after
        // notifyDataSetChanged.
        gridAdapter = new HomePageGridViewAdapter(getContext(),gridlist);
        gridView.setAdapter(gridAdapter);
        mHeaderFooterViewAdapter.addHeaderView(centerView);//直播、点播按钮及栏目网格
        // The static section view is the last of the three header views added.
        View hotView = LayoutInflater.from(getActivity()).inflate(R.layout.home_hot_layout, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(hotView);

    }

    /**
     * 创建底部加载更多的View
     */
    private void createLoadMoreView() {
        // The footer starts hidden; onLoadMore shows it when news exists, and finishLoadMoreData
        // and both end callbacks hide it again.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        fragment.setMulti(false);
        return fragment;
    }


    @Override
    protected void loadMoreData() {

        // Paging needs the last item's id as its anchor, so nothing is requested while the list is
        // empty.
        if(newsList.size()>0) {
            showProgress();
            String temp= DateUtil.getTempDate();
            Map<String,String> maps = new HashMap<String, String>();
            // The token is the MD5 of the timestamp followed by the application's API token, and
            // the same timestamp is sent beside it.
            maps.put("apitoken", StringUtil.md5(temp+ MyApplication.getInstance().getApitoken()));
            maps.put("time",temp);
            maps.put("lmid",mPartition.getId());
            // Asks for the items that come after the last loaded one.
            maps.put("id", newsList.get(newsList.size()-1).getId());
            // Work runs on the io scheduler and results arrive on the main thread, where views may
            // be touched; bindToLifecycle ties the request to the fragment.
            RetrofitHelper.getIndexAPI("http://api.news.example:8201/v1_1/").getindexinfomore(maps)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                            if(o!=null){
                                NewsInfoList newsinfolist=(NewsInfoList)o;

                                // Only status 1 adds items; any other status, or a null result,
                                // still reaches finishLoadMoreData.
                                if (newsinfolist.getStatus() == 1) {
                                    if( newsinfolist.getData() ==  null ){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    else {
                                        // A short page marks the end; for example, 5 items against
                                        // PAGE_SIZE 8 removes the footer, yet the 5 items are
                                        // still appended.
                                        if (newsinfolist.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        // Incoming items pass through NewsUtil.isRead before they
                                        // are appended, the same as on a full load.
                                        newsList.addAll(NewsUtil.isRead(newsinfolist.getData()));
                                    }


                                }

                            }

                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error, only the footer and spinner are reset, and the adapter is
                            // not notified.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgress();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgress();
                        }
                    });
        }
    }

    @Override
    protected void showProgress() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgress() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected void initRecyclerView() {
        // The adapter is wrapped before it is set, because createHeadView and createLoadMoreView
        // add their views to mHeaderFooterViewAdapter.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new NewsLinerAdapter(mRecyclerView,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // 标注已读状态 update  readed here and UI if success for current visiable items
                if(!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId()))
                {
                    // An item is marked read only when the database insert reports success, and
                    // the visible row is then redrawn through NewsUtil.updateView.
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(holder,position);
                }
                NewsUtil.showNewsContent(getActivity(),newsList.get( position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();
        // The footer is shown after loadMoreData has started, and only when there are items to
        // page from.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                if (newsList.size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installed last, once the adapters and headers exist.
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        // 刷新时，指示器旋转后变化的颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Touches stay blocked until finishLoadData clears the flag, and the scroll
                // listener's count is reset so paging starts again on the reloaded list.
                mIsRefreshing =true;//SetRecycleNoScroll
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void finishCreateView(Bundle state) {

        // The order matters: the list and refresh handling must exist before loadIfReady may start
        // loadData and later notify the adapter.
        initRecyclerView();
        initRefreshLayout();
        this.isViewCreated = true;
        loadIfReady();
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short page in loadMoreData removes the footer, so a full reload adds it back and
        // paging can resume.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgress();

        // Clearing the flag lets the touch listener pass touches through again.
        mIsRefreshing =false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Items appended by loadMoreData are shown before the footer is hidden.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility( View.GONE );
        hideProgress();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_layout;
    }

    @Override
    protected void loadData() {

        String temp= DateUtil.getTempDate();
        Map<String,String> maps = new HashMap<String, String>();
        maps.put("apitoken", StringUtil.md5(temp+ MyApplication.getInstance().getApitoken()));
        maps.put("time",temp);
        RetrofitHelper.getIndexAPI("http://api.news.example:8201/v1_1/").getinexList(maps)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o != null){
                           IndexInfo retrofitBack = (IndexInfo)o;

                            // Only status 1 with non-null data updates anything; every other
                            // result still reaches finishLoadData.
                            if (retrofitBack != null && retrofitBack.getStatus() == 1)
                            {
                                if(retrofitBack.getData()!=null){
                                    // Each section is replaced only when it is present and
                                    // non-empty, so a response without banners, columns or items
                                    // keeps the previous ones.
                                    if(retrofitBack.getData().getBanner()!=null && retrofitBack.getData().getBanner().size()>0)
                                    {
                                        bannerList.clear();
                                        bannerList.addAll(retrofitBack.getData().getBanner());
                                        bannerView.build(bannerList);
                                    }

                                    if(retrofitBack.getData().getModuler()!=null && retrofitBack.getData().getModuler().size()>0){
                                        CheckeList(retrofitBack.getData().getModuler());
                                    }

                                    // Only the first partition is used, and every link of the
                                    // chain is checked, because any of them may be null or empty.
                                    if(retrofitBack.getData().getPartitions()!=null && retrofitBack.getData().getPartitions().size()>0
                                            &&retrofitBack.getData().getPartitions().get(0)!=null
                                            &&retrofitBack.getData().getPartitions().get(0).getPartition()!=null
                                            &&retrofitBack.getData().getPartitions().get(0).getPartition().getItems()!=null
                                            &&retrofitBack.getData().getPartitions().get(0).getPartition().getItems().size()>0 ){
                                        newsList.clear();
                                        newsList.addAll( NewsUtil.isRead(retrofitBack.getData().getPartitions().get(0).getPartition().getItems()));
                                        // This partition's id is the one loadMoreData sends as
                                        // lmid.
                                        mPartition=retrofitBack.getData().getPartitions().get(0).getPartition();
                                    }
                                }

                            }

                        }
                        // Runs whether or not the payload was usable, so the refresh indicator and
                        // the spinner stop after every success callback.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("RetrofitLog", "retrofitBack = " + throwable.getMessage());
                        // An error ends the load the same way as a success, so the list is not
                        // left locked against touches.
                        finishLoadData();
                    }
                }, new Action() {
                    // Left empty because both the success and the error callbacks already call
                    // finishLoadData.
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    /**
     * Returns -1 for text that is not an int, null included; an input of "-1" also gives -1, so
     * callers cannot tell the two apart.
     */
    public int parseInt(String str)
    {
        int ret = -1;
        try
        {
            ret = Integer.parseInt(str);
        }
        catch (NumberFormatException e)
        {
        }
        return ret;
    }

    @Override
    protected void loadIfReady() {
        // The first call made with a created view while the fragment is visible loads data and
        // clears isViewCreated; later calls made under the same conditions after isInit only run
        // finishLoadData.
        if (isViewCreated && isVisibleToUser && !isInit) {
            showProgress();
            loadData();
            this.isViewCreated = false;
            isInit=true;
        }else if(isViewCreated && isVisibleToUser && isInit)
                finishLoadData();
    }



}
