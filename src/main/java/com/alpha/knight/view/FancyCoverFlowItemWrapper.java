package com.alpha.knight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one cover-flow item and, when reflection is enabled, draws its mirror image below it:
 * reflectionGap pixels under the item, reflectionRatio of its height tall, fading out.
 */
public class FancyCoverFlowItemWrapper extends ViewGroup {

    private boolean mReflectionEnabled;
    private float mReflectionRatio;
    private int mReflectionGap;
    private final Paint mFadePaint = new Paint();

    public FancyCoverFlowItemWrapper(Context context) {
        super(context);
        setWillNotDraw(false);
        mFadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setReflectionEnabled(boolean enabled) {
        mReflectionEnabled = enabled;
        requestLayout();
    }

    public void setReflectionRatio(float ratio) {
        mReflectionRatio = ratio;
        requestLayout();
    }

    public void setReflectionGap(int gap) {
        mReflectionGap = gap;
        requestLayout();
    }

    private int reflectionHeight(int childHeight) {
        return mReflectionEnabled ? mReflectionGap + (int) (childHeight * mReflectionRatio) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View child = getChildAt(0);
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(child.getMeasuredWidth(), child.getMeasuredHeight() + reflectionHeight(child.getMeasuredHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mReflectionEnabled || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int height = (int) (child.getHeight() * mReflectionRatio);
        if (child.getWidth() <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas reflection = new Canvas(bitmap);
        // mirror the bottom part of the child: child row y lands on row (childHeight - y)
        reflection.translate(0, child.getHeight());
        reflection.scale(1, -1);
        child.draw(reflection);
        reflection.setMatrix(null);
        mFadePaint.setShader(new LinearGradient(0, 0, 0, height, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        reflection.drawRect(0, 0, child.getWidth(), height, mFadePaint);
        canvas.drawBitmap(bitmap, 0, child.getHeight() + mReflectionGap, null);
        bitmap.recycle();
    }
}
