/*
 * Callback that reports a tapped delete icon's view and its row position.
 */
package com.smart.huidong.adapter.section;

import android.view.View;

public interface OnItemDeleteListener {
    void onItemDelete(View child, int position);
}
