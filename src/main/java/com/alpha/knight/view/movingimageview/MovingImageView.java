package com.alpha.knight.view.movingimageview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * ImageView that slowly pans its picture back and forth: the picture is scaled to cover the view
 * with some room to spare and glides across it diagonally. getMovingAnimator() gives the running
 * animator so the screen can pause, resume and cancel it.
 */
public class MovingImageView extends ImageView {

    private static final float EXTRA_SCALE = 1.2f;
    private static final long DURATION = 12000;

    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private final Matrix mMatrix = new Matrix();
    private float mScale;
    private float mRangeX;
    private float mRangeY;

    public MovingImageView(Context context) {
        this(context, null);
    }

    public MovingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyMatrix((float) animation.getAnimatedValue());
            }
        });
    }

    public ValueAnimator getMovingAnimator() {
        return mAnimator;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateRange();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRange();
    }

    private void updateRange() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mScale = Math.max(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight()) * EXTRA_SCALE;
        mRangeX = d.getIntrinsicWidth() * mScale - getWidth();
        mRangeY = d.getIntrinsicHeight() * mScale - getHeight();
        applyMatrix(mAnimator.isStarted() ? (float) mAnimator.getAnimatedValue() : 0f);
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    private void applyMatrix(float fraction) {
        mMatrix.setScale(mScale, mScale);
        mMatrix.postTranslate(-mRangeX * fraction, -mRangeY * fraction);
        setImageMatrix(mMatrix);
    }
}
