/*
 * Loads the child sections of one section and shows them as rows of grid cells. lmid is set in
 * newInstance, and the request starts in finishCreateView, bound to the fragment's lifecycle. Each
 * batch of up to five items becomes a GirdBannerItemView added to the container. Errors are
 * ignored, which leaves the container empty.
 */
package com.smart.huidong.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.CommonUtil;
import com.smart.huidong.R;
import com.smart.huidong.banner.GirdBannerItemView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 一个栏目（lmid）的子栏目格
 */
public class HomeFragment extends RxLazyFragment {

    private int mLmid;

    public static HomeFragment newInstance(int lmid) {
        HomeFragment fragment = new HomeFragment();
        // Held in a field rather than in arguments; a fragment recreated by the system through its
        // no-argument constructor starts with 0.
        fragment.mLmid = lmid;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_grid;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Map<String, String> params = CommonUtil.apiParams();
        params.put("lmid", String.valueOf(mLmid));
        RetrofitHelper.getLminfolistAPI().getlmlist(params).compose(this.<ColInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ColInfoList>() {
                    @Override
                    public void accept(ColInfoList colInfoList) throws Exception {
                        // 每行一个 GirdBannerItemView（五格一行，格高与行同高）
                        for (int i = 0; colInfoList.getStatus() == 1 && i < colInfoList.getData().size(); i += 5) {
                            // Example: 12 items give rows at i = 0, 5 and 10 with sizes 5, 5 and
                            // 2, since min caps the end index; a status other than 1 stops the
                            // loop before any row is made.
                            GirdBannerItemView gridView = new GirdBannerItemView(getActivity(), R.layout.home_grid_banner);
                            gridView.attachEntity(colInfoList.getData().subList(i, Math.min(i + 5, colInfoList.getData().size())));
                            ((ViewGroup) getView().findViewById(R.id.home_grid_container)).addView(gridView);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
