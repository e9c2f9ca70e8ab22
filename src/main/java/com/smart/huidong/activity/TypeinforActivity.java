/*
 * Shows a section page: a title bar whose text comes from the "title" extra, and one fragment
 * placed in the container, chosen by the "fragment" extra. createFragment maps four known names to
 * their fragments, each built with the "lmid" extra. Any other name, including a missing one,
 * falls back to a SingleFragment that also receives the "hasbanner" extra.
 */
package com.smart.huidong.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.smart.core.base.RxBaseActivity;
import com.smart.huidong.R;
import com.smart.huidong.fragment.FragmentCircle;
import com.smart.huidong.fragment.FragmentLife;
import com.smart.huidong.fragment.HuoDongFragment;
import com.smart.huidong.fragment.LunYingFragment;
import com.smart.huidong.fragment.SingleFragment;

/**
 * 栏目页：标题栏加一个按名称选出的 Fragment。
 * extras: lmid(int), fragment(String), title(String), hasbanner(int)
 */
public class TypeinforActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_typeinfor;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The fragment is only added on a fresh start; after recreation the fragment manager
        // restores the earlier one, and adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.typeinfor_container, createFragment()).commit();
        }
    }

    @Override
    public void initToolBar() {
        setTitleBar(R.id.news_title_text, R.id.news_title_back, getIntent().getStringExtra("title"));
    }

    private Fragment createFragment() {
        // A missing "lmid" extra reads as 0, and so does a missing "hasbanner" below.
        int lmid = getIntent().getIntExtra("lmid", 0);
        String name = getIntent().getStringExtra("fragment");
        if ("HuoDongFragment".equals(name)) {
            return HuoDongFragment.newInstance(lmid);
        } else if ("LunYingFragment".equals(name)) {
            return LunYingFragment.newInstance(lmid);
        } else if ("FragmentLife".equals(name)) {
            return FragmentLife.newInstance(lmid);
        } else if ("FragmentCircle".equals(name)) {
            return FragmentCircle.newInstance(lmid);
        }
        // Fallback for unknown or absent names; it passes false as the second argument, where
        // MyColFragment passes true for its pages.
        return SingleFragment.newInstance(lmid, false, getIntent().getIntExtra("hasbanner", 0));
    }
}
