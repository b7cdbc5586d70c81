package com.alpha.knight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.alpha.knight.R;

/**
 * Open ring progress: a 270-degree track with the gap at the bottom, filled clockwise from the
 * lower left in proportion to progress / max.
 */
public class ArcProgress extends View {

    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mTrackColor;
    private final int mProgressColor;
    private int mMax = 100;
    private int mProgress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackColor = ContextCompat.getColor(context, R.color.gray_little);
        mProgressColor = ContextCompat.getColor(context, R.color.blue_index);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);

        mPaint.setColor(mTrackColor);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mPaint);
        if (mMax > 0 && mProgress > 0) {
            mPaint.setColor(mProgressColor);
            canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * Math.min(mProgress, mMax) / mMax, false, mPaint);
        }
    }
}
