/*
 * Section-page news rows; it only forwards the constructor, so it behaves exactly like
 * NewsLinerAdapter.
 */
package com.smart.huidong.adapter.section;

import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

/**
 * 栏目页（SingleFragment）的新闻行，与 NewsLinerAdapter 相同
 */
public class NewsTypeAdapter extends NewsLinerAdapter {

    public NewsTypeAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView, list);
    }
}
