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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.huidong.R;

/**
 * 大图浏览：左右滑动查看一组图片，底部显示 "当前/总数"。
 */
public class ScanPictureActivity extends RxBaseActivity {

    private ViewPager mViewPager;
    private TextView mIndicator;
    private String[] mUrls;

    public static void startActivity(Context context, String[] urls, int position) {
        Intent intent = new Intent(context, ScanPictureActivity.class);
        intent.putExtra("imgs", urls);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_picture;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mUrls = getIntent().getStringArrayExtra("imgs");
        if (mUrls == null) {
            mUrls = new String[0];
        }
        int position = getIntent().getIntExtra("position", 0);
        if (position < 0 || position >= mUrls.length) {
            position = 0;
        }
        mViewPager = (ViewPager) findViewById(R.id.scan_picture_pager);
        mIndicator = (TextView) findViewById(R.id.scan_picture_indicator);
        mViewPager.setAdapter(new PicturePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        mViewPager.setCurrentItem(position, false);
        showIndicator(position);
    }

    @Override
    public void initToolBar() {
    }

    private void showIndicator(int position) {
        if (mUrls.length > 0) {
            mIndicator.setText((position + 1) + "/" + mUrls.length);
        } else {
            mIndicator.setText("");
        }
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideApp.with(ScanPictureActivity.this)
                    .load(mUrls[position])
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
