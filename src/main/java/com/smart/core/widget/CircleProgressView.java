/*
 * Draws a rotating 270-degree arc while spinning. Each drawn frame advances the start angle by 6
 * degrees and requests the next animation frame, so the loop runs until stopSpinning. After that
 * the next draw paints nothing and posts nothing.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的旋转圆弧
 */
public class CircleProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mSpinning = false;
    private float mStartAngle = 0f;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFF3F51B5);
        // A 3 dp stroke converted to pixels.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void spin() {
        mSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSpinning) {
            float inset = mPaint.getStrokeWidth();
            // The arc box is inset by the stroke width; a 100 px view with a 9 px stroke draws in
            // the box from 9 to 91.
            float size = Math.min(getWidth(), getHeight()) - inset;
            // At 6 degrees per frame, one turn takes 60 frames, about a second at 60 fps.
            mStartAngle = (mStartAngle + 6) % 360;
            canvas.drawArc(inset, inset, size, size, mStartAngle, 270, false, mPaint);
            postInvalidateOnAnimation();
        }
    }
}
