package com.smart.huidong.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.huidong.R;
import com.smart.huidong.app.MyApplication;
import com.smart.huidong.banner.GirdBannerItemView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Tab 1: a grid of the columns under one column (lmid).
 */
public class HomeFragment extends RxLazyFragment {

    private int mLmid;
    private LinearLayout mContainer;
    private CircleProgressView mProgress;

    public static HomeFragment newInstance(int lmid) {
        HomeFragment fragment = new HomeFragment();
        fragment.mLmid = lmid;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_grid;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        mContainer = (LinearLayout) root.findViewById(R.id.home_grid_container);
        mProgress = (CircleProgressView) root.findViewById(R.id.circle_progress);
        showProgress();
        loadData();
    }

    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("lmid", String.valueOf(mLmid));
        RetrofitHelper.getLminfolistAPI().getlmlist(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        ColInfoList colInfoList = (ColInfoList) object;
                        if (colInfoList != null && colInfoList.getStatus() == 1 && colInfoList.getData() != null) {
                            mContainer.removeAllViews();
                            GirdBannerItemView gridView = new GirdBannerItemView(getActivity(), R.layout.home_grid_banner);
                            gridView.attachEntity(colInfoList.getData());
                            mContainer.addView(gridView);
                        }
                        hideProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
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
}
