package com.smart.huidong.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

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

    private int mLmid;
    private String mFragmentName;
    private String mTitle;
    private int mHasbanner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_typeinfor;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mLmid = getIntent().getIntExtra("lmid", 0);
        mFragmentName = getIntent().getStringExtra("fragment");
        mTitle = getIntent().getStringExtra("title");
        mHasbanner = getIntent().getIntExtra("hasbanner", 0);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.typeinfor_container, createFragment())
                    .commit();
        }
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.news_title_text)).setText(mTitle);
        findViewById(R.id.news_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private Fragment createFragment() {
        if ("HuoDongFragment".equals(mFragmentName)) {
            return HuoDongFragment.newInstance(mLmid);
        } else if ("LunYingFragment".equals(mFragmentName)) {
            return LunYingFragment.newInstance(mLmid);
        } else if ("FragmentLife".equals(mFragmentName)) {
            return FragmentLife.newInstance(mLmid);
        } else if ("FragmentCircle".equals(mFragmentName)) {
            return FragmentCircle.newInstance(mLmid);
        }
        return SingleFragment.newInstance(mLmid, false, mHasbanner);
    }
}
