package com.cyvolia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alpha.knight.R;
import com.cyvolia.listener.AnimShopListener;

/**
 * Shopping-cart quantity button drawn as "(-) count (+)". At 0 only the "+" circle shows; the
 * first add slides the "-" circle and the count out from under it, and removing the last one
 * slides them back. Every tap reports success or failure with the new count to the
 * AnimShopListener; the count stays between 0 and MAX_COUNT.
 */
public class AnimShopButton extends View {

    private static final int MAX_COUNT = Integer.MAX_VALUE;
    private static final long ANIM_DURATION = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private final float mLineWidth;
    private final int mEnableColor;
    private final int mDisableColor;
    private int mCount;
    /** 0 = collapsed to the "+" circle, 1 = "-" circle and count fully shown. */
    private float mExpand;
    private ValueAnimator mAnimator;
    private AnimShopListener mListener;

    public AnimShopButton(Context context) {
        this(context, null);
    }

    public AnimShopButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimShopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = dp(11);
        mGap = dp(30);
        mLineWidth = dp(2);
        mEnableColor = ContextCompat.getColor(context, R.color.blue_index);
        mDisableColor = ContextCompat.getColor(context, R.color.gray_little);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Shows the count at once, without animation. */
    public void setCount(int count) {
        if (count == mCount) {
            return;
        }
        mCount = count;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mExpand = count > 0 ? 1 : 0;
        invalidate();
    }

    public void setOnAddDelListener(AnimShopListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mRadius * 4 + mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float addCenterX() {
        return getWidth() - getPaddingRight() - mRadius;
    }

    private float delCenterX() {
        return addCenterX() - (addCenterX() - getPaddingLeft() - mRadius) * mExpand;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float addX = addCenterX();
        float delX = delCenterX();
        float half = mRadius / 2;
        mPaint.setStrokeWidth(mLineWidth);

        if (mExpand > 0) {
            int alpha = (int) (255 * mExpand);
            // "-" circle: outlined
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mCount > 0 ? mEnableColor : mDisableColor);
            mPaint.setAlpha(alpha);
            canvas.drawCircle(delX, cy, mRadius - mLineWidth / 2, mPaint);
            canvas.drawLine(delX - half, cy, delX + half, cy, mPaint);
            // count between the circles
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.DKGRAY);
            mPaint.setAlpha(alpha);
            canvas.drawText(String.valueOf(mCount), (delX + addX) / 2, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }

        // "+" circle: filled
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mCount < MAX_COUNT ? mEnableColor : mDisableColor);
        canvas.drawCircle(addX, cy, mRadius, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawLine(addX - half, cy, addX + half, cy, mPaint);
        canvas.drawLine(addX, cy - half, addX, cy + half, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        float x = event.getX();
        if (Math.abs(x - addCenterX()) <= mRadius * 1.5f) {
            if (mCount >= MAX_COUNT) {
                if (mListener != null) {
                    mListener.onAddFailed(mCount, AnimShopListener.FailType.COUNT_MAX);
                }
                return true;
            }
            mCount++;
            if (mCount == 1) {
                animateExpand(1);
            }
            invalidate();
            if (mListener != null) {
                mListener.onAddSuccess(mCount);
            }
        } else if (mExpand > 0 && Math.abs(x - delCenterX()) <= mRadius * 1.5f) {
            if (mCount <= 0) {
                if (mListener != null) {
                    mListener.onDelFaild(mCount, AnimShopListener.FailType.COUNT_MIN);
                }
                return true;
            }
            mCount--;
            if (mCount == 0) {
                animateExpand(0);
            }
            invalidate();
            if (mListener != null) {
                mListener.onDelSuccess(mCount);
            }
        }
        return true;
    }

    private void animateExpand(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mExpand, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mExpand = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }
}
