/*
 * Shows one of the user's lists, chosen by the int extra "send_int". A value of 1 gives comments
 * and 3 gives history, and any other value goes to MyZanFragment.newInstance with that value. A
 * fragment already in the container after recreation is reused. The title bar's edit button
 * switches the fragment's delete mode and relabels itself.
 */
package com.smart.huidong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.huidong.R;
import com.smart.huidong.fragment.MyCommnetFragment;
import com.smart.huidong.fragment.MyHistoryFragment;
import com.smart.huidong.fragment.MyListFragment;
import com.smart.huidong.fragment.MyZanFragment;

/**
 * 我的收藏(0)、评论(1)、赞(2)、历史(3)，由 send_int 决定；标题栏右侧“编辑”切换删除状态
 */
public class MyCollectActivity extends RxBaseActivity {

    private int mType;
    private MyListFragment mFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mType = getIntent().getIntExtra("send_int", 0);
        mFragment = (MyListFragment) getSupportFragmentManager().findFragmentById(R.id.my_collect_container);
        if (mFragment == null) {
            // For example, type 2 gives MyZanFragment.newInstance(2), type 0 gives
            // MyZanFragment.newInstance(0), and type 3 gives MyHistoryFragment.
            mFragment = mType == 1 ? new MyCommnetFragment() : mType == 3 ? new MyHistoryFragment() : MyZanFragment.newInstance(mType);
            getSupportFragmentManager().beginTransaction().add(R.id.my_collect_container, mFragment).commit();
        }
    }

    @Override
    public void initToolBar() {
        // mType indexes four titles (0 收藏, 1 评论, 2 赞, 3 历史), so a value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        setTitleBar(R.id.title_text, R.id.title_back, new String[]{"我的收藏", "我的评论", "我的赞", "浏览历史"}[mType]);
        final TextView edit = (TextView) findViewById(R.id.title_right);
        edit.setText("编辑");
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleDelete returns true when delete mode is now on, and the label then reads
                // "完成"; it returns to "编辑" when delete mode is off.
                edit.setText(mFragment.toggleDelete() ? "完成" : "编辑");
            }
        });
    }
}
