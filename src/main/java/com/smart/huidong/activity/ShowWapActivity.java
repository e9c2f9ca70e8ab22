package com.smart.huidong.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.huidong.R;

/**
 * 网页：标题栏加 WebView，打开 WapOpinion 的地址（extra send_object）
 */
public class ShowWapActivity extends RxBaseActivity {

    private WapOpinion mWapOpinion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_wap;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mWapOpinion = (WapOpinion) getIntent().getSerializableExtra("send_object");
        WebView webView = (WebView) findViewById(R.id.show_wap_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mWapOpinion.getUrl());
    }

    @Override
    public void initToolBar() {
        setTitleBar(R.id.news_title_text, R.id.news_title_back, mWapOpinion.getTitle());
    }
}
