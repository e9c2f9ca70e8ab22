/*
 * Full-screen pager over the image URLs in the String[] extra "imgs", opening at the "position"
 * extra. Each page is an ImageView made on demand and loaded by Glide, and it is removed from the
 * container when the pager destroys it. A text indicator shows the 1-based page over the total; it
 * is set once at start and again on every page change.
 */
package com.smart.huidong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.huidong.R;

/**
 * 大图浏览：左右滑动查看一组图片，底部显示 "当前/总数"
 */
public class ScanPictureActivity extends RxBaseActivity {

    private String[] mUrls;

    /**
     * Puts the URL array and the start index into the intent under the keys that initViews reads
     * back.
     */
    public static void startActivity(Context context, String[] urls, int position) {
        context.startActivity(new Intent(context, ScanPictureActivity.class).putExtra("imgs", urls).putExtra("position", position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_picture;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mUrls = getIntent().getStringArrayExtra("imgs");
        final TextView indicator = (TextView) findViewById(R.id.scan_picture_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.scan_picture_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is the array length, so the "imgs" extra must be present.
                return mUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh ImageView is made for each page, and the placeholder shows until the
                // image loads.
                ImageView imageView = new ImageView(container.getContext());
                GlideApp.with(ScanPictureActivity.this).load(mUrls[position]).placeholder(R.mipmap.defaut640_360).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is removed here so pages the pager drops are detached from the
                // container.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based and the text is 1-based; for example, page 0 of 5 shows "1/5".
                indicator.setText((position + 1) + "/" + mUrls.length);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // smoothScroll is false, so the pager jumps straight to the start page without animating.
        viewPager.setCurrentItem(position, false);
        // The text is set directly because moving to the page that is already current, such as 0,
        // does not call onPageSelected.
        indicator.setText((position + 1) + "/" + mUrls.length);
    }

    /**
     * The page has no title bar to set up, so this is left empty.
     */
    @Override
    public void initToolBar() {
    }
}
