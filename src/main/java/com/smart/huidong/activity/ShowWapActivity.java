package com.smart.huidong.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.huidong.R;

/**
 * 网页：标题栏加 WebView，打开 WapOpinion 的地址。
 * extra: send_object(WapOpinion)
 */
public class ShowWapActivity extends RxBaseActivity {

    private WapOpinion mWapOpinion;
    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_wap;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mWapOpinion = (WapOpinion) getIntent().getSerializableExtra("send_object");
        mWebView = (WebView) findViewById(R.id.show_wap_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        if (mWapOpinion != null && mWapOpinion.getUrl() != null) {
            mWebView.loadUrl(mWapOpinion.getUrl());
        }
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.news_title_text)).setText(mWapOpinion != null ? mWapOpinion.getTitle() : "");
        findViewById(R.id.news_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
