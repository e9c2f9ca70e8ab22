package com.smart.core.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.smart.core.tools.ToastHelper;

/**
 * 分享：系统的文字分享 Intent，指定到各平台的应用
 */
public class ShareTools {

    private static final String PACKAGE_WEIXIN = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_SINA = "com.sina.weibo";

    private final Context mContext;

    public ShareTools(Context context) {
        this.mContext = context;
    }

    /**
     * 微信朋友圈
     */
    public void Share_weixinfriend(String title, String url, String img, String des, Bitmap bmp, String id) {
        shareTo(PACKAGE_WEIXIN, "未安装微信", title, url, des);
    }

    /**
     * 微信好友
     */
    public void Share_weixin(String title, String url, String img, String des, Bitmap bmp, String id) {
        shareTo(PACKAGE_WEIXIN, "未安装微信", title, url, des);
    }

    public void Share_qq(String title, String url, String img, String des, Bitmap bmp, String id) {
        shareTo(PACKAGE_QQ, "未安装QQ", title, url, des);
    }

    /**
     * QQ空间
     */
    public void Share_qqzone(String title, String url, String img, String des, Bitmap bmp, String id) {
        shareTo(PACKAGE_QQ, "未安装QQ", title, url, des);
    }

    /**
     * 新浪微博
     */
    public void Share_sina(String title, String url, String img, String des, Bitmap bmp, String id) {
        shareTo(PACKAGE_SINA, "未安装微博", title, url, des);
    }

    /**
     * 系统分享选择框
     */
    public void showShareDialog(String title, String url, String img, String des, Bitmap bmp, int id) {
        Intent chooser = Intent.createChooser(buildIntent(title, url, des), "分享到");
        start(chooser);
    }

    private void shareTo(String packageName, String notInstalled, String title, String url, String des) {
        Intent intent = buildIntent(title, url, des);
        intent.setPackage(packageName);
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            ToastHelper.showToastShort(notInstalled);
            return;
        }
        start(intent);
    }

    private Intent buildIntent(String title, String url, String des) {
        StringBuilder text = new StringBuilder();
        if (title != null && title.length() > 0) {
            text.append(title).append('\n');
        }
        if (des != null && des.length() > 0) {
            text.append(des).append('\n');
        }
        text.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return intent;
    }

    private void start(Intent intent) {
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
