/*
 * Wraps HorizontalScrollView so touches never drive scrolling, since onTouchEvent skips the
 * superclass handler and returns false.
 */
package com.cyvolia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 不响应触摸滚动的 HorizontalScrollView
 */
public class NoScrollHorizontalScrollView extends HorizontalScrollView {


    public NoScrollHorizontalScrollView(Context context) {
        super(context);
    }

    public NoScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only hover events are covered here; touch interception still follows the superclass.
     */
    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns without calling super, so no drag or fling scroll starts from touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

}
