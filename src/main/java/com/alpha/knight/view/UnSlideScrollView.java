package com.alpha.knight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that leaves sideways slides to its children (e.g. a picture pager): it takes over a
 * drag only when the drag is more vertical than horizontal.
 */
public class UnSlideScrollView extends ScrollView {

    private float mDownX;
    private float mDownY;

    public UnSlideScrollView(Context context) {
        super(context);
    }

    public UnSlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnSlideScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
