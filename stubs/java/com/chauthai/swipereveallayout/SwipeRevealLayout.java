/** Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout): a row whose main view (second child) slides left to reveal the view behind it (first child). */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    /** Told when a drag leaves the row opened or closed. */
    interface StateListener {
        void onOpenChanged(boolean open);
    }

    private final ViewDragHelper dragHelper;
    private boolean lockDrag;
    private boolean open;
    private int mainLeft;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return !lockDrag && child == getMainView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getRevealWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-getRevealWidth(), Math.min(0, left));
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mainLeft = left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean toOpen = xvel < 0 || (xvel == 0 && -mainLeft > getRevealWidth() / 2);
                settle(toOpen, true);
                if (stateListener != null) {
                    stateListener.onOpenChanged(toOpen);
                }
            }
        });
    }

    /** With true the row can no longer be swiped. */
    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    /** Puts the row open or closed without telling the listener. */
    void settle(boolean open, boolean animate) {
        this.open = open;
        int target = open ? -getRevealWidth() : 0;
        View main = getMainView();
        if (animate && main != null && dragHelper.smoothSlideViewTo(main, target, main.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            mainLeft = target;
            requestLayout();
        }
    }

    private View getMainView() {
        return getChildCount() >= 2 ? getChildAt(1) : null;
    }

    private int getRevealWidth() {
        return getChildCount() >= 2 ? getChildAt(0).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View main = getMainView();
        if (main == null) {
            return;
        }
        View behind = getChildAt(0);
        int width = right - left;
        // The hidden view sits at the right edge, as tall as the row.
        behind.layout(width - behind.getMeasuredWidth(), 0, width, bottom - top);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            mainLeft = open ? -getRevealWidth() : 0;
        }
        main.layout(mainLeft, main.getTop(), mainLeft + main.getMeasuredWidth(), main.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return getMainView() != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getMainView() == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
