package general.smart.uicompotent.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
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
    private final ImageView mDefaultView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final List<Object> mEntities = new ArrayList<>();
    private final List<View> mItemViews = new ArrayList<>();

    private int mSelectedPointRes = 0;
    private int mNormalPointRes = 0;
    private int mPointSize = 0;
    private long mDelayMillis = 0;
    private boolean mTouching = false;
    private boolean mAttached = false;

    private ItemClick mItemClick;
    private ItemViewCreate mItemViewCreate;

    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            int count = mItemViews.size();
            if (count > 1 && !mTouching) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            scheduleAutoScroll();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mDefaultView = new ImageView(context);
        mDefaultView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mDefaultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPointsLayout = new LinearLayout(context);
        mPointsLayout.setOrientation(LinearLayout.HORIZONTAL);
        mPointsLayout.setGravity(Gravity.CENTER_VERTICAL);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams pointsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        pointsParams.setMargins(margin, margin, margin, margin);
        addView(mPointsLayout, pointsParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    /**
     * 引导点
     *
     * @param selectedRes 当前页引导点
     * @param normalRes   普通页引导点
     * @param size        引导点大小（像素）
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
        mDefaultView.setImageResource(resId);
    }

    /**
     * 自动翻页间隔（秒），0 不自动翻页
     */
    public BannerView delayTime(int seconds) {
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
        mEntities.clear();
        if (list != null) {
            mEntities.addAll(list);
        }
        mItemViews.clear();
        for (final Object entity : mEntities) {
            View itemView = mItemViewCreate != null ? mItemViewCreate.oneItemCreate(entity) : null;
            if (itemView == null) {
                itemView = new View(getContext());
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null) {
                        mItemClick.onItemClick(entity);
                    }
                }
            });
            mItemViews.add(itemView);
        }
        mViewPager.setAdapter(new BannerPagerAdapter(new ArrayList<>(mItemViews)));

        boolean empty = mItemViews.isEmpty();
        mDefaultView.setVisibility(empty ? VISIBLE : GONE);
        mViewPager.setVisibility(empty ? GONE : VISIBLE);

        mPointsLayout.removeAllViews();
        if (mItemViews.size() > 1) {
            for (int i = 0; i < mItemViews.size(); i++) {
                ImageView point = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        mPointSize > 0 ? mPointSize : LinearLayout.LayoutParams.WRAP_CONTENT,
                        mPointSize > 0 ? mPointSize : LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = mPointSize > 0 ? mPointSize / 2 : 0;
                mPointsLayout.addView(point, params);
            }
            updatePoints(0);
        }
        scheduleAutoScroll();
    }

    private void updatePoints(int selected) {
        for (int i = 0; i < mPointsLayout.getChildCount(); i++) {
            int res = i == selected ? mSelectedPointRes : mNormalPointRes;
            if (res != 0) {
                ((ImageView) mPointsLayout.getChildAt(i)).setImageResource(res);
            }
        }
    }

    private void scheduleAutoScroll() {
        mHandler.removeCallbacks(mAutoScroll);
        if (mAttached && mDelayMillis > 0 && mItemViews.size() > 1) {
            mHandler.postDelayed(mAutoScroll, mDelayMillis);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            scheduleAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        mHandler.removeCallbacks(mAutoScroll);
        super.onDetachedFromWindow();
    }

    private static class BannerPagerAdapter extends PagerAdapter {

        private final List<View> views;

        BannerPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
