package com.smart.core.tools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 列表项出现动画
 */
public class AnimHelper {

    private static final long ANIMATION_DURATION = 300;
    private static final long ANIMATION_DELAY = 100;

    /**
     * 列表项从下方滑入并淡入。
     *
     * @param parent                列表项所在的父控件
     * @param listView              列表
     * @param view                  列表项
     * @param animationStartMillis  首个动画开始的时间，-1 为尚未开始
     * @param lastAnimatedPosition  上一个播放过动画的位置
     * @param firstAnimatedPosition 第一个播放动画的位置
     */
    public static AnimatorSet buildShowAnimatorList(ViewGroup parent, ListView listView, View view,
                                                    long animationStartMillis, int lastAnimatedPosition,
                                                    int firstAnimatedPosition) {
        // Rows that come in together on the first screen are staggered; later rows (scrolling)
        // start at once.
        long delay = 0;
        int position = lastAnimatedPosition + 1;
        int visibleCount = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
        if (animationStartMillis == -1 && position - firstAnimatedPosition <= visibleCount + 1) {
            delay = Math.max(0, position - firstAnimatedPosition) * ANIMATION_DELAY;
        }

        float fromY = parent.getHeight() > 0 ? parent.getHeight() / 2f : view.getHeight();
        Animator translate = ObjectAnimator.ofFloat(view, "translationY", fromY, 0f);
        Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translate, alpha);
        set.setStartDelay(delay);
        set.setDuration(ANIMATION_DURATION);
        return set;
    }
}
