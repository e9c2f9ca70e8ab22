package com.smart.huidong.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.huidong.R;
import com.smart.huidong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab 0: the home page, then one page per top column, with a strip of the column names above.
 */
public class MyColFragment extends RxLazyFragment {

    /**
     * Read by MainActivity to go back to the home page.
     */
    public ViewPager mViewPager;
    private HorizontalScrollView mTabScroll;
    private LinearLayout mTabs;
    private ColPagerAdapter mPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private boolean isInit = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycol;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        mViewPager = (ViewPager) root.findViewById(R.id.mycol_viewpager);
        mTabScroll = (HorizontalScrollView) root.findViewById(R.id.mycol_tab_scroll);
        mTabs = (LinearLayout) root.findViewById(R.id.mycol_tabs);
        if (mFragments.size() == 0) {
            mFragments.add(HomePageFragment.newInstance());
            mTitles.add("首页");
        }
        mPagerAdapter = new ColPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        buildTabs();
        if (!isInit) {
            isInit = true;
            loadData();
        }
    }

    /**
     * 顶级栏目
     */
    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("lmid", "0");
        RetrofitHelper.getLminfolistAPI().getlmlist(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        ColInfoList colInfoList = (ColInfoList) object;
                        if (colInfoList != null && colInfoList.getStatus() == 1 && colInfoList.getData() != null) {
                            for (ColInfoList.ColInfo col : colInfoList.getData()) {
                                mFragments.add(SingleFragment.newInstance(col.getId(), true, col.getHasbanner()));
                                mTitles.add(col.getName());
                            }
                            finishLoadData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //错误
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        if (mViewPager == null) {
            return;
        }
        mPagerAdapter.notifyDataSetChanged();
        buildTabs();
    }

    /**
     * 栏目名称条
     */
    private void buildTabs() {
        mTabs.removeAllViews();
        int padding = DisplayUtil.dp2px(getApplicationContext(), 12);
        for (int i = 0; i < mTitles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(mTitles.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setTextColor(i == position ? Color.parseColor("#d81e06") : Color.parseColor("#333333"));
        }
        if (position < mTabs.getChildCount()) {
            View tab = mTabs.getChildAt(position);
            mTabScroll.smoothScrollTo(tab.getLeft() - (mTabScroll.getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private class ColPagerAdapter extends FragmentPagerAdapter {

        ColPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
