/*
 * A carousel built from a ViewPager with a row of dot indicators at the bottom right. The caller
 * sets the dots, delay, click handler and view factory, then calls build. build makes one page and
 * one dot per entity, selects dot 0, and starts auto-scrolling only when there are two or more
 * pages. mAutoScroll moves one page per delay, wrapping by the dot count, and posts itself again.
 * Every page change, manual or automatic, updates the dots through selectPoint. The default
 * background stays behind the pager.
 */
package general.smart.uicompotent.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager + 引导点，自动翻页；列表为空时显示默认图
 */
public class BannerView extends FrameLayout {

    public interface ItemClick {
        void onItemClick(Object entity);
    }

    public interface ItemViewCreate {
        View oneItemCreate(Object entity);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mPointsLayout;
    private int mSelectedPointRes;
    private int mNormalPointRes;
    private int mPointSize;
    private long mDelayMillis;
    private ItemClick mItemClick;
    private ItemViewCreate mItemViewCreate;

    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            // The dot count equals the page count, so with 3 pages page 2 wraps to 0.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPointsLayout.getChildCount());
            // Posting itself again keeps the loop running until build removes the callback.
            postDelayed(this, mDelayMillis);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager);
        mPointsLayout = new LinearLayout(context);
        addView(mPointsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with manual swipes as well as automatic ones.
                selectPoint(position);
            }
        });
    }

    /**
     * 引导点：当前页、普通页的图片，大小（像素）
     */
    public void setPointsRes(int selectedRes, int normalRes, int size) {
        mSelectedPointRes = selectedRes;
        mNormalPointRes = normalRes;
        mPointSize = size;
    }

    /**
     * 没有数据时显示的默认图
     */
    public void setDefaultBackGround(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * 自动翻页间隔（秒）
     */
    public BannerView delayTime(int seconds) {
        // Multiplying by 1000L keeps the sum in long, so 3 seconds gives 3000. mDelayMillis stays
        // 0 unless this is called.
        mDelayMillis = seconds * 1000L;
        return this;
    }

    public BannerView setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
        return this;
    }

    public BannerView setItemViewCreate(ItemViewCreate itemViewCreate) {
        mItemViewCreate = itemViewCreate;
        return this;
    }

    /**
     * 按列表（重新）生成各页
     */
    public void build(List<Object> list) {
        // Stops the previous scroll loop first, so a rebuild never leaves two loops posted.
        removeCallbacks(mAutoScroll);
        mPointsLayout.removeAllViews();
        final List<View> views = new ArrayList<>();
        for (final Object entity : list) {
            // mItemViewCreate must be set before build is called.
            View view = mItemViewCreate.oneItemCreate(entity);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null) {
                        mItemClick.onItemClick(entity);
                    }
                }
            });
            views.add(view);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mPointSize, mPointSize);
            // A half-size margin on each side spaces dot centers by twice the size: size 20 gives
            // 10px margins.
            params.setMargins(mPointSize / 2, mPointSize / 2, mPointSize / 2, mPointSize / 2);
            mPointsLayout.addView(new ImageView(getContext()), params);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the prebuilt views themselves, so the object is the view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        selectPoint(0);
        // One or no pages hide the dots and skip auto-scroll. With an empty list, selectPoint has
        // no dots to set.
        mPointsLayout.setVisibility(views.size() > 1 ? VISIBLE : GONE);
        if (views.size() > 1) {
            postDelayed(mAutoScroll, mDelayMillis);
        }
    }

    private void selectPoint(int position) {
        // Before setPointsRes is called both resources are 0.
        for (int i = 0; i < mPointsLayout.getChildCount(); i++) {
            ((ImageView) mPointsLayout.getChildAt(i)).setImageResource(i == position ? mSelectedPointRes : mNormalPointRes);
        }
    }
}
