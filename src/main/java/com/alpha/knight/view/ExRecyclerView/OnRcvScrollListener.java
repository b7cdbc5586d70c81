package com.alpha.knight.view.ExRecyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView scroll listener with simpler callbacks: every scroll step, the direction (down the
 * list or back up), and onBottom when a downward scroll reaches the end of the list.
 */
public abstract class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        onScrolled(dx, dy);
        if (dy > 0) {
            onScrollDown();
            if (!recyclerView.canScrollVertically(1)) {
                onBottom();
            }
        } else if (dy < 0) {
            onScrollUp();
        }
    }

    public abstract void onBottom();

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public abstract void onScrolled(int dx, int dy);
}
