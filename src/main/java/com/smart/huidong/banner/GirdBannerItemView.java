/*
 * A banner page that lays column entries out as a grid in a RecyclerView and sends each tap to a
 * screen chosen by the entry's type, style and value. After the layout-id constructor has inflated
 * and bound the view, one of the two attach methods is called. Each copies its source beans into
 * the shared gridlist, builds a grid adapter over that list, and installs a click listener that
 * reads the same list back by position. The audio entry fetches a live list on a background thread
 * and shows a progress dialog until the result or error arrives on the main thread.
 */
package com.smart.huidong.banner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.huidong.R;
import com.smart.huidong.activity.LifeActivity;
import com.smart.huidong.activity.LiveFragmentActivity;
import com.smart.huidong.activity.RadioPlayActivity;
import com.smart.huidong.adapter.section.HomeGridAdapter;
import com.smart.huidong.adapter.section.LifeGridAdapter;
import com.smart.huidong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description :  Banner item，以网格展示栏目入口
 */

public class GirdBannerItemView extends RelativeLayout {

    /**
     * Bound by ButterKnife only in the layout-id constructor, so it stays null if the view is
     * built through the other constructors.
     */
    @BindView(R.id.recycle_bianming_item)
    RecyclerView gridview;

    /**
     * Backs both adapters and both click handlers; items are appended in bean order, so the
     * adapter position indexes straight into this list.
     */
    private List<HomeGridItem> gridlist = new ArrayList<>();
    /**
     * Created on the first showProgressBar call and reused on every later call.
     */
    private ProgressDialog mProgressDialog;



