/*
 * RelativeLayout that cycles a list of keywords through the hint of its first child, which must be
 * an EditText. setTextList replaces the list, shows the first entry and schedules switchTask on
 * this view's message queue. The task advances the index modulo the list size, updates the hint
 * and reposts itself every 3000 ms. stop cancels the task and restart reschedules it; rotation is
 * scheduled only when there are at least two keywords.
 */
package com.smart.core.hintlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框外层布局：把热搜关键词每3秒轮流显示为内部EditText（第一个子View）的提示文字
 */
public class AutoHintLayout extends RelativeLayout {

    private final List<String> textList = new ArrayList<>();

    private int currentIndex = 0;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to 0 after the last entry; with 3 keywords the index goes 0, 1, 2, 0.
            currentIndex = (currentIndex + 1) % textList.size();
            showHint();
            postDelayed(this, 3000);
        }
    };

    public AutoHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置轮播的关键词并开始轮播
     */
    public void setTextList(List<String> list) {
        textList.clear();
        textList.addAll(list);
        // Reset before showHint so the index is valid for the new list; an index left over from a
        // longer list could point past its end.
        currentIndex = 0;
        showHint();
        restart();
    }

    /**
     * 当前显示的关键词，没有时为空字符串
     */
    public String getcurrenttitle() {
        return textList.isEmpty() ? "" : textList.get(currentIndex);
    }

    public void stop() {
        removeCallbacks(switchTask);
    }

    public void restart() {
        // Removing first leaves at most one pending switch, so repeated calls do not speed up the
        // rotation.
        stop();
        if (textList.size() > 1) {
            postDelayed(switchTask, 3000);
        }
    }

    /**
     * An empty list gives an empty hint.
     */
    private void showHint() {
        ((EditText) getChildAt(0)).setHint(getcurrenttitle());
    }
}
