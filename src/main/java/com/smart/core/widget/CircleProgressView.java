package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的旋转圆弧
 */
public class CircleProgressView extends View {

    private static final int ARC_COLOR = 0xFF3F51B5;
    private static final float ARC_SWEEP = 270f;
    private static final float DEGREES_PER_MS = 0.36f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private boolean mSpinning = false;
    private float mStartAngle = 0f;
    private long mLastTime = 0L;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(ARC_COLOR);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * 开始旋转
     */
    public void spin() {
        if (!mSpinning) {
            mSpinning = true;
            mLastTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    /**
     * 停止旋转
     */
    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mSpinning) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        mStartAngle = (mStartAngle + (now - mLastTime) * DEGREES_PER_MS) % 360f;
        mLastTime = now;

        float half = mPaint.getStrokeWidth() / 2;
        mBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        float size = Math.min(mBounds.width(), mBounds.height());
        mBounds.inset((mBounds.width() - size) / 2, (mBounds.height() - size) / 2);
        canvas.drawArc(mBounds, mStartAngle, ARC_SWEEP, false, mPaint);

        postInvalidateOnAnimation();
    }
}
