/*
 * Converts dp to pixels and reads the screen width in pixels.
 */
package com.smart.core.tools;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to nearest; 3 dp at density 1.5 is 4.5, giving 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
