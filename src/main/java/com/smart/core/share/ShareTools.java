/*
 * Shares a title, an optional description and a URL as a plain-text ACTION_SEND intent. Each
 * per-platform method goes through shareTo, which limits the intent to one app package and shows a
 * toast when no activity in that package can take it. showShareDialog instead wraps the same
 * intent in the system chooser.
 */
package com.smart.core.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.smart.core.tools.ToastHelper;

/**
 * 分享：系统的文字分享 Intent，指定到各平台的应用；未安装时提示
 */
public class ShareTools {

    private final Context mContext;

    public ShareTools(Context context) {
        this.mContext = context;
    }

    /**
     * 微信朋友圈
     */
    public void Share_weixinfriend(String title, String url, String img, String des, Bitmap bmp, String id) {
        // Sends exactly the same intent to the same package as Share_weixin.
        shareTo("com.tencent.mm", "未安装微信", title, url, des);
    }

    public void Share_weixin(String title, String url, String img, String des, Bitmap bmp, String id) {
        shareTo("com.tencent.mm", "未安装微信", title, url, des);
    }

    public void Share_qq(String title, String url, String img, String des, Bitmap bmp, String id) {
        shareTo("com.tencent.mobileqq", "未安装QQ", title, url, des);
    }

    /**
     * QQ空间
     */
    public void Share_qqzone(String title, String url, String img, String des, Bitmap bmp, String id) {
        // Sends exactly the same intent to the same package as Share_qq.
        shareTo("com.tencent.mobileqq", "未安装QQ", title, url, des);
    }

    /**
     * 新浪微博
     */
    public void Share_sina(String title, String url, String img, String des, Bitmap bmp, String id) {
        shareTo("com.sina.weibo", "未安装微博", title, url, des);
    }

    /**
     * 系统分享选择框
     */
    public void showShareDialog(String title, String url, String img, String des, Bitmap bmp, int id) {
        start(Intent.createChooser(buildIntent(title, url, des), "分享到"));
    }

    private void shareTo(String packageName, String notInstalled, String title, String url, String des) {
        Intent intent = buildIntent(title, url, des).setPackage(packageName);
        // resolveActivity returns null when no installed activity in that package accepts the
        // intent, which is how a missing app is detected.
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            ToastHelper.showToastShort(notInstalled);
        } else {
            start(intent);
        }
    }

    private Intent buildIntent(String title, String url, String des) {
        // Text is the title, then the description on its own line when non-null, then the URL;
        // title A, description B and url u give "A\nB\nu", and a null description gives "A\nu".
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + (des == null ? "" : des + "\n") + url);
    }

    private void start(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK lets the start work when the stored context is not an Activity.
        mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
