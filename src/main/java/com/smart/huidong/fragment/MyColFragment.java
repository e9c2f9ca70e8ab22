/*
 * Hosts the home tabs: a pager whose first page is the home page, followed by one SingleFragment
 * per top-level section fetched with lmid 0, and a row of text tabs above it. Pages and titles
 * live in two parallel lists that must stay the same length, since the pages come from one and the
 * tabs from the other. When sections arrive both lists grow, the pager adapter is notified and the
 * tabs are rebuilt. Page swipes and tab taps keep the selected page and the highlighted tab in
 * step.
 */
package com.smart.huidong.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.huidong.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页标签：首页，然后每个顶级栏目一页，上方为栏目名称
 */
public class MyColFragment extends RxLazyFragment {

    /**
     * MainActivity 用它回到首页
     */
    public ViewPager mViewPager;
    private LinearLayout mTabs;
    /**
     * These lists are fields, so they outlive the view and are not refilled when it is created
     * again.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycol;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mViewPager = (ViewPager) getView().findViewById(R.id.mycol_viewpager);
        mTabs = (LinearLayout) getView().findViewById(R.id.mycol_tabs);
        // Seeds and loads only the first time; when the view is rebuilt the lists are already
        // filled, so sections are neither fetched again nor added twice.
        if (mFragments.isEmpty()) {
            mFragments.add(HomePageFragment.newInstance());
            mTitles.add("首页");
            loadData();
        }
        // A new adapter over the same lists on each view creation; the child fragment manager ties
        // the pages to this fragment.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // At this point the tabs show only the titles already known; loadData rebuilds them when
        // the sections arrive.
        buildTabs();
    }

    /**
     * 栏目名称条，点击切换页
     */
    private void buildTabs() {
        mTabs.removeAllViews();
        // 12 dp converted to pixels for the current screen density.
        int padding = DisplayUtil.dp2px(getContext(), 12);
        for (int i = 0; i < mTitles.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mTitles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabs.addView(tab, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // Highlights the page that is current after the rebuild.
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == position ? 0xffd81e06 : 0xff333333);
        }
        // Scrolls the chosen tab into view, using a rect in the tab's own coordinates; position
        // must match an existing tab, since getChildAt returns null for any other.
        View tab = mTabs.getChildAt(position);
        tab.requestRectangleOnScreen(new Rect(0, 0, tab.getWidth(), tab.getHeight()));
    }

    /**
     * 顶级栏目
     */
    @Override
    protected void loadData() {
        Map<String, String> params = CommonUtil.apiParams();
        // "0" asks for the top-level sections.
        params.put("lmid", "0");
        RetrofitHelper.getLminfolistAPI().getlmlist(params).compose(this.<ColInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ColInfoList>() {
                    @Override
                    public void accept(ColInfoList colInfoList) throws Exception {
                        if (colInfoList.getStatus() == 1) {
                            for (ColInfoList.ColInfo col : colInfoList.getData()) {
                                // Each section becomes a page after the home page, in reply order,
                                // with its title added at the same index.
                                mFragments.add(SingleFragment.newInstance(col.getId(), true, col.getHasbanner()));
                                mTitles.add(col.getName());
                            }
                        }
                        // Runs even when the status is not 1, in which case nothing was added and
                        // the tabs are unchanged.
                        mViewPager.getAdapter().notifyDataSetChanged();
                        buildTabs();
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, leaving only the home page and its tab.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
