/*
 * Draws a filled disc with a progress arc around it that starts at twelve o'clock and sweeps
 * clockwise by mCurrentProgress / mMax of a full turn. setValue starts a worker thread that keeps
 * posting empty messages to handler every 10 ms. Handler runs each message on the looper thread,
 * invalidating the view and raising mCurrentProgress by one hundredth of min(mProgress, mMax). The
 * thread stops once that target is reached. onMeasure forces the view square so the width alone
 * can place the circle.
 */
package com.alpha.knight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.alpha.knight.R;

@SuppressWarnings("SuspiciousNameCombination")
public class CircleProgressBar extends View {

    /**
     * One Paint shared by the fill pass and the stroke pass, so onDraw must set style, color and
     * width before each shape.
     */
    private Paint mPaint = new Paint();

    private int mColor;	// 圆形的颜色

    private int mProgressBarColor;	// 圆弧的颜色

    private float mCirleWidth;	// 圆弧宽度

    private int mTextColor;	// 文字的颜色

    private float mTextSize;	// 文字的大小

    private int mMax;	// 最大进度

    private int mProgress;	// 当前进度

    /**
     * Progress value the arc is drawn from; the handler steps it toward the target.
     */
    private float mCurrentProgress = 0;

    public CircleProgressBar(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into the styleable array; when an attribute is absent the
        // defaults apply: gray disc, black arc, 15 px widths, max 1, progress 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        mColor = a.getColor(3, Color.GRAY);
        mProgressBarColor = a.getColor(7, Color.BLACK);
        mCirleWidth = a.getDimension(2, 15);
        mTextColor = a.getColor(12, Color.BLACK);
        mTextSize = a.getDimension(13, 15);
        mMax = a.getInteger(5, 1);
        mProgress = a.getInteger(4, 0);
        mCurrentProgress = a.getFloat(6, 0);
        // Returns the TypedArray to the framework pool, so it must not be read after this line.
        a.recycle();
    }

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked example: width 200 and stroke 15 give center 100, ring radius (int) 92.5 = 92 and
        // inner radius 85. The stroke then spans 84.5 to 99.5, inside the view and just outside
        // the disc.
        int center = getWidth() / 2; 	// 获取圆心的x坐标
        int radius = (int) (center - mCirleWidth / 2); // 圆环的半径,同时计算外圆的半径

        // 计算内圆半径
        int innerRadius = (int) (center - mCirleWidth);

        mPaint.setColor(mColor); // 设置圆形颜色
        mPaint.setStyle(Paint.Style.FILL); // 设置实心
        mPaint.setAntiAlias(true);
        canvas.drawCircle(center, center, innerRadius, mPaint);

        mPaint.setStrokeWidth(mCirleWidth); // 设置圆环的宽度
        mPaint.setColor(mProgressBarColor);
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        mPaint.setStyle(Paint.Style.STROKE);
        // A nonzero mProgress replaces the stepped value. mCurrentProgress alone drives the arc
        // only while mProgress is zero.
        if (mProgress != 0) {
            mCurrentProgress = mProgress;
        }
        // Sweep is 360 * current / max. For example, 30 of 120 gives 90 degrees, a quarter turn
        // from the top. useCenter false draws only the ring segment, not a wedge.
        canvas.drawArc(oval, 270, 360 * mCurrentProgress / mMax,
                false, mPaint); // 根据进度画圆弧
    }

    public synchronized int getMaxValue() {
        return mMax;
    }

    /**
     * Zero is accepted; only negative values are rejected.
     */
    public synchronized void setMaxValue(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.mMax = max;
    }

    public synchronized int getValue() {
        return mProgress;
    }

    public synchronized void setValue(final int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        this.mProgress = progress;
        // Restarting from 0 makes each call animate from an empty ring.
        mCurrentProgress = 0;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Target is min(mProgress, mMax), the same value the handler steps by. For
                // example, progress 50 and max 100 add 0.5 per message, roughly 100 messages about
                // 10 ms apart.
                while (mCurrentProgress < (mProgress < mMax ? mProgress : mMax)) {
                    try {
                        handler.sendEmptyMessage(0);
                        Thread.sleep(10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public int getCricleColor() {
        return mColor;
    }

    public void setCricleColor(int cricleColor) {
        this.mColor = cricleColor;
        // postInvalidate may be called from any thread. The other setters do not redraw, so their
        // changes show on the next draw.
        this.postInvalidate();
    }

    public int getProgressBarColor() {
        return mProgressBarColor;
    }

    public void setCricleProgressBarColor(int cricleProgressColor) {
        this.mProgressBarColor = cricleProgressColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float mTextSize) {
        this.mTextSize = mTextSize;
    }

    public float getCircelWidth() {
        return mCirleWidth;
    }

    public void setCircelWidth(float circelWidth) {
        this.mCirleWidth = circelWidth;
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates the view, so
     * handleMessage and the increment run there, not on the worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CircleProgressBar.this.postInvalidate();
            mCurrentProgress += (mProgress < mMax ? mProgress : mMax) / 100F;
        }
    };

    /**
     * 重写测量大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));
        int sizeWidth = getMeasuredWidth();
        int sizeHeight = getMeasuredHeight();
        int mWidth = View.MeasureSpec.makeMeasureSpec(sizeWidth,View.MeasureSpec.EXACTLY);
        // Both specs use the measured width, so the view is width by width and the height from
        // heightMeasureSpec is ignored.
        int mHeight =View.MeasureSpec.makeMeasureSpec(sizeWidth,View.MeasureSpec.EXACTLY);
        super.onMeasure(mWidth,mHeight);
    }
}
