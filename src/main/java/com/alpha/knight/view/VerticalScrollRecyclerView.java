package com.alpha.knight.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Vertical RecyclerView that leaves sideways drags to its children (e.g. horizontal lists in its
 * rows): it takes over a drag only when the drag is more vertical than horizontal.
 */
public class VerticalScrollRecyclerView extends RecyclerView {

    private float mDownX;
    private float mDownY;

    public VerticalScrollRecyclerView(Context context) {
        super(context);
    }

    public VerticalScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - mDownX) > Math.abs(e.getY() - mDownY)) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
