package com.alpha.knight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that pins a child to its top edge: the view tagged "sticky" (android:tag="sticky")
 * scrolls normally until it reaches the top, then stays there and keeps taking taps while the
 * content scrolls on under it.
 */
public class StickyScrollView extends ScrollView {

    private static final String STICKY_TAG = "sticky";

    private View mSticky;
    /** Offset added to the events of a gesture that started on the pinned view, 0 otherwise. */
    private float mTouchOffset;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mSticky = findViewWithTag(STICKY_TAG);
    }

    /** Position of the sticky view within the scrolled content: {left, top}. */
    private int[] stickyPosition() {
        int[] pos = new int[2];
        View v = mSticky;
        while (v != null && v != this) {
            pos[0] += v.getLeft();
            pos[1] += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return pos;
    }

    private boolean isStuck() {
        return mSticky != null && mSticky.getVisibility() == VISIBLE && getScrollY() > stickyPosition()[1];
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isStuck()) {
            canvas.save();
            canvas.translate(stickyPosition()[0], getScrollY());
            canvas.clipRect(0, 0, mSticky.getWidth(), mSticky.getHeight());
            mSticky.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // a gesture on the pinned copy goes to the real view, which lies higher up in the content
            mTouchOffset = isStuck() && ev.getY() < mSticky.getHeight() ? stickyPosition()[1] - getScrollY() : 0;
        }
        ev.offsetLocation(0, mTouchOffset);
        boolean handled = super.dispatchTouchEvent(ev);
        ev.offsetLocation(0, -mTouchOffset);
        return handled;
    }
}
