package com.smart.core.tools;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtil {

    /**
     * dp -> px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
