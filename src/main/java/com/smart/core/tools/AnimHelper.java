/*
 * Builds a 300 ms animator set for one list row that slides it up from half the parent's height
 * and fades it in. The set is returned unstarted. The caller passes its own animation bookkeeping;
 * only rows of the first screen get a delay of 100 ms per row, so rows that appear together
 * cascade.
 */
package com.smart.core.tools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 列表项出现动画
 */
public class AnimHelper {

    /**
     * 列表项从下方滑入并淡入；首屏同时出现的各行依次错开100ms
     */
    public static AnimatorSet buildShowAnimatorList(ViewGroup parent, ListView listView, View view,
                                                    long animationStartMillis, int lastAnimatedPosition,
                                                    int firstAnimatedPosition) {
        // step counts rows since the first animated position; first 0 and last animated 2 give
        // step 3, a delay of 300 ms.
        int step = lastAnimatedPosition + 1 - firstAnimatedPosition;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", parent.getHeight() / 2f, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        // The delay applies only before animation has started (start time -1) and while step does
        // not exceed the number of visible rows; later rows start at once.
        if (animationStartMillis == -1 && step <= listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1) {
            set.setStartDelay(Math.max(0, step) * 100L);
        }
        set.setDuration(300);
        return set;
    }
}
