/** Stand-in for MultiViewPager (com.pixplicity.multiviewpager): a ViewPager whose pages are narrower than the pager, so the neighbouring pages show at both sides. */
package com.pixplicity.multiviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MultiViewPager extends ViewPager {

    /** Share of the pager width left free at each side for the neighbouring pages. */
    private static final float SIDE_FRACTION = 0.1f;

    public MultiViewPager(Context context) {
        this(context, null);
    }

    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = (int) (MeasureSpec.getSize(widthMeasureSpec) * SIDE_FRACTION);
        if (side != getPaddingLeft() || side != getPaddingRight()) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
