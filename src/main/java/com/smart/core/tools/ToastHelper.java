/*
 * Shows short toasts with the application context, so callers need no Context but must be on the
 * main thread.
 */
package com.smart.core.tools;

import android.widget.Toast;

import com.smart.huidong.app.MyApplication;

/**
 * Toast工具，在主线程调用
 */
public class ToastHelper {

    public static void showToastShort(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
