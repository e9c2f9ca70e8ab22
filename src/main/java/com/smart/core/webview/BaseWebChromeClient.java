/*
 * WebChromeClient that forwards a page's request to show or hide a full-screen custom view, such
 * as HTML5 video, to VideoImpl, which does the layout work.
 */
package com.smart.core.webview;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * 把网页视频的全屏/退出全屏交给 VideoImpl
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final VideoImpl mVideoImpl;

    public BaseWebChromeClient(VideoImpl videoImpl) {
        this.mVideoImpl = videoImpl;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mVideoImpl.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        mVideoImpl.onHideCustomView();
    }
}
