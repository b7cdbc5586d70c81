/*
 * A DrawerLayout that stops intercepting touches that land inside a given RecyclerView while the
 * navigation drawer is open. Those touches go through to the list instead of being taken by the
 * drawer. set must be called before any touch arrives, because isInside reads mRecyclerView's
 * bounds and isDrawerOpen receives mNavigationView.
 */
package com.alpha.knight.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrawerLayoutSupport extends DrawerLayout {

    private RecyclerView mRecyclerView;

    private View mNavigationView;

    public DrawerLayoutSupport(Context context) {
        super(context);
    }

    public DrawerLayoutSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayoutSupport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // isInside is checked first, so the drawer state is only queried for touches over the
        // list.
        if (!isInside(event) || !isDrawerOpen(mNavigationView)) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }


    /**
     * getLeft and the other edges are relative to the RecyclerView's parent, while the event's
     * coordinates are relative to this layout. The test lines up when that parent sits at this
     * layout's origin. All four edges count as inside.
     */
    private boolean isInside(MotionEvent event) {
        return event.getX() >= mRecyclerView.getLeft() &&
                event.getX() <= mRecyclerView.getRight() &&
                event.getY() >= mRecyclerView.getTop() &&
                event.getY() <= mRecyclerView.getBottom();
    }

    public void set(View navigationView, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mNavigationView = navigationView;
    }
}
