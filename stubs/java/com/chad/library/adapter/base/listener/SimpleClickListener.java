/** Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): turns taps on a RecyclerView into row and child clicks. */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetector detector;

    /** A data row was tapped; child is the registered child view under the tap, or null. */
    abstract void onTap(BaseQuickAdapter adapter, View item, View child, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    dispatchTap(event);
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatchTap(MotionEvent e) {
        View item = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (item == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(item);
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (!(holder instanceof BaseViewHolder) || position < 0 || position >= adapter.getData().size()) {
            return; // header or load-more row
        }
        int[] origin = new int[2];
        recyclerView.getLocationOnScreen(origin);
        float x = origin[0] + e.getX();
        float y = origin[1] + e.getY();
        View hit = null;
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = item.findViewById(id);
            if (child != null && child.isShown()) {
                int[] at = new int[2];
                child.getLocationOnScreen(at);
                if (x >= at[0] && x < at[0] + child.getWidth() && y >= at[1] && y < at[1] + child.getHeight()) {
                    hit = child;
                    break;
                }
            }
        }
        onTap(adapter, item, hit, position);
    }
}
