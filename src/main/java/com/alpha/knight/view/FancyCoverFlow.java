package com.alpha.knight.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Cover-flow Gallery: items shrink and fade the further they are from the centre. The reflection
 * settings are read by FancyCoverFlowAdapter and passed to each FancyCoverFlowItemWrapper.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    private static final float UNSELECTED_SCALE = 0.75f;
    private static final float UNSELECTED_ALPHA = 0.5f;

    private boolean mReflectionEnabled = false;
    private float mReflectionRatio = 0.4f;
    private int mReflectionGap = 20;

    public FancyCoverFlow(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStaticTransformationsEnabled(true);
    }

    public boolean isReflectionEnabled() {
        return mReflectionEnabled;
    }

    public float getReflectionRatio() {
        return mReflectionRatio;
    }

    public int getReflectionGap() {
        return mReflectionGap;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        float center = getWidth() / 2f;
        float childCenter = child.getLeft() + child.getWidth() / 2f;
        // 0 at the centre, 1 one item width away or more
        float offset = Math.min(1f, Math.abs(childCenter - center) / Math.max(1, child.getWidth()));
        float scale = 1f - (1f - UNSELECTED_SCALE) * offset;
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - (1f - UNSELECTED_ALPHA) * offset);
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
