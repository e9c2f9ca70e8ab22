/*
 * Callback that reports a tapped row's view and its position.
 */
package com.smart.huidong.adapter.section;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View child, int position);
}
