/*
 * Opens the page of a WapOpinion passed in "send_object" inside a WebView, with its title in the
 * title bar. initViews stores the object and initToolBar reads it. When isShare is true, a share
 * button is shown that opens the share dialog for that page.
 */
package com.smart.huidong.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.share.ShareTools;
import com.smart.huidong.R;

/**
 * 网页：标题栏加 WebView，打开 WapOpinion 的地址（extra send_object）；可分享时标题栏显示分享
 */
public class ShowWapActivity extends RxBaseActivity {

    private WapOpinion mWapOpinion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_wap;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The object must be present, since both its URL and title are read without a null check.
        mWapOpinion = (WapOpinion) getIntent().getSerializableExtra("send_object");
        WebView webView = (WebView) findViewById(R.id.show_wap_webview);
        // JavaScript is turned on, so pages that depend on scripts run inside the view.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing the URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mWapOpinion.getUrl());
    }

    @Override
    public void initToolBar() {
        setTitleBar(R.id.news_title_text, R.id.news_title_back, mWapOpinion.getTitle());
        // The share button stays hidden unless the object allows sharing.
        if (mWapOpinion.isShare()) {
            View share = findViewById(R.id.news_title_share);
            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share dialog gets the title twice, the share URL, the image and the id,
                    // with null in the fifth place.
                    new ShareTools(ShowWapActivity.this).showShareDialog(mWapOpinion.getTitle(), mWapOpinion.getShareurl(),
                            mWapOpinion.getImg(), mWapOpinion.getTitle(), null, mWapOpinion.getId());
                }
            });
        }
    }
}
