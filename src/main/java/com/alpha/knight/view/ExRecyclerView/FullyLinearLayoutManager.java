package com.alpha.knight.view.ExRecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * LinearLayoutManager for lists inside scroll views. With auto-measure on, a RecyclerView measured
 * without a height limit lays out and measures every item, so the list is as tall as all its rows
 * and the outer scroll view does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    /**
     * A scroll view measures its content "unspecified" but with its own height as a hint; the list
     * takes no end from that hint, or it would lay out only the rows that fit in it.
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
