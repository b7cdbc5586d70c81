package com.alpha.knight.view.ExRecyclerView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager for grids inside scroll views: with auto-measure on, an unbounded height makes
 * the RecyclerView measure every row, so the grid shows all items and the outer view scrolls.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
