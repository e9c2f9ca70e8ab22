package com.smart.huidong.adapter.section;

import android.view.View;

/**
 * Click on the delete icon of a search history row (ContentAdapter2).
 */
public interface OnItemDeleteListener {
    void onItemDelete(View child, int position);
}
