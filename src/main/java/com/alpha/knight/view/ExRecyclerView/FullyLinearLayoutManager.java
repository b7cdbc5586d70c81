package com.alpha.knight.view.ExRecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for lists inside scroll views. With auto-measure on, a RecyclerView given an
 * unbounded height (as a scroll view gives) lays out and measures every item, so the list is as
 * tall as all its rows and the outer scroll view does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
