package com.smart.huidong.fragment;

/**
 * 浏览历史：与点赞列表相同，type 3
 */
public class MyHistoryFragment extends MyZanFragment {

    @Override
    protected int getType() {
        return 3;
    }
}
