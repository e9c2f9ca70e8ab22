/*
 * Shows a web page's full-screen view over the Activity's decor view and hides the WebView
 * meanwhile. onShowCustomView stores the view and the callback. onHideCustomView must come after
 * it, since it uses both to remove the view, restore the WebView and tell WebView the custom view
 * is gone.
 */
package com.smart.core.webview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页视频全屏：把网页给出的全屏View放到Activity的DecorView上，退出时移除
 */
public class VideoImpl {

    private final Activity mActivity;
    private final WebView mWebView;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCallback;

    public VideoImpl(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        mCustomView = view;
        mCallback = callback;
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // INVISIBLE rather than GONE keeps the WebView's space in the layout.
        mWebView.setVisibility(View.INVISIBLE);
    }

    public void onHideCustomView() {
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mCustomView);
        mWebView.setVisibility(View.VISIBLE);
        // Called after restoring the layout; a hide without an earlier show finds a null callback
        // here.
        mCallback.onCustomViewHidden();
    }
}
