package com.smart.huidong.adapter.section;

import android.view.View;

/**
 * Click on a row of the search bar lists (ContentAdapter1, ContentAdapter2).
 */
public interface OnItemClickListener {
    void onItemClick(View child, int position);
}
