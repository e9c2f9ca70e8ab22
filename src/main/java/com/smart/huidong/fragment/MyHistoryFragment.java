/*
 * Reuses the liked-news list unchanged, but requests and deletes with type 3.
 */
package com.smart.huidong.fragment;

/**
 * 浏览历史：与赞相同，type 3
 */
public class MyHistoryFragment extends MyZanFragment {

    @Override
    int getType() {
        return 3;
    }
}
