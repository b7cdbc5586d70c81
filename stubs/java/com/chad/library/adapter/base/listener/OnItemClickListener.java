/** Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): row clicks, added with RecyclerView.addOnItemTouchListener. */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    /** position counts data rows (header rows excluded). */
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, View item, View child, int position) {
        if (child == null) {
            onSimpleItemClick(adapter, item, position);
        }
    }
}
