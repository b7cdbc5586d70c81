package com.alpha.knight.view.ExRecyclerView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

/**
 * GridLayoutManager for grids inside scroll views: with auto-measure on, a RecyclerView measured without
 * a height limit measures every row, so the grid shows all items and the outer view scrolls.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    /**
     * A scroll view measures its content "unspecified" but with its own height as a hint; the grid
     * takes no end from that hint, or it would lay out only the rows that fit in it.
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
