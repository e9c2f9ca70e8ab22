/*
 * Credit shop screen: initViews prepares the WebView and at once calls loadData, which asks the
 * server for the current user's shop address through request. On status 1 the page opens in the
 * WebView; otherwise the server's message is shown.
 */
package com.smart.core.creditshop;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CreditShop;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.huidong.R;
import com.smart.huidong.app.MyApplication;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 积分商城：向服务器取当前用户的商城地址，在WebView中打开
 */
public class CreditActivity extends RxBaseActivity {

    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mWebView = (WebView) findViewById(R.id.credit_webview);
        // JavaScript is enabled for the shop page, since parts of a page that rely on scripts
        // would not run without it.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        mWebView.setWebViewClient(new WebViewClient());
        loadData();
    }

    @Override
    public void initToolBar() {
        setTitleBar(R.id.title_text, R.id.title_back, "积分商城");
    }

    @Override
    public void loadData() {
        Map<String, String> params = CommonUtil.apiParams();
        // A logged-in user is required here, because the sid comes from getCurrentUser.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        request(RetrofitHelper.getCreditAPI().getshopurl(params), new Consumer<CreditShop>() {
            @Override
            public void accept(CreditShop shop) throws Exception {
                if (shop.getStatus() == 1) {
                    // This runs on the main thread because request delivers results there, and
                    // WebView calls must be made on that thread.
                    mWebView.loadUrl(shop.getData());
                } else {
                    ToastHelper.showToastShort(shop.getMessage());
                }
            }
        }, "加载失败，请检查网络");
    }
}