    /**
     * Delegates with no attributes, then inflates the given layout into this view before binding,
     * because binding looks up the RecyclerView among the inflated children.
     */
    public GirdBannerItemView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    public GirdBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GirdBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * banner数据
     *
     * @param beanList
     */
    public void attachEntity(List<ColInfoList.ColInfo> beanList) {
        // Declares that adapter changes do not alter the RecyclerView's own size.
        gridview.setHasFixedSize(true);
        // Five columns per row; for example, seven entries give one full row of five and a second
        // row of two.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        gridview.setLayoutManager(manager);


        for (int i = 0; i < beanList.size(); i++) {
            // A null icon is stored as an empty string; the leading 1 and the other bean fields
            // are passed straight through to HomeGridItem.
            gridlist.add(new HomeGridItem(1,beanList.get(i).getIcon() == null ? "" : beanList.get(i).getIcon(),beanList.get(i).getName(),beanList.get(i).getType()
                    ,beanList.get(i).getContent(),beanList.get(i).getId(),beanList.get(i).getStyle(),beanList.get(i).getHasbanner()));
        }
        HomeGridAdapter adapter = new HomeGridAdapter(gridview, gridlist);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Type 0 does nothing; types 1, 2, 3, 4, 6 and 7 each pick a destination, and any
                // other type is ignored.
                if (gridlist.get(position).getType() != 0) {
                    if (gridlist.get(position).getType() == 1) {//外链
                        // Falls back to an empty image when the icon is null or empty.
                        String img = "";
                        if (gridlist.get(position).getIcon() != null && gridlist.get(position).getIcon().length() > 0) {
                            img = gridlist.get(position).getIcon();
                        }
                        // The item value is passed twice, in the two positions after the boolean
                        // flags, together with the image and title.
                        WapOpinion wapOpinion = new WapOpinion(true, false, gridlist.get(position).getValue(),
                                gridlist.get(position).getValue(),img, gridlist.get(position).getTitle(), -1);
                        NewsUtil.GoShowWapActivity(getContext(), wapOpinion);
                    } else if (gridlist.get(position).getType() == 2) {//专题
                        // Style picks the fragment name; the id comes from the value through
                        // parseInt, so a non-numeric value arrives as -1.
                        switch (gridlist.get(position).getStyle()) {
                            case 1:
                                NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "ZhengWuFragment",gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                                break;
                            case 2:
                                NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "XiangZhengFragment",gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                                break;
                            case 3:
                                NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "SingleFragment",gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                                break;
                            case 4:
                                NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "TianFuFragment",gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                                break;
                            default:
                                NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "ListvodFragment",gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                                break;
                        }
                    } else if (gridlist.get(position).getType() == 3) {//栏目
                        // Same pattern as the topic branch, with its own style-to-fragment
                        // mapping; style 100 has its own case, and every unlisted style falls to
                        // FragmentColNews.
                        switch (gridlist.get(position).getStyle()) {
                            case 1:
                                NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "HuoDongFragment",gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                                break;
                            case 2:
                                NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "LunYingFragment",gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                                break;
                            case 100://大商家
                                NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "BigShopFragment",gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                                break;
                            default:
                                NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "FragmentColNews",gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                                break;
                        }
                    } else if (gridlist.get(position).getType() == 4) {//话题信息
                        // Topic entries open SubjectFragment whatever their style.
                        NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "SubjectFragment",gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                    } else if (gridlist.get(position).getType() == 6) {
                        // Type 6 switches on the value string instead of the style; values 1 and 2
                        // do nothing here.
                        if(gridlist.get(position).getValue().equals("1")||gridlist.get(position).getValue().equals("2")){

                        }else if (gridlist.get(position).getValue().equals("3")) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), LiveFragmentActivity.class);
                            getContext().startActivity(intent);
                        }
                        else if (gridlist.get(position).getValue().equals("4")) {
                            // The dialog covers the network wait; both the success and the error
                            // consumer hide it.
                            showProgressBar();
                            // The token is the MD5 of this timestamp joined to the app's api
                            // token, and the same timestamp is sent as time, so both must come
                            // from this one value.
                            String time = DateUtil.getTempDate();
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
                            params.put("time", time);
                            params.put("type", "audio");
                            // The request runs on the io scheduler and results arrive on the main
                            // thread, where the dialog is touched and the activity is started.
                            RetrofitHelper.getLiveAPI().getList(params)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object objectJson) throws Exception {
                                            hideProgressBar();
                                            // The API hands back Object, so the result is cast to
                                            // LiveList; status 1 marks success.
                                            LiveList liveList = (LiveList) objectJson;
                                            if (liveList != null && liveList.getStatus() == 1) {
                                                // Opens the player at the first entry, passing the
                                                // whole returned list as a Serializable extra.
                                                Intent intent = new Intent(getContext(), RadioPlayActivity.class);
                                                intent.putExtra("index", 0);
                                                intent.putExtra("bean", (Serializable) liveList.getData());
                                                getContext().startActivity(intent);
                                            } else {
                                                ToastHelper.showToastShort(liveList.getMessage());
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // Errors close the dialog and show a generic
                                            // no-content toast.
                                            hideProgressBar();
                                            ToastHelper.showToastShort("暂无内容");
                                        }
                                    }, new Action() {
                                        @Override
                                        public void run() throws Exception {

                                        }
                                    });
                        }
                        else if (gridlist.get(position).getValue().equals("5")) {
                            ToastHelper.showToastShort("敬请期待");
                        }
                        else if(gridlist.get(position).getValue().equals("6")){//话题
                            // The value also serves as the id, so FragmentCircle receives 6.
                            NewsUtil.GoTypeinforActivity(getContext(), parseInt(gridlist.get(position).getValue()), "FragmentCircle",gridlist.get(position).getTitle(),gridlist.get(position).getHasbanner());
                        }
                    } else if (gridlist.get(position).getType() == 7) {//  生活
                        // Life entries open LifeActivity with the numeric value under send_int, or
                        // -1 when the value is not a number.
                        Intent intent = new Intent();
                        intent.setClass(getContext(), LifeActivity.class);
                        intent.putExtra("send_int",parseInt(gridlist.get(position).getValue()));
                        getContext().startActivity(intent);
                    }

                }
            }
        });
        // The adapter is attached last, so the listener is in place before any item can be tapped.
        gridview.setAdapter(adapter);
    }

    /**
     * banner数据
     *
     * @param beanList
     */
    public void attachEntity_Life(List<LifeData.LifeSidelist> beanList) {
        gridview.setHasFixedSize(true);
        // The cast requires the RecyclerView's parent to be a LinearLayout, because the type of
        // the layout params follows the parent.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gridview.getLayoutParams(); //取控件gridview当前的布局参数

        // 20 pixels left and right, in raw pixels rather than dp, with no vertical margin.
        linearParams.setMargins(20,0,20,0);
        gridview.setLayoutParams(linearParams); //使设置好的布局参数应用到控件gridview

        // Four columns here, against five for the column grid.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        gridview.setLayoutManager(manager);
        for (int i = 0; i < beanList.size(); i++) {
            // Life beans put cancomment, an empty string, the id, 0 and 1 in the positions that
            // the column grid fills with type, content, id, style and hasbanner.
            gridlist.add(new HomeGridItem(1,beanList.get(i).getImg() == null ? "" : beanList.get(i).getImg(),beanList.get(i).getName(),beanList.get(i).getCancomment()
                    ,"",beanList.get(i).getId(),0,1));
        }
        LifeGridAdapter adapter = new LifeGridAdapter(gridview, gridlist);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int i, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {

                // Taps use the item's lmid as the id and always pass 1 as the last argument,
                // instead of reading the stored value.
                NewsUtil.GoTypeinforActivity(getContext(), gridlist.get(i).getLmid(), "FragmentLife",gridlist.get(i).getTitle(),1);
            }
        });
        gridview.setAdapter(adapter);
    }



    /**
     * Cancels the dialog created by showProgressBar; both network callbacks call it.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Returns -1 for anything Integer.parseInt rejects: "12" gives 12, while "abc" and null both
     * give -1, since parseInt throws NumberFormatException for each.
     */
    public int parseInt(String Val) {
        int tmp = -1;
        try {
            tmp = Integer.parseInt(Val);
        } catch (NumberFormatException ex) {
            // 非数字时返回 -1
        }
        return tmp;
    }

    /**
     * Builds the dialog once, then shows it again on each call.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            // A touch outside does not dismiss it, but the back key can cancel it.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }
}
