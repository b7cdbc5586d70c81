package com.alpha.knight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.alpha.knight.R;

/**
 * Horizontal progress bar with its percentage written at the end of the reached part: reached
 * bar, "value%" text, then the unreached bar. setValue sets the number shown.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mReachedColor;
    private final int mUnreachedColor;
    private final float mBarHeight;
    private final float mTextOffset;
    private String mValue = "0";

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mReachedColor = ContextCompat.getColor(context, R.color.blue_index);
        mUnreachedColor = ContextCompat.getColor(context, R.color.gray_little);
        mBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTextOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setValue(String value) {
        mValue = value;
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textHeight = (int) (mPaint.descent() - mPaint.ascent());
        int height = Math.max(textHeight, (int) mBarHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        String text = mValue + "%";
        float textWidth = mPaint.measureText(text);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float ratio = getMax() > 0 ? Math.min(1f, getProgress() * 1f / getMax()) : 0;
        float reachedEnd = Math.min(ratio * width, width - textWidth - mTextOffset);
        float left = getPaddingLeft();

        mPaint.setColor(mReachedColor);
        if (reachedEnd > 0) {
            canvas.drawRect(left, centerY - mBarHeight / 2, left + reachedEnd, centerY + mBarHeight / 2, mPaint);
        }
        float textX = left + reachedEnd + (reachedEnd > 0 ? mTextOffset : 0);
        canvas.drawText(text, textX, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);

        float unreachedStart = textX + textWidth + mTextOffset;
        if (unreachedStart < left + width) {
            mPaint.setColor(mUnreachedColor);
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, left + width, centerY + mBarHeight / 2, mPaint);
        }
    }
}
