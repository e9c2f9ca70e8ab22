package com.smart.huidong.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.huidong.R;
import com.smart.huidong.fragment.MyCommnetFragment;
import com.smart.huidong.fragment.MyHistoryFragment;
import com.smart.huidong.fragment.MyZanFragment;

/**
 * 我的收藏(0)、评论(1)、赞(2)、历史(3)，由 send_int 决定；标题栏右侧“编辑”切换删除状态
 */
public class MyCollectActivity extends RxBaseActivity {

    private static final String[] TITLES = {"我的收藏", "我的评论", "我的赞", "浏览历史"};

    private int mType;
    private Fragment mFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mType = getIntent().getIntExtra("send_int", 0);
        if (mType < 0 || mType > 3) {
            mType = 0;
        }
        mFragment = getSupportFragmentManager().findFragmentById(R.id.my_collect_container);
        if (mFragment == null) {
            if (mType == 1) {
                mFragment = new MyCommnetFragment();
            } else if (mType == 3) {
                mFragment = new MyHistoryFragment();
            } else {
                mFragment = MyZanFragment.newInstance(mType);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.my_collect_container, mFragment)
                    .commit();
        }
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title_text)).setText(TITLES[mType]);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView edit = (TextView) findViewById(R.id.title_right);
        edit.setText("编辑");
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFragment.getView() == null) {
                    return;
                }
                boolean deleting;
                if (mFragment instanceof MyCommnetFragment) {
                    deleting = ((MyCommnetFragment) mFragment).toggleDelete();
                } else {
                    deleting = ((MyZanFragment) mFragment).toggleDelete();
                }
                edit.setText(deleting ? "完成" : "编辑");
            }
        });
    }
}
