/*
 * Shows the header of a news article: title, source, hit count and date in text views, the article
 * HTML in a WebView, and five share icons. setDetail stores the detail, starts an image cache task
 * for the cover image, fills the texts, wraps the content in an HTML page and loads it. When the
 * page finishes, JavaScript is injected to hook image clicks, keep links in the same page and
 * report the body height. The page calls back through two bridges: JSInterface opens a picture
 * viewer and resize adjusts the WebView height. Share clicks read mdetail and the cache task, so
 * they do nothing until setDetail has run.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.huidong.R;
import com.smart.huidong.activity.ScanPictureActivity;

public class NewsDetailHeaderView extends FrameLayout {

    //实现JS接口调用
    public class JSInterface {
        @JavascriptInterface
        public void openImage(final String[] imageUrls, final int position) {
            // 将图片放大展示
            localHandler.post(new Runnable() {
                @Override
                public void run() {
                    showImage(imageUrls, position);
                }
            });
        }
    }

    /**
     * Lets the owner know the article page has finished loading; called at the end of
     * onPageFinished.
     */
    public interface LoadWebListener {
        void onLoadFinished();
    }
    private static final String NICK = "sample";

    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_hits)
    TextView mhits;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.wv_content)
    WebView mWvContent;

    private Context mContext;
    private LoadWebListener mWebListener;
    /**
     * Created during construction with no explicit looper, so it posts to the constructing thread,
     * which is the UI thread when the view is inflated normally.
     */
    private Handler localHandler = new Handler();

    /**
     * Holds the cover bitmap used when sharing; replaced on every setDetail call and given a null
     * bitmap when the article has no image.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    @BindView(R.id.share_icon1)
    ImageView share_icon1;
    @BindView(R.id.share_icon2)
    ImageView share_icon2;
    @BindView(R.id.share_icon3)
    ImageView share_icon3;
    @BindView(R.id.share_icon4)
    ImageView share_icon4;
    @BindView(R.id.share_icon5)
    ImageView share_icon5;

    public ShareTools myshare;
    /**
     * Article currently shown; while it is null, share clicks do nothing.
     */
    public NewsDetailInfo.DetailInfo mdetail;

    public NewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public NewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Inflation and binding happen here so the bound fields exist before setDetail touches
        // them.
        initView();
    }

    /**
     * 注入js函数监听
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在点击的时候调用本地接口传递url过去
        // 通过js代码找到标签为img的代码块，设置点击的监听事件
        mWvContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrls = new Array(objs.length);" +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "imgUrls[i]=objs[i].src;" +
                "objs[i].title=i;    objs[i].onclick=function(position)  " +
                "    { " +
                "         window.imagelistner.openImage(imgUrls, parseInt(this.title));" +   // openImage为js调用webView接口方法，参数一为所有图片的url，参数二为当前点击图片的序号
                "      } " +
                " }" +
                "})()");
    }

    private void initView() {
        // Inflates header_news_detail into this FrameLayout itself, which is why ButterKnife can
        // then bind with this as both target and source.
        inflate(getContext(), R.layout.header_news_detail, this);

        ButterKnife.bind(this, this);

        // One ShareTools instance per view, reused by every share click.
        myshare = new ShareTools(mContext);
    }

    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        // All five cases follow one rule: the cover URL and cached bitmap are passed only when the
        // detail has a non-empty img and the cache task already holds a bitmap; otherwise an empty
        // URL and a null bitmap are sent. The shared link is a fixed page address with the article
        // id appended.
        switch (view.getId()) {

            case R.id.share_icon1:

                if (mdetail!=null){

                    if (mdetail.getImg()!=null&&mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_weixinfriend(mdetail.getTitle(),"http://www.news.example/Show/news?infoid="+mdetail.getId(),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }else {
                        myshare.Share_weixinfriend(mdetail.getTitle(),"http://www.news.example/Show/news?infoid="+mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId());
                    }

                }

                break;
            // Same image rule as above, sent through Share_weixin.
            case R.id.share_icon2:

                if (mdetail!=null){

                    if (mdetail.getImg()!=null&&mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_weixin(mdetail.getTitle(),"http://www.news.example/Show/news?infoid="+mdetail.getId(),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }else {
                        myshare.Share_weixin(mdetail.getTitle(),"http://www.news.example/Show/news?infoid="+mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId());
                    }
                }
                break;
            // Same image rule, sent through Share_qq.
            case R.id.share_icon3:

                if (mdetail!=null){
                    if (mdetail.getImg()!=null&&mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_qq(mdetail.getTitle(),"http://www.news.example/Show/news?infoid="+mdetail.getId(),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }else {
                        myshare.Share_qq(mdetail.getTitle(),"http://www.news.example/Show/news?infoid="+mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId());
                    }
                }

                break;

            case R.id.share_icon4:

                if (mdetail!=null){
                    if (mdetail.getImg()!=null&&mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_qqzone(mdetail.getTitle(),"http://www.news.example/Show/news?infoid="+mdetail.getId(),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }else {
                        myshare.Share_qqzone(mdetail.getTitle(),"http://www.news.example/Show/news?infoid="+mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId());
                    }
                }

                break;

            case R.id.share_icon5:

                if (mdetail!=null){
                    if (mdetail.getImg()!=null&&mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_sina(mdetail.getTitle(),"http://www.news.example/Show/news?infoid="+mdetail.getId(),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }else {
                        myshare.Share_sina(mdetail.getTitle(),"http://www.news.example/Show/news?infoid="+mdetail.getId(),"",mdetail.getDes(),null,mdetail.getId());
                    }
                }

                break;
        }
    }

    /**
     * 由网页回调，网页高度小于50时按该高度重设webview的高度
     * @param htmlHeight 网页内容高度
     */
    @JavascriptInterface
    public void resize(final float htmlHeight) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            // Switched to the UI thread because the page calls resize on a bridge thread; the cast
            // means this view must be built with an Activity context.
            @Override
            public void run() {
                // Only pages shorter than 50 are resized; taller content keeps its layout height.
                if (htmlHeight < 50) {
                    // The cast requires the WebView's parent in header_news_detail to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    // Adds 50 to the page height and converts to device pixels: a reported height
                    // of 20 at density 2 gives (20 + 50) * 2 = 140 pixels.
                    layoutParams.height = (int) ((htmlHeight + 50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(layoutParams);
                }


            }
        });
    }

    /**
     * Must run on the UI thread, and detail must be non-null because its fields fill the text
     * views directly. Each call rebuilds the cache task, reloads the WebView and registers both
     * bridges and the WebViewClient again.
     */
    public void setDetail(final NewsDetailInfo.DetailInfo detail, LoadWebListener mWebListener) {
        this.mWebListener = mWebListener;

        this.mdetail = detail;

        // A non-empty img starts the task with that URL; otherwise a fresh task holding a null
        // bitmap makes every share case take its no-image branch.
        if (mdetail!=null&&mdetail.getImg()!=null&&mdetail.getImg().length()>0){
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
        }else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);

        }
        mTvTitle.setText(detail.getTitle());
        mTvAuthor.setText(detail.getCopyfrom());
        // The hit count is prefixed with the character for "read".
        mhits.setText("阅"+detail.getHits());
        // getTime() is multiplied by 1000 before formatting, so the stored value is read as
        // seconds.
        mTvTime.setText(DateUtil.getDate(detail.getTime() * 1000));

        // JavaScript must be enabled for the style-stripping script in the page, the injected
        // click hooks and the resize callback.
        mWvContent.getSettings().setJavaScriptEnabled(true);
        // The chrome client wraps VideoImpl, which again needs mContext to be an Activity.
        mWvContent.setWebChromeClient(new BaseWebChromeClient(new VideoImpl((Activity) mContext, mWvContent)));

        // Wraps the raw content in a page whose CSS caps every element at 100% width and keeps
        // images in proportion. The trailing script strips inline img styles so fixed sizes in the
        // content cannot override those rules.
        String html = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title>会东发布</title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n" +
                "    <style>\n" +
                "        .huidong{font-size:14px;line-height:1.5;color:#666}\n" +
                "        .huidong *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .huidong img{max-width:100%!important;height:auto!important}\n" +
                "        .huidong p{margin:0}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"huidong\">"
                + detail.getContent() +
                "</div>\n" +
                "\n" +
                "<script>\n" +
                "    var x = document.getElementsByTagName(\"img\");\n" +
                "    var i;\n" +
                "    for (i = 0; i < x.length; i++) {x[i].removeAttribute(\"style\");}\n" +
                "</script>\n" +
                "</body>\n" +
                "</html>";

        //注入接口类 JSInterface 就是自己定义的那个类  imagelistner 与 addImageClickListner 方法中的名称一致
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        // The name App must match the App.resize call injected in onPageFinished; resize is the
        // only method of this class marked for script access.
        mWvContent.addJavascriptInterface(this, "App");
        // Loaded from the string above with a null base URL and no history URL.
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        //待webview加载标签数据完并其他所有数据完成后调用
        mWvContent.setWebViewClient(new WebViewClient() {

            // 网页加载完成时回调
            @Override
            public void onPageFinished(WebView view, String url) {
                // 此处进去添加图片的监听地址
                addImageClickListner();
                //将target为_blank的链接改为在当前页打开
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {"
                        + "var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];"
                        + "var target = link.getAttribute('target'); if (target && target == '_blank') {"
                        + "link.href = link.href;link.setAttribute('target','_self');" + "}}}");
                // 获取webview的高度
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                // Null-checked because setDetail accepts a null listener.
                if (NewsDetailHeaderView.this.mWebListener != null) {
                    NewsDetailHeaderView.this.mWebListener.onLoadFinished();
                }
            }

        });

    }

    /**
     * 大图浏览
     *
     * @param imageUrls
     * @param position
     */
    public void showImage(String[] imageUrls, int position) {
        // Passes the full URL array and the tapped index to ScanPictureActivity, started from
        // mContext.
        ScanPictureActivity.startActivity(mContext, imageUrls, position);
    }
}
