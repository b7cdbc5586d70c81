package com.alpha.knight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: the texts of setData in a vertical column, five rows visible, the selected one in
 * the middle between two lines. Dragging or flinging turns the wheel, which always comes to rest
 * on a row; getSelected() is that row's index.
 */
public class WheelView extends View {

    private static final int VISIBLE_ROWS = 5;

    private final List<String> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mMinFlingVelocity;
    private final int mRowHeight;
    private final float mTextSize;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    /** Scroll distance in px; row i is centred when it equals i * mRowHeight. */
    private int mOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<String> data) {
        mData.clear();
        mData.addAll(data);
        mScroller.forceFinished(true);
        mOffset = 0;
        invalidate();
    }

    public void setDefault(int index) {
        mScroller.forceFinished(true);
        mOffset = Math.max(0, Math.min(index, mData.size() - 1)) * mRowHeight;
        invalidate();
    }

    public int getSelected() {
        if (mData.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(Math.round(mOffset / (float) mRowHeight), mData.size() - 1));
    }

    private int nearestRow(int offset) {
        return Math.max(0, Math.min(maxOffset(), Math.round(offset / (float) mRowHeight) * mRowHeight));
    }

    private int maxOffset() {
        return Math.max(0, mData.size() - 1) * mRowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mRowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStrokeWidth(2);
        canvas.drawLine(0, centerY - mRowHeight / 2f, getWidth(), centerY - mRowHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mRowHeight / 2f, getWidth(), centerY + mRowHeight / 2f, mPaint);
        for (int i = 0; i < mData.size(); i++) {
            float y = centerY + i * mRowHeight - mOffset;
            float distance = Math.abs(y - centerY) / mRowHeight;
            if (distance > VISIBLE_ROWS / 2f + 1) {
                continue;
            }
            // rows shrink and fade away from the middle
            float scale = Math.max(0.6f, 1f - distance * 0.15f);
            mPaint.setTextSize(mTextSize * scale);
            mPaint.setColor(i == getSelected() ? 0xff333333 : 0xff999999);
            mPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance * 0.3f)));
            canvas.drawText(mData.get(i), centerX, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = Math.max(0, Math.min(maxOffset(), mOffset + (int) (mLastY - event.getY())));
                mLastY -= (int) (mLastY - event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // fling or settle, always ending exactly on a row
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling(0, mOffset, 0, velocity, 0, 0, 0, maxOffset());
                    mScroller.setFinalY(nearestRow(mScroller.getFinalY()));
                } else {
                    mScroller.startScroll(0, mOffset, 0, nearestRow(mOffset) - mOffset, 200);
                }
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }
}
