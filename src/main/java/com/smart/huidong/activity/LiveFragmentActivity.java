/*
 * Hosts the live list fragment in live_fragment_container under a "直播" title bar. The fragment is
 * added only when savedInstanceState is null, because after recreation the fragment manager
 * restores the existing fragment and adding again would stack a second copy.
 */
package com.smart.huidong.activity;

import android.os.Bundle;

import com.smart.core.base.RxBaseActivity;
import com.smart.huidong.R;
import com.smart.huidong.fragment.LivelistFragment;

/**
 * 直播列表页：装载 LivelistFragment
 */
public class LiveFragmentActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.live_fragment_container, LivelistFragment.newInstance()).commit();
        }
    }

    @Override
    public void initToolBar() {
        setTitleBar(R.id.title_text, R.id.title_back, "直播");
    }
}
